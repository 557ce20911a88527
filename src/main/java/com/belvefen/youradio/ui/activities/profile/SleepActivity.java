/*
 * Runs a sleep timer screen where the user picks hours and minutes, and a toggle either schedules
 * a one-shot alarm broadcast to SleepAlarmReceiver or cancels it. The end time lives in
 * endTimeMillis, where -1 means no timer, and is mirrored in the "time" preference so a reopened
 * screen can show a timer that is still running. updateViews switches the screen between pickers
 * and countdown from that one value. startCountDown drives a per-second countdown text, which
 * onStop stops and onRestart starts again.
 */
package com.belvefen.youradio.ui.activities.profile;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import base.SleepTimerActivityBase;

import com.belvefen.youradio.R;
import com.belvefen.youradio.receivers.SleepAlarmReceiver;
import com.flurry.android.FlurryAgent;

import app.util.NotificationTimeUtils;

import java.util.Calendar;

import net.simonvt.numberpicker.NumberPicker;

public class SleepActivity extends SleepTimerActivityBase implements NumberPicker.OnValueChangeListener {

    CountDownTimer countDownTimer;
    private NumberPicker hoursPicker;
    private NumberPicker minutesPicker;

    @Override
    protected void onToggleClick() {
        // The -1 sentinel picks the action: with no timer, a timer starts; with a running timer,
        // it is cancelled and the pickers come back.
        if (endTimeMillis == -1) {
            startSleepTimer();
        } else {
            cancelAlarm();
            updateViews();
        }
    }

    /**
     * Alarm time in epoch milliseconds, or -1 when no timer is set.
     */
    private long endTimeMillis;
    private AlarmManager alarmManager;
    private SharedPreferences prefs;

    private void cancelAlarm() {
        // Builds a PendingIntent equal to the one used when scheduling, so AlarmManager.cancel
        // matches and removes the pending alarm.
        PendingIntent pi = createAlarmIntent();
        pi.cancel();
        alarmManager.cancel(pi);
        clearSavedTime();
    }

    private PendingIntent createAlarmIntent() {
        final Intent sleepAlarmIntent = new Intent(SleepActivity.this, SleepAlarmReceiver.class);

        return PendingIntent.getBroadcast(SleepActivity.this,
                0,
                sleepAlarmIntent,
                PendingIntent.FLAG_IMMUTABLE
        );
    }

    private void clearSavedTime() {
        endTimeMillis = -1;
        prefs.edit().remove("time").apply();
    }

    private void startSleepTimer() {
        // With both pickers at 0 there is no duration, so the tap does nothing.
        if (minutesPicker.getValue() + hoursPicker.getValue() == 0) {
            return;
        }

        final Calendar instance = Calendar.getInstance();

        hoursPicker.clearFocus();
        minutesPicker.clearFocus();

        // Offset in minutes: 1 hour and 30 minutes adds 30 + 1 * 60 = 90 minutes to now. The
        // picker ranges cap it at 5 * 60 + 59 = 359.
        instance.add(Calendar.MINUTE,
                (minutesPicker.getValue()) + (hoursPicker.getValue() * 60)
        );

        endTimeMillis = instance.getTimeInMillis();

        // Uses the same PendingIntent that cancelAlarm recreates, and fires at the wall-clock end
        // time even while the device is idle.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC,
                endTimeMillis,
                createAlarmIntent()
        );

        // Persisted so that onCreate can restore the running timer when the activity is created
        // again.
        prefs.edit().putLong("time", endTimeMillis).apply();

        FlurryAgent.logEvent("start-sleep");

        setHintText("");
        pickersLayout.setVisibility(View.GONE);
        countdownText.setVisibility(View.VISIBLE);
        startCountDown();

        setActionText(R.string.sleep_countdown_stop);
    }

    private void updateViews() {
        if (endTimeMillis == -1) {
            // Idle state: the pickers reset to 0 hours 15 minutes and are enabled again, and any
            // countdown still ticking is stopped.
            setHintText(R.string.sleep_slide);
            setActionText(R.string.sleep_start);
            minutesPicker.setValue(15);
            hoursPicker.setValue(0);
            hoursPicker.setEnabled(true);
            minutesPicker.setEnabled(true);
            pickersLayout.setVisibility(View.VISIBLE);
            countdownText.setVisibility(View.GONE);

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } else {
            pickersLayout.setVisibility(View.GONE);
            countdownText.setVisibility(View.VISIBLE);
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(endTimeMillis);

            setHintText("");
            setActionText(R.string.sleep_countdown_stop);

            hoursPicker.setEnabled(false);
            minutesPicker.setEnabled(false);

            startCountDown();
        }
    }

    void startCountDown() {
        // The remaining time is recomputed from the clock on each call, so a restart shows the
        // true remainder. Example: an end of 10:30:00 at a current time of 10:00:00 gives
        // 1,800,000 ms.
        long timeTillFinish = endTimeMillis - Calendar.getInstance().getTimeInMillis();

        // Ticks once per second, and each tick writes the remaining time on the countdown text.
        countDownTimer = new CountDownTimer(timeTillFinish, 1000L) {
            @Override
            public void onFinish() {
                // Only the field is reset here. The "time" preference stays, and onCreate drops it
                // later because it is by then in the past.
                endTimeMillis = -1;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateViews();
                    }
                });
            }

            @Override
            public void onTick(final long millisUntilFinished) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdownText.setText(NotificationTimeUtils.formatDuration(millisUntilFinished));
                    }
                });
            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        prefs = getSharedPreferences("SleepActivity", MODE_PRIVATE);

        final TextView titleTextView = findViewById(R.id.bottom_title);
        titleTextView.setText(R.string.sleep_title);
        final TextView descriptionTextView = findViewById(R.id.description);
        descriptionTextView.setText(R.string.sleep_description);

        countdownText = findViewById(R.id.pause);
        hoursPicker = getHoursPicker();
        minutesPicker = getMinutesPicker();

        hoursPicker.setMinValue(0);
        hoursPicker.setMaxValue(5);

        minutesPicker.setMinValue(0);
        minutesPicker.setMaxValue(59);

        minutesPicker.setValue(15);

        minutesPicker.setOnValueChangedListener(this);

        // Restores a timer saved by startSleepTimer. If its end time has already passed, it is
        // cleared and the screen opens idle.
        endTimeMillis = prefs.getLong("time", -1);

        if (endTimeMillis != -1) {
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(endTimeMillis);

            if (instance.before(Calendar.getInstance())) {
                clearSavedTime();
            }
        }

        updateViews();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The countdown only drives the on-screen text. The scheduled alarm keeps running after
        // the screen stops, and onRestart starts the text again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (endTimeMillis != -1) {
            startCountDown();
        }
    }
}
