/*
 * Tests MyPowerSupplyActivity, which opens on the pile identifier passed in the DATA extra and
 * reflects the backend's state of that gun. Each test logs a member in, opens a pile, and waits
 * for the looper to bring the backend's answers onto the screen. Time on the charge passes by
 * advancing only the backend's clock, which the screen picks up from its next answers. The helpers
 * read the results back from the screen: the count of reached stages in the process list, the
 * message of the latest tip dialog, and the limit dialog's start button. Ending a charge finishes
 * the screen and opens BillDetailsActivity, whose fields are then checked.
 */
package com.dorvolio.newtrip.charging;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvolio.newtrip.AppTest;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.main.activity.order.BillDetailsActivity;
import com.dorvolio.newtrip.main.activity.pile.MyPowerSupplyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: the charging screen, and the rules of the backend it rests on. */
public class ChargingTest extends AppTest {

    private MyPowerSupplyActivity open(String pile) {
        // start() runs the activity up to resume, after which it asks the backend about this pile.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPowerSupplyActivity.class).putExtra("DATA", pile);
        return start(MyPowerSupplyActivity.class, intent);
    }

    private static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts, so INVISIBLE and GONE both read as hidden.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** How many of the five stages are drawn as reached. */
    private static int stages(Activity activity) {
        RecyclerView recycler = activity.findViewById(R.id.charging_process_recycler);
        int reached = 0;
        // Counts the laid-out child rows rather than adapter items, so a stage scrolled out of
        // view would not be counted.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View stage = recycler.getChildAt(i).findViewById(R.id.stage_view);
            // A stage counts as reached when its dot was inflated from circle_0191ff; any other
            // drawable counts as not reached.
            if (shadowOf(stage.getBackground()).getCreatedFromResId() == R.drawable.circle_0191ff) reached++;
        }
        return reached;
    }

    private static String tips() {
        // Returns the message of whichever dialog was shown last; with no dialog at all this
        // throws, which is why a caller checks for null first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.message_text)).getText().toString();
    }

    /** Picks a limit in the charging-mode dialog and starts. */
    private void limit(MyPowerSupplyActivity power, int mode, String value) {
        click(power, mode);
        // click() idles the looper, so the dialog opened by the mode click is already the latest
        // one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.specific_funds_edit)).setText(value);
        // This click does not idle the looper; the caller's waitFor runs it.
        dialog.findViewById(R.id.start_charging_text).performClick();
    }

    @Test
    public void aPileIsChargedFollowedStoppedAndBilled() {
        loginAs("13800000001");
        MyPowerSupplyActivity power = open("SH01-01");
        // The mode choice appears once the pile's answer is in, with one stage reached before any
        // charge starts.
        waitFor(() -> shown(power, R.id.charging_mode_linear));
        assertEquals("人民广场充电站", text(power, R.id.station_name_text));
        assertEquals("桩标识：SH01-01  1号枪  快充", text(power, R.id.pile_name_text));
        assertEquals(1, stages(power));

        click(power, R.id.full_charge_text);
        waitFor(() -> shown(power, R.id.charging_info_linear));
        assertEquals(View.GONE, power.findViewById(R.id.charging_mode_linear).getVisibility());
        // Starting a charge brings the process to three reached stages.
        waitFor(() -> stages(power) == 3);

        // Only the backend's clock moves: 60 kW over 0.5 h is 30 kWh, which the screen shows once
        // its next answer arrives.
        server().advanceClock(Duration.ofMinutes(30));
        // 60 kW for half an hour (and the seconds the run takes)
        waitFor(() -> text(power, R.id.charging_time_text).startsWith("充电时长：00:30:"));
        assertTrue(text(power, R.id.charging_electricity_text).startsWith("已充电量：30."));

        click(power, R.id.end_charging_text);
        waitFor(power::isFinishing);
        BillDetailsActivity bill = next(power, BillDetailsActivity.class);
        // The bill loads asynchronously; the termination reason serves as the sign that its data
        // has arrived.
        waitFor(() -> text(bill, R.id.reasons_termination_text).equals("用户主动结束"));
        assertEquals("余额支付", text(bill, R.id.payment_method_text));
        assertEquals("SH01-01", text(bill, R.id.electric_pile_number_text));
        assertEquals("充满为止", text(bill, R.id.charging_mode_text));

        // the gun is free again
        MyPowerSupplyActivity again = open("SH01-01");
        // The mode choice showing again means the backend no longer reports this gun as busy.
        waitFor(() -> shown(again, R.id.charging_mode_linear));
    }

    @Test
    public void theMembersRunningChargeOpensOnIt() {
        loginAs("13800000001");
        // HZ01-01 already runs a charge for this member, so the screen opens on the running view
        // instead of the mode choice.
        MyPowerSupplyActivity power = open("HZ01-01");
        waitFor(() -> shown(power, R.id.charging_info_linear) && text(power, R.id.charging_time_text).startsWith("充电时长："));
        assertEquals(View.GONE, power.findViewById(R.id.charging_mode_linear).getVisibility());
        waitFor(() -> stages(power) == 3);

        // a row whose right line was blue, reused for the running stage and for the next one: both lines are grey
        RecyclerView recycler = power.findViewById(R.id.charging_process_recycler);
        for (int stage : new int[]{2, 3}) {
            // Binding position 1 first leaves that stage's blue right line on the row; the second
            // bind must replace it rather than keep it.
            RecyclerView.ViewHolder row = recycler.getAdapter().createViewHolder(recycler, 0);
            recycler.getAdapter().bindViewHolder(row, 1);
            recycler.getAdapter().bindViewHolder(row, stage);
            assertEquals(ContextCompat.getColor(power, R.color.color_9F9CA0),
                    ((ColorDrawable) row.itemView.findViewById(R.id.right_view).getBackground()).getColor());
        }
    }

    @Test
    public void anUnknownPileAndABusyGunAreRefused() {
        loginAs("13800000002");
        // For an unknown pile, the backend's refusal text appears in a tip dialog and the mode
        // choice stays hidden.
        MyPowerSupplyActivity unknown = open("XX99-01");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && tips().equals("未找到该充电桩"));
        assertEquals(View.GONE, unknown.findViewById(R.id.charging_mode_linear).getVisibility());

        // HZ01-01 is charging for the other member, so this member is refused and neither view is
        // shown.
        MyPowerSupplyActivity busy = open("HZ01-01");
        waitFor(() -> tips().equals("该枪正在使用中"));
        assertEquals(View.GONE, busy.findViewById(R.id.charging_mode_linear).getVisibility());
        assertEquals(View.GONE, busy.findViewById(R.id.charging_info_linear).getVisibility());
    }

    @Test
    public void theChargeEndsByItselfAtTheChosenLimit() {
        loginAs("13800000002");
        MyPowerSupplyActivity power = open("HZ03-01");
        waitFor(() -> shown(power, R.id.charging_mode_linear));
        // Minutes mode with a value of 20 asks the backend to stop after 20 minutes.
        limit(power, R.id.minutes_charge_text, "20");
        waitFor(() -> shown(power, R.id.charging_info_linear));

        // 45 minutes of backend time go past the 20-minute limit, yet the bill shows exactly
        // 00:20:00, because the charge stopped at the limit.
        server().advanceClock(Duration.ofMinutes(45));
        waitFor(power::isFinishing);
        BillDetailsActivity bill = next(power, BillDetailsActivity.class);
        waitFor(() -> text(bill, R.id.reasons_termination_text).equals("达到设定时长"));
        assertEquals("00:20:00", text(bill, R.id.charging_time_text));
    }

    @Test
    public void aShortBalanceLeavesTheBillUnpaid() {
        loginAs("13800000002");
        MyPowerSupplyActivity power = open("HZ11-01");
        waitFor(() -> shown(power, R.id.charging_mode_linear));
        click(power, R.id.full_charge_text);
        waitFor(() -> shown(power, R.id.charging_info_linear));

        // After an hour the remaining sum shown turns negative, so ending the charge produces a
        // bill that cannot be paid from the balance.
        server().advanceClock(Duration.ofHours(1));
        waitFor(() -> text(power, R.id.remaining_sum_text).startsWith("剩余金额：-"));
        click(power, R.id.end_charging_text);
        waitFor(power::isFinishing);
        BillDetailsActivity bill = next(power, BillDetailsActivity.class);
        waitFor(() -> text(bill, R.id.payment_method_text).equals("未支付"));
        // After the unpaid bill, the wallet answer must show a remaining sum of 50.0.
        assertTrue(post("/m/me/getMyWallet", "{}").contains("\"remainingSum\":50.0"));
    }
}
