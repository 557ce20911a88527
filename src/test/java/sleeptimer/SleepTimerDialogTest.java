/*
 * Tests SleepTimerDialog on a plain FragmentActivity with no app host. The action button toggles
 * the timer: the first press schedules an AlarmManager alarm and stores its trigger time in the
 * SleepActivity preferences under "time", and the second press cancels both. The second test
 * checks that the countdown text keeps changing after the screen pauses and resumes.
 */
package sleeptimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belvefen.youradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerDialogTest {

    @Test
    public void startSetsTheAlarmAndCancelRemovesIt() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        SleepTimerDialog dialog = SleepTimerDialog.newInstance();
        dialog.show(activity.getSupportFragmentManager(), "sleep_timer");
        // Idling the main looper runs the show transaction, so getView and the pickers exist
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getHoursPicker().setValue(1);
        dialog.getMinutesPicker().setValue(30);
        // before is read just ahead of the press, so 1 h 30 min gives a delay of 90 × 60,000 =
        // 5,400,000 ms from it, within one second either way.
        long before = System.currentTimeMillis();
        dialog.getView().findViewById(R.id.actionButtonId).performClick();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        long delay = alarm.getTriggerAtMs() - before;
        assertTrue(delay >= 90 * 60_000L - 1000 && delay <= 90 * 60_000L + 1000);
        SharedPreferences prefs = activity.getSharedPreferences("SleepActivity", Context.MODE_PRIVATE);
        // The stored value must equal the alarm's trigger time exactly.
        assertEquals(alarm.getTriggerAtMs(), prefs.getLong("time", -1));

        // Pressing the same button again cancels: no alarm is left, and the key is removed rather
        // than reset.
        dialog.getView().findViewById(R.id.actionButtonId).performClick();
        assertNull(alarms.getNextScheduledAlarm());
        assertFalse(prefs.contains("time"));
    }

    @Test
    public void countdownTicksAgainWhenTheScreenReturns() throws Exception {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        SleepTimerDialog dialog = SleepTimerDialog.newInstance();
        dialog.show(screen.get().getSupportFragmentManager(), "sleep_timer");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getView().findViewById(R.id.actionButtonId).performClick();

        // The screen goes through a full pause, stop, start and resume cycle, and the looper is
        // idled again so that posted work runs.
        screen.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        TextView countdown = dialog.getView().findViewById(R.id.countdown_text);
        String shown = countdown.getText().toString();
        // The real sleep moves the wall clock past the shown value, and idleFor advances the
        // looper's clock so that the next tick runs. The text must then differ.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNotEquals(shown, countdown.getText().toString());
    }
}
