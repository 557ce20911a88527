/*
 * Drives the app on a tablet-sized configuration through one chained scenario, sharing a single
 * signed-in session and main screen throughout. Robolectric never launches a started activity
 * itself, so each step reads the Intent the current screen started and builds the next activity
 * from it by hand. The static `dialog` helper is the only waiting point for dialogs: it polls a
 * fragment manager until the tagged dialog is showing, then returns it for the next tap. The
 * profile part depends on order: the sleep timer is set before a song plays, and the profile
 * dialog must come back before the premium entry is reached.
 */
package com.belvefen.youradio.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belvefen.youradio.R;
import com.belvefen.youradio.playback.PlaybackService;
import com.belvefen.youradio.ui.activities.profile.ProfileActivity;
import com.belvefen.youradio.ui.fragments.NotificationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sleeptimer.SleepTimerDialog;
import testutil.Host;

/**
 * On a tablet the player's buy, the notifications and the profile with its sleep timer and
 * premium entries open as dialogs; the sleep timer's alarm stops the song that plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp")
public class TabletTest {

    /** The dialog the tag names, once it shows. */
    private static DialogFragment dialog(FragmentManager fm, String tag) {
        // Polls through `Host.await` until a fragment with this tag exists and its dialog is
        // showing. The tag doubles as the assertion message, so a failed wait names the dialog
        // that never appeared. A fragment with that tag that is not a `DialogFragment` would fail
        // the cast with `ClassCastException`.
        assertTrue(tag, Host.await(() -> fm.findFragmentByTag(tag) != null
                && ((DialogFragment) fm.findFragmentByTag(tag)).getDialog().isShowing()));
        return (DialogFragment) fm.findFragmentByTag(tag);
    }

    @Test
    public void buyNotificationsProfileSleepTimerAndPremiumOpenAsDialogs() throws Exception {
        // The host has to be running before `signIn`, and the session has to exist before
        // `MainActivity` is built, because the bell and the avatar below belong to a signed-in
        // main screen.
        Host.start();
        Host.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On a tablet the skip area opens the purchase as the `buy_fragment` dialog. It is
        // dismissed at once so the later taps reach the main screen.
        main.findViewById(R.id.skipLayout).performClick();
        dialog(main.getSupportFragmentManager(), "buy_fragment").dismiss();

        // The bell: the notification dialog pages on as its last row is tapped.
        main.findViewById(R.id.notification).performClick();
        // The bell only records a start of `NotificationActivity`. That Intent, extras included,
        // is what the activity is then built from.
        Intent bell = shadowOf(main).getNextStartedActivity();
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class, bell).setup().get();
        ListView list = dialog(notifications.getSupportFragmentManager(), "notification_dialog").getDialog()
                .findViewById(R.id.fr_moods_item_list);
        assertTrue(Host.await(() -> list.getAdapter() != null && list.getCount() > 0));
        // The row count is taken before tapping the last row. For example, with 20 rows the tap
        // goes to position 19, and the wait then needs more than 20 rows.
        int firstPage = list.getCount();
        list.performItemClick(null, firstPage - 1, 0);
        assertTrue(Host.await(() -> list.getCount() > firstPage));

        // The avatar: the profile dialog, its sleep timer and its premium entry.
        main.findViewById(R.id.fr_moods_avatar).performClick();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        FragmentManager fm = profile.getSupportFragmentManager();
        DialogFragment hub = dialog(fm, "profile_dialog");
        // Each entry is wide enough for its whole label.
        Button delete = hub.getDialog().findViewById(R.id.profile_delete);
        // The usable width is the view width minus both total paddings. It must be at least the
        // measured pixel width of the label text, or the label would be cut or wrapped.
        assertTrue(delete.getWidth() - delete.getTotalPaddingLeft() - delete.getTotalPaddingRight()
                >= delete.getPaint().measureText(delete.getText().toString()));
        hub.getDialog().findViewById(R.id.profile_sleep).performClick();
        SleepTimerDialog sleep = (SleepTimerDialog) dialog(fm, "sleep_timer");
        // One minute keeps the scheduled alarm short. The alarm is fired by hand below anyway.
        sleep.getMinutesPicker().setValue(1);
        sleep.getView().findViewById(R.id.actionButtonId).performClick();
        AlarmManager alarms = (AlarmManager) profile.getSystemService(Context.ALARM_SERVICE);
        // The song starts after the timer is set, so the alarm has a playing service to stop.
        PlaybackService service = Host.playSong();
        // The alarm's `PendingIntent` is sent directly rather than by advancing the clock. Its
        // broadcast then has to be run on the main looper and the started service delivered before
        // the state is read.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Host.deliverStartedServices();
        assertEquals(PlaybackService.State.Stopped, service.getState());

        sleep.dismiss();
        // Dismissing the sleep timer brings the profile dialog back as a new instance, which is
        // checked by `assertNotSame`.
        DialogFragment reopened = dialog(fm, "profile_dialog");
        assertNotSame(hub, reopened);
        reopened.getDialog().findViewById(R.id.profile_premium).performClick();
        dialog(fm, "buy_dialog").dismiss();
        // Leaving the profile leaves its screen for a new main screen.
        dialog(fm, "profile_dialog").getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(profile.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
