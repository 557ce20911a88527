/*
 * Runs a sleep timer inside a dialog. The user picks hours and minutes, which schedules a
 * broadcast to SleepAlarmReceiver at the end time and saves that time under "time" in the
 * "SleepActivity" preferences. A handler task then redraws an hh:mm:ss countdown every second. The
 * endTime field holds -1 when no timer is running; onViewCreated restores it, start and cancel
 * change it, and refreshState redraws the UI from it. Closing the dialog opens the profile dialog.
 */
package sleeptimer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvefen.youradio.R;
import com.belvefen.youradio.receivers.SleepAlarmReceiver;
import com.belvefen.youradio.ui.fragments.profile.ProfileFragment;
import com.flurry.android.FlurryAgent;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import net.simonvt.numberpicker.NumberPicker;

public class SleepTimerDialog extends SleepTimerDialogBase {

    private long endTime;

    private AlarmManager alarmManager;

    private SharedPreferences preferences;

    private NumberPicker hoursPicker;
    private NumberPicker minutesPicker;

    public static SleepTimerDialog newInstance() {
        final Bundle args = new Bundle();
        final SleepTimerDialog fragment = new SleepTimerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resets both the in-memory and the saved end time, so a later onViewCreated finds no timer.
     * commit writes synchronously.
     */
    private void clearSavedTime() {
        endTime = -1;
        preferences.edit().remove("time").commit();
    }

    private PendingIntent getAlarmIntent() {
        // Request code 0 and the same receiver intent are used on every call, so the PendingIntent
        // built here matches the one scheduled in startSleep, which lets cancelAlarm find that
        // alarm.
        return PendingIntent.getBroadcast(getContext(), 0, new Intent(getContext(), SleepAlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
    }

    private void startSleep() {
        Calendar cal = Calendar.getInstance();
        // Clearing focus applies any value still being typed into a picker before getValue reads
        // it.
        hoursPicker.clearFocus();
        minutesPicker.clearFocus();
        // The delay is the picked hours and minutes in minutes; for example, 1 h and 30 min adds
        // 90 minutes to now.
        cal.add(Calendar.MINUTE, minutesPicker.getValue() + hoursPicker.getValue() * 60);
        endTime = cal.getTimeInMillis();
        // RTC alarms do not wake a sleeping device; the broadcast is delivered at the next wake
        // after endTime.
        alarmManager.set(AlarmManager.RTC, endTime, getAlarmIntent());

        preferences.edit().putLong("time", endTime).commit();
        FlurryAgent.logEvent("start-sleep");

        setStatusText("");
        pickersLayout.setVisibility(View.GONE);
        countdownText.setVisibility(View.VISIBLE);
        handler.post(countdownTask);

        setActionButtonText(R.string.cancel);
    }

    /**
     * Switches between the idle form (pickers reset to 0 h 15 min, Start button) and the running
     * form (countdown, Cancel button, ticking restarted), depending on whether endTime is -1.
     */
    private void refreshState() {
        if (endTime == -1) {
            setStatusTextRes(R.string.profile_sleep_timer_instructions);
            setActionButtonText(R.string.start);
            minutesPicker.setValue(15);
            hoursPicker.setValue(0);
            hoursPicker.setEnabled(true);
            minutesPicker.setEnabled(true);
            pickersLayout.setVisibility(View.VISIBLE);
            countdownText.setVisibility(View.GONE);
        } else {
            pickersLayout.setVisibility(View.GONE);
            countdownText.setVisibility(View.VISIBLE);

            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(endTime);
            setStatusText("");
            setActionButtonText(R.string.cancel);
            hoursPicker.setEnabled(false);
            minutesPicker.setEnabled(false);

            handler.post(countdownTask);
        }
    }

    @Override
    protected void onStartOrCancel() {
        if (endTime == -1) {
            startSleep();
        } else {
            // Stopping the tick first keeps a pending run from redrawing the countdown after the
            // reset.
            handler.removeCallbacks(countdownTask);
            cancelAlarm();
            refreshState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // There is no fragment manager once the fragment is detached, so the profile dialog is
        // only shown while one exists.
        if (getFragmentManager() != null) {
            ProfileFragment.newInstance().show(getFragmentManager(), "profile_dialog");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ticking stops while the dialog is not visible. onStart posts it again.
        handler.removeCallbacks(countdownTask);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A running timer ticks again once the dialog is visible.
        if (handler != null && endTime != -1) {
            handler.removeCallbacks(countdownTask);
            handler.post(countdownTask);
        }
    }

    private void cancelAlarm() {
        PendingIntent sender = getAlarmIntent();
        // Cancel alarms
        sender.cancel();
        alarmManager.cancel(sender);

        clearSavedTime();
    }

    Handler handler;

    Runnable countdownTask;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        getDialog().setCanceledOnTouchOutside(true);

        // These must be set before refreshState or any start or cancel, since each of those uses
        // them.
        alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        preferences = getActivity().getSharedPreferences("SleepActivity", Context.MODE_PRIVATE);

        TextView hoursText = view.findViewById(R.id.hours);
        TextView minutesText = view.findViewById(R.id.minutes);

        hoursText.setText(R.string.hours);
        minutesText.setText(R.string.minutes);

        countdownText = view.findViewById(R.id.countdown_text);

        handler = new Handler();
        // Reads the current clock on every run. Once the end time has passed, it resets the dialog
        // and stops rescheduling.
        countdownTask = new Runnable() {
            public void run() {
                Calendar cal = Calendar.getInstance();
                long currentTime = cal.getTimeInMillis();
                long time = endTime - currentTime;
                // Once the alarm time has passed the timer is over: back to the idle state.
                if (time <= 0) {
                    clearSavedTime();
                    refreshState();
                    return;
                }

                // Splits the remaining time into parts; for example, 3,725,000 ms gives 1 h, then
                // 125,000 ms gives 2 min, then 5,000 ms gives 5 s, shown as "01:02:05".
                final long hours = TimeUnit.MILLISECONDS.toHours(time);
                final long minutes = TimeUnit.MILLISECONDS.toMinutes(time - hours * DateUtils.HOUR_IN_MILLIS);
                final long seconds = TimeUnit.MILLISECONDS.toSeconds(time - hours * DateUtils.HOUR_IN_MILLIS - minutes * DateUtils.MINUTE_IN_MILLIS);

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdownText.setText(formatTwoDigits(hours) + ":" + formatTwoDigits(minutes) + ":" + formatTwoDigits(seconds));
                    }
                });

                // The task reschedules itself until the end time. Each tick recomputes from the
                // clock, so delay drift never accumulates in the display.
                handler.postDelayed(countdownTask, DateUtils.SECOND_IN_MILLIS);
            }
        };

        hoursPicker = getHoursPicker();
        minutesPicker = getMinutesPicker();

        // Hours run from 0 to 5 and minutes from 0 to 59, so the longest timer is 5 h 59 min.
        hoursPicker.setMinValue(0);
        hoursPicker.setMaxValue(5);
        minutesPicker.setMinValue(0);
        minutesPicker.setMaxValue(59);
        minutesPicker.setValue(15);
        minutesPicker.setOnValueChangedListener(this);

        // Restores a timer that is still running from an earlier dialog. -1 means nothing was
        // saved.
        endTime = preferences.getLong("time", -1);

        if (endTime != -1) {
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(endTime);
            // A saved end time already in the past is cleared, so the dialog opens idle instead of
            // counting down a finished timer.
            if (endCalendar.before(Calendar.getInstance())) {
                clearSavedTime();
            }
        }

        refreshState();
    }

    /**
     * Pads single digits with a leading zero; 7 becomes "07" and 12 stays "12".
     */
    public String formatTwoDigits(long number) {
        if (number >= 10) {
            return String.valueOf(number);
        }
        return "0" + String.valueOf(number);
    }
}
