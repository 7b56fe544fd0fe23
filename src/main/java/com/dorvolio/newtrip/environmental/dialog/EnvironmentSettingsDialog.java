/*
 * Shows a bottom-anchored dialog with a wheel of saved environments. The remarks and URL of the
 * selected entry are kept in two fields; they start at the first item and are updated as the wheel
 * moves. Confirm passes them to the listener and closes the dialog, while cancel only closes it.
 * setEnvironment shows the dialog at once and returns this instance, so the caller chains
 * setOnClickListener after it.
 */
package com.dorvolio.newtrip.environmental.dialog;

import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.util.OnClickListener;
import com.dorvolio.newtrip.environmental.model.EnvironmentalModel;
import com.dorvolio.newtrip.environmental.ui.WheelViewEnvironmental;

import java.util.ArrayList;

public class EnvironmentSettingsDialog {

    /**
     * Read only when confirm is tapped, so a listener set after the dialog is shown still receives
     * the choice.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    String Remarks;
    String Environmental;
    /**
     * data must hold at least one entry, because the first item is read directly.
     */
    public EnvironmentSettingsDialog setEnvironment(MyActivity activity, ArrayList<EnvironmentalModel> data) {
        AlertDialog.Builder builders = new AlertDialog.Builder(activity, R.style.share_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.environmental_science_view, null);
        builders.setView(view);
        // show() returns the dialog; its window is sized and placed only after it exists.
        final AlertDialog dialog = builders.show();
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//设置宽高
        window.setGravity(Gravity.BOTTOM);//设置显示效果
        window.setWindowAnimations(R.style.dialog_anim);
        TextView determine_text = view.findViewById(R.id.determine_text);
        TextView cancel_text = view.findViewById(R.id.cancel_text);
        WheelViewEnvironmental environmental_choice_wheel = view.findViewById(R.id.environmental_choice_wheel);
        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        determine_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null)
                    onClickListener.onClick(Remarks,Environmental);
                dialog.dismiss();
            }
        });

        // Two padding rows come before the items, so the wheel reports the first item as index 2.
        environmental_choice_wheel.setOffset(2);
        environmental_choice_wheel.setSeletion(0);
        // The defaults match the initial selection, so confirming without scrolling returns the
        // first entry.
        Remarks = data.get(0).getRemarks();
        Environmental = data.get(0).getEnvironmental();
        environmental_choice_wheel.setItems(data);
        environmental_choice_wheel.setOnWheelViewListener(new WheelViewEnvironmental.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // 选中下标包含偏移量2
                Remarks = data.get(selectedIndex - 2).getRemarks();
                // Worked example: a reported index of 3 maps to data.get(1), the second entry.
                Environmental = data.get(selectedIndex - 2).getEnvironmental();
            }

        });

        // Returning this lets the caller chain setOnClickListener.
        return EnvironmentSettingsDialog.this;
    }




}
