/*
 * Builds and shows the app's custom-styled AlertDialogs: loading screens, prompts, pickers, a
 * navigation chooser and an address wheel. Each public method inflates a layout, shows it at once
 * and wires its buttons. Results go back through the single shared onClickListener field, which
 * the handlers read only when clicked. The picker dialogs keep their current choice in instance
 * fields. Those fields are rewritten by wheel listeners and read on confirm, so one instance
 * should drive only one picker at a time. Most methods return this for chaining, while the loading
 * methods return the dialog so the caller can dismiss it.
 */
package com.dorvolio.newtrip.core.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.ui.MyToast;
import com.dorvolio.newtrip.core.ui.WheelAddressView;
import com.dorvolio.newtrip.core.ui.WheelView;
import com.dorvolio.newtrip.core.ui.animation.MyAnimation;
import com.dorvolio.newtrip.core.util.AMapUtil;
import com.dorvolio.newtrip.core.util.MultiMedia;
import com.dorvolio.newtrip.core.util.OnClickListener;
import com.dorvolio.newtrip.environmental.activity.EnvironmentConfigurationActivity;
import com.dorvolio.newtrip.main.http.model.CityList;
import com.dorvolio.newtrip.map.MapINaviInfoCallback;

import java.util.ArrayList;

/**记住只用来显示基本界面不要添加业务逻辑，否则收尾相顾*/
public class TagDialog {

    /**
     * Year chosen in selectionDate; it is reset to the first wheel entry each time that dialog
     * opens and read when it is confirmed.
     */
    String particular_year;
    /**
     * City chosen in addressSelection; it is replaced whenever the wheel settles and handed to the
     * listener on confirm.
     */
    CityList cityList;

