package com.dorvolio.newtrip.money;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolio.newtrip.AppTest;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.fragment.MyFragment;
import com.dorvolio.newtrip.core.ui.WheelView;
import com.dorvolio.newtrip.main.activity.order.MyOrderActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Helpers shared by the tests of the order, wallet, recharge and invoice screens. */
abstract class MoneyTest extends AppTest {

    static final String A = "13800000001";

    @Before
    public void noMonthPicked() {
        MyOrderActivity.time = null;
    }

    <T extends Activity> T open(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static RecyclerView list(MyFragment page, int id) {
        return page.getView().findViewById(id);
    }

    /** The page that the pager shows at this index (after a recreation, the restored one). */
    static MyFragment page(Activity activity, int pager, int index) {
        return (MyFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + index);
    }

    /** The screen opened, then made anew from its saved state as Android does after a rotation. */
    <T extends Activity> T recreated(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup();
        idleFor(500);
        settle();
        controller.recreate();
        idleFor(500);
        settle();
        return controller.get();
    }

    /** The positions at which the list is told of rows inserted from now on. */
    static List<Integer> insertions(RecyclerView list) {
        List<Integer> positions = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                positions.add(positionStart);
            }
        });
        return positions;
    }

    /** The text of a view in the row at this position (the list is scrolled to it first). */
    String row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        idleFor(100);
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    void tapRow(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        idleFor(100);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        idleFor(100);
    }

    /** Picks a year (and a month unless null) in the open month dialog by tapping the wheels' rows, then confirms. */
    void pickMonth(String year, String month) {
        Dialog dialog = lastDialog();
        tapWheel(dialog.findViewById(R.id.choice_year_wheel), year);
        if (month != null) {
            tapWheel(dialog.findViewById(R.id.select_month_wheel), month);
        }
        dialog.findViewById(R.id.determine_text).performClick();
        idleFor(100);
    }

    private static void tapWheel(WheelView wheel, String label) {
        ViewGroup rows = (ViewGroup) wheel.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row).getText().toString().equals(label)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the app's tip dialog (TagDialog.appTips) if it is the dialog shown last. */
    static String tipOrNull() {
        TextView message = lastDialog() == null ? null : lastDialog().findViewById(R.id.message_text);
        return message == null ? null : message.getText().toString();
    }

    /** The server's answer data for a member path, asked outside the app. */
    JsonObject data(String path, String json) {
        return JsonParser.parseString(post(path, json)).getAsJsonObject().getAsJsonObject("returnData");
    }

    JsonArray listOf(String path, String json) {
        return data(path, json).getAsJsonArray("list");
    }
}
