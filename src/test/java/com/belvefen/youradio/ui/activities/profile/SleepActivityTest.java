/*
 * Checks that starting the sleep timer schedules a broadcast to `SleepAlarmReceiver` and swaps the
 * pickers for the countdown, and that a second tap on the same button removes the alarm. A second
 * test leaves and returns to a running one-minute timer, advances the main looper's clock past it,
 * and expects the pickers to show again.
 */
package com.belvefen.youradio.ui.activities.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.belvefen.youradio.R;
import com.belvefen.youradio.receivers.SleepAlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

/**
 * The sleep timer: starting it schedules the stop broadcast for the picked time and shows the
 * countdown; the same button cancels the alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepActivityTest {

    @Test
    public void startSchedulesStopAlarmAndCancelRemovesIt() {
        SleepActivity activity = Robolectric.buildActivity(SleepActivity.class).setup().get();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        activity.getHoursPicker().setValue(1);
        activity.getMinutesPicker().setValue(30);

        // The time is read before the tap, so the measured delay is at least the real one. For 1 h
        // 30 min the expected value is 90 × 60 × 1000 = 5,400,000 ms, with 60,000 ms of tolerance
        // for the clock and minute rounding.
        long before = System.currentTimeMillis();
        activity.findViewById(R.id.actionButtonId).performClick();

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        long delay = alarm.getTriggerAtMs() - before;
        assertEquals(90 * 60 * 1000L, delay, 60 * 1000L);
        assertEquals(SleepAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pause).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pickersLayout).getVisibility());

        activity.findViewById(R.id.actionButtonId).performClick();
        // The same button now cancels, so no alarm may remain scheduled.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pickersLayout).getVisibility());
    }

    @Test
    public void aTimerLeftAndReturnedToCountsDownToTheIdleScreen() {
        ActivityController<SleepActivity> controller = Robolectric.buildActivity(SleepActivity.class).setup();
        SleepActivity activity = controller.get();
        activity.getMinutesPicker().setValue(1);
        activity.findViewById(R.id.actionButtonId).performClick();
        // Pause, stop, restart and resume take the screen through leaving and returning while the
        // timer runs.
        controller.pause().stop().restart().resume();

        // 61 seconds is the one-minute timer plus a second of margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pickersLayout).getVisibility());
    }
}