    /**
     * Shared by every dialog this instance shows. Handlers read it at click time, so it may be set
     * before or after a dialog is built, and a null listener just skips the callback.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**加载中*/
    public AlertDialog Loading(MyActivity activity, boolean notCancelable) {
        // The view is inflated with a null parent because setView attaches it to the dialog
        // afterwards.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.share_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.tag_view, null);
        // When notCancelable is false only the builder default applies. The back key still never
        // cancels, because the listener below consumes it.
        if (notCancelable) {
            builder.setCancelable(false);
        }
        // Back closes the whole activity rather than the dialog. Other keys return false so normal
        // handling continues.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    activity.finish();
                    return true;
                } else {
                    return false;
                }
            }
        });
        builder.setView(view);
        // Nothing in this class dismisses the loading dialog, so the caller must keep the returned
        // reference and dismiss it.
        AlertDialog dialog = builder.show();
        return dialog;
    }

    /**加载中带信息*/
    public AlertDialog LoadingMessage(MyActivity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.share_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.title_tag_dialog_view, null);
        builder.setCancelable(false);
        /**加载中需要屏蔽返回按钮*/
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    activity.finish();
                    return true;
                } else {
                    return false;
                }
            }
        });
        builder.setView(view);
        AlertDialog dialog = builder.show();
        // The label is filled after show(); the lookup works because the inflated view already
        // exists before it is attached.
        TextView tag_title_text = view.findViewById(R.id.tag_title_text);
        tag_title_text.setText(message);
        return dialog;
    }

    /**拨打电话提示*/
    public TagDialog DialPrompt(Activity activity, String number, String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.share_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dial_prompt_dialog_view, null);
        builder.setView(view);
        AlertDialog dialog = builder.show();
        // The window exists only after show(). Full width, bottom gravity and the dialog animation
        // make a sheet that slides up from the bottom edge.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        TextView phone_title_text = view.findViewById(R.id.phone_title_text);
        phone_title_text.setText(message);
        TextView phone_number_text = view.findViewById(R.id.phone_number_text);
        phone_number_text.setText(number);
        TextView cancel_text = view.findViewById(R.id.cancel_text);
        // Dials whatever the number label shows, which is the number argument, and leaves the
        // dialog open.
        phone_number_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MultiMedia.systemDirectDialUp(activity, phone_number_text.getText().toString());
            }
        });
        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        // This dialog never uses onClickListener; returning this only allows chaining.
        return this;
    }

    /**消息提示*/
    public TagDialog TipsMessage(Context context, String message, String titleMessage, String cancelText, String defineText){
        // Vibrates before the dialog appears, using the application context rather than the passed
        // one.
        MyAnimation.VibratorTitle(MyApplication.getContext(), 30L);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.share_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.info_dialog_view, null);
        TextView info_title_text = view.findViewById(R.id.info_title_text);//标题
        TextView nfo_content_text = view.findViewById(R.id.nfo_content_text);//内容
        TextView info_cancel_text = view.findViewById(R.id.info_cancel_text);//取消
        TextView info_define_text = view.findViewById(R.id.info_define_text);//确定
        builder.setCancelable(false);
        builder.setView(view);
        AlertDialog dialog = builder.show();
        nfo_content_text.setText(message);
        info_title_text.setText(titleMessage);
        info_cancel_text.setText(cancelText);
        // Neither button dismisses the dialog. The listener gets false for cancel or true for
        // confirm plus the dialog, and must dismiss it itself. Without a listener this
        // non-cancelable dialog cannot be closed.
        info_cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null){
                    onClickListener.onClick(false, dialog);
                }
            }
        });
        info_define_text.setText(defineText);
        info_define_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null){
                    onClickListener.onClick(true, dialog);
                }
            }
        });
        return this;
    }

    /**弹出编辑框*/
    public TagDialog alertEdit(MyActivity activity, String title){
        // Uses the default dialog theme, not share_dialog, with an EditText built in code instead
        // of an inflated layout.
        EditText editText = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle(title).setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //输入框的内容
                        if (onClickListener != null){
                            // The positive button closes the dialog after this handler runs, so
                            // the listener only gets the text; empty input is passed through
                            // unchanged.
                            onClickListener.onClick(editText.getText().toString());
                        }
                    }
                }).setNegativeButton("取消", null).show();
        return this;
    }

    /**充电方式*/
    public TagDialog chargingMode(MyActivity activity, String title){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.share_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.charging_mode_dialog_view, null);
        builder.setCancelable(false);
        builder.setView(view);
        AlertDialog dialog = builder.show();
        TextView mode_title_text = view.findViewById(R.id.mode_title_text);//标题
        EditText specific_funds_edit = view.findViewById(R.id.specific_funds_edit);//具体价格
        TextView cancel_text = view.findViewById(R.id.cancel_text);//取消
        TextView start_charging_text = view.findViewById(R.id.start_charging_text);//开始充电
        mode_title_text.setText(title);
        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks to force the soft keyboard open as soon as the dialog appears, targeting the
        // inflated root view.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        start_charging_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(specific_funds_edit.getWindowToken(), 0); //强制隐藏键盘
                String funds = specific_funds_edit.getText().toString();
                // Only the exact empty string is rejected, so whitespace-only input passes. On
                // rejection a toast appears and the dialog stays open.
                if (funds.equals("")){
                    MyToast.setToast(specific_funds_edit, 200L,"请输入相关信息");
                } else {
                    if (TagDialog.this.onClickListener != null){
                        TagDialog.this.onClickListener.onClick(funds);
                    }
                    // Dismisses only after a non-empty amount has been handed to the listener.
                    dialog.dismiss();
                }
            }
        });
        return this;
    }

    /**订单进度*/
    public TagDialog ordersProgress(MyActivity activity){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.share_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.orders_progress_dialog_view, null);
        builder.setCancelable(false);
        builder.setView(view);
        AlertDialog dialog = builder.show();
        // The view-details row fires the no-argument callback and then dismisses; the cancel image
        // only dismisses.
        LinearLayout click_to_view_linear = view.findViewById(R.id.click_to_view_linear);//点击查看
        ImageView cancel_image = view.findViewById(R.id.cancel_image);//取消
        click_to_view_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TagDialog.this.onClickListener != null){
                    TagDialog.this.onClickListener.onClick();
                }
                dialog.dismiss();
            }
        });
        cancel_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Two-digit month labels, so a confirmed result has a zero-padded month after the dash.
     */
    String[] monthList = {"01", "02", "03", "04","05", "06", "07", "08", "09","10", "11", "12"};
    String month;
    /**日期选择*/
    public TagDialog selectionDate(MyActivity activity){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.share_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.selection_date_dialog_view, null);
        builder.setView(view);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        TextView cancel_text = view.findViewById(R.id.cancel_text);//取消
        TextView determine_text = view.findViewById(R.id.determine_text);//确定
        WheelView choice_year_wheel = view.findViewById(R.id.choice_year_wheel);//选择具体年份
        WheelView select_month_wheel = view.findViewById(R.id.select_month_wheel);//选择具体月份
        // The year list is 全部 followed by the twelve year strings from the loop, 13 items in all.
        ArrayList<String> dataList = new ArrayList<>();
        dataList.add("全部");
        for (int i = 2018; i < 2030; i++){
            dataList.add(i + "");
        }

        // The months are copied into an ArrayList because setItems takes a list, and each label is
        // logged as it is copied.
        ArrayList<String> monthlyDataList = new ArrayList<>();
        for (int i = 0; i < monthList.length; i++){
            Log.e("哈哈哈",monthList[i]);
            monthlyDataList.add(monthList[i]);
        }

        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Defaults match setSeletion(0) on both wheels, so confirming without touching anything
        // still yields a value.
        particular_year = dataList.get(0);
        month = monthlyDataList.get(0);
        // The month wheel starts hidden because the default year is 全部; the year listener toggles
        // it.
        select_month_wheel.setVisibility(View.INVISIBLE);
        choice_year_wheel.setOffset(2);//设置上下几个值
        choice_year_wheel.setSeletion(0);//默认值
        choice_year_wheel.setItems(dataList);
        choice_year_wheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Choosing 全部 hides the month wheel but leaves month unchanged, so the last month
                // picked still goes into the result.
                if (item.equals("全部")){
                    select_month_wheel.setVisibility(View.INVISIBLE);
                } else {
                    select_month_wheel.setVisibility(View.VISIBLE);
                }
                particular_year = item;
            }
        });

        select_month_wheel.setOffset(2);//设置上下几个值
        select_month_wheel.setSeletion(0);//默认值
        select_month_wheel.setItems(monthlyDataList);
        select_month_wheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                month = item;
            }
        });

        determine_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null){
                    // The result is year, a dash and month. Untouched wheels give "全部-01", so the
                    // listener sees a 全部 prefix whenever no year was chosen.
                    onClickListener.onClick(particular_year + "-" + month);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**有消息能否再屏幕前震动提示*/
    public TagDialog appTips(Activity activity, String message, int duration){
        // The duration argument goes straight to the vibration call; the message itself is fixed
        // once shown.
        MyAnimation.VibratorTitle(MyApplication.getContext(), duration);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.share_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.app_tips_view, null);
        builder.setCancelable(false);
        builder.setView(view);
        AlertDialog dialog = builder.show();
        TextView message_text = view.findViewById(R.id.message_text);
        message_text.setText(message);
        TextView determine_text = view.findViewById(R.id.determine_text);//确定
        determine_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only button fires the no-argument callback and then closes the
                // non-cancelable dialog.
                if (onClickListener != null){
                    onClickListener.onClick();
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**前往取货选项*/
    public TagDialog navigationSelection(MyActivity activity, double destination_latitude, double destination_longitude, String address){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.share_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.navigation_selection_dialog_view, null);
        builder.setView(view);
        AlertDialog dialog = builder.show();
        // Shown as the same full-width bottom sheet as DialPrompt.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        TextView tencent_map_text = view.findViewById(R.id.tencent_map_text);//腾讯地图
        TextView baidu_map_text = view.findViewById(R.id.baidu_map_text);//百度地图
        TextView gould_map_text = view.findViewById(R.id.gould_map_text);//高德地图
        TextView app_map_text = view.findViewById(R.id.app_map_text);//应用内地图导航
        TextView cancel_text = view.findViewById(R.id.cancel_text);//取消
        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        app_map_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Route runs from the position stored on MyApplication to the given point, as a
                // driving route; both points have empty ids. The null middle argument adds no
                // waypoints.
                AmapNaviParams params = new AmapNaviParams(new Poi("当前位置", new LatLng(MyApplication.latitude, MyApplication.longitude),""), null, new Poi("取货点", new LatLng(destination_latitude, destination_longitude),""), AmapNaviType.DRIVER);
                params.setUseInnerVoice(true);
                //设置了该参数为true，必须保证在调用calculateDriveRoute之后才调用startNavi方法
                //如果没有调用calculateDriveRoute，会出现传入的数据不完整而报错
                params.setNeedCalculateRouteWhenPresent(true);
                //是否需要启动多路径规划算路算法。该参数设置为true,为多路径算路算法，返回多条路径规划结果。为false，为单路径算路算法，只返回一条路径。
                params.setMultipleRouteNaviMode(true);
                // Also asks the navigation library to release its drive manager when navigation
                // exits.
                params.setNeedDestroyDriveManagerInstanceWhenNaviExit(true);
                AmapNaviPage.getInstance().showRouteActivity(activity, params, new MapINaviInfoCallback());
                // Only the in-app option closes the chooser; the third-party options leave it
                // open.
                dialog.dismiss();
            }
        });
        baidu_map_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each external option first checks its app package is installed. If it is
                // missing, a toast appears and nothing launches.
                boolean accomplish = AMapUtil.isInstallByRead("com.baidu.BaiduMap");
                if (accomplish){
                    // The destination goes as one "latitude,longitude" string, tagged with the
                    // gcj02 coordinate type.
                    String coord_type = "gcj02";String app_pack_id = "|";
                    AMapUtil.invokeNavi(activity,coord_type, app_pack_id, destination_latitude + "," + destination_longitude);
                } else {
                    MyToast.setToast(200L, "请安装百度地图");
                }
            }
        });
        tencent_map_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean accomplish = AMapUtil.isInstallByRead("com.tencent.map");
                if (accomplish){
                    String export_type = "drive";
                    // Unlike the other external options, this one also passes the address text
                    // along with the coordinate string.
                    AMapUtil.invokeNavi(activity, export_type, null, null, null, address, destination_latitude + "," + destination_longitude, null, "");
                } else {
                    MyToast.setToast(200L, "请安装腾讯地图");
                }
            }
        });
        gould_map_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean accomplish = AMapUtil.isInstallByRead("com.autonavi.minimap");
                if (accomplish){
                    // The coordinates become strings by concatenation, so 30.5 becomes "30.5". The
                    // start name is empty.
                    String sname = ""; String dlat = destination_latitude + ""; String dlon = destination_longitude + "";String buscode = "0";
                    String showType = "3,4";
                    AMapUtil.goToNaviActivity(activity, sname, null, dlat, dlon, buscode, showType);
                } else {
                    MyToast.setToast(200L, "请安装高德地图");
                }
            }
        });
        return this;
    }

    /**开发者模式*/
    public TagDialog developerModel(MyActivity activity){
        // Vibrates first, like TipsMessage, before showing the non-cancelable login form.
        MyAnimation.VibratorTitle(MyApplication.getContext(), 30L);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.share_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.developer_model_view, null);
        builder.setCancelable(false);
        builder.setView(view);
        AlertDialog dialog = builder.show();
        EditText account_number_edit = view.findViewById(R.id.account_number_edit);
        EditText password_edit = view.findViewById(R.id.password_edit);
        TextView cancel_text = view.findViewById(R.id.cancel_text);//取消
        TextView determine_text = view.findViewById(R.id.determine_text);//确定
        determine_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed account and password must exactly equal fixed strings. A match opens
                // EnvironmentConfigurationActivity through MyActivity.setIntent and closes the
                // dialog; otherwise a toast appears and it stays open.
                if (account_number_edit.getText().toString().equals("示例开发者") && password_edit.getText().toString().equals("DEV_PASSWORD_PLACEHOLDER")){
                    activity.setIntent(activity, EnvironmentConfigurationActivity.class, null, 0);
                    dialog.dismiss();
                } else {
                    MyToast.setToast(200L, "账号密码错误");
                }
            }
        });
        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return this;
    }

    /**地址选择*/
    public TagDialog addressSelection(MyActivity activity, ArrayList<CityList> list){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.share_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.address_selection_dialog_view, null);
        builder.setView(view);
        AlertDialog dialog = builder.show();
        // Shown as the same full-width bottom sheet as the other pickers.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        TextView cancel_text = view.findViewById(R.id.cancel_text);//取消
        TextView determine_text = view.findViewById(R.id.determine_text);//确定
        WheelAddressView address_selection_wheel = view.findViewById(R.id.address_selection_wheel);
        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        determine_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, so the listener runs with the dialog already
                // closing and receives the current cityList.
                dialog.dismiss();
                if (onClickListener != null){
                    onClickListener.onClick(cityList);
                }
            }
        });
        // The default is a new CityList copying name, adcode and location from the first entry. An
        // empty list throws IndexOutOfBoundsException here, after the dialog is already showing.
        cityList = new CityList();
        cityList.setCityName(list.get(0).getCityName());
        cityList.setAdcode(list.get(0).getAdcode());
        cityList.setLocation(list.get(0).getLocation());
        address_selection_wheel.setOffset(2);//设置上下几个值
        address_selection_wheel.setSeletion(0);//默认值
        address_selection_wheel.setItems(list);
        address_selection_wheel.setOnWheelViewListener(new WheelAddressView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, CityList item) {
                // After the wheel moves, cityList is the list's own element rather than a copy.
                cityList = item;
            }
        });
        return this;
    }
}
