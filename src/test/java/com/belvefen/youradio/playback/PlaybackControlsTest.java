/*
 * Each test starts the Host, gets a PlaybackService playing and then sends it commands, broadcasts
 * or audio focus changes. It asserts the State the service lands in, the media player's volume and
 * play state, and the events ApiStandIn.sent lists for the current auth token. Premium is switched
 * with PremiumPrefs.setPremium between steps, since pause, noisy and focus handling differ for
 * free and premium users. The last test earns premium through a voucher on VoucherActivity instead
 * and drives the home screen's play button.
 */
package com.belvefen.youradio.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.belvefen.youradio.R;

import com.belvefen.youradio.common.Const;
import com.belvefen.youradio.playback.PlaybackService.State;
import com.belvefen.youradio.ui.activities.MainActivity;
import com.belvefen.youradio.ui.activities.VoucherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.premium.PremiumPrefs;
import app.util.UserPrefs;
import testutil.ApiStandIn;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class PlaybackControlsTest {

    @Test
    public void skipPlaysTheNextSongAndTellsTheServerButAnAdPlaysItsFirstFiveSeconds() {
        Host.start();
        PlaybackService service = Host.service(PlaybackService.class);
        Bundle mood = new Bundle();
        // Genre 3 is the mood; PLAY_CLEAR with it starts a new session whose first track is the
        // preroll, with id 0.
        mood.putStringArray(Const.genreIdsKey, new String[]{"3"});
        Host.command("PLAY_CLEAR", mood);
        assertTrue(Host.await(() -> service.getState() == State.Playing));
        assertEquals(0, service.getCurrentTrack().getTrackId());
        // This SKIP comes within the ad's first five seconds and is refused, so the preroll keeps
        // playing.
        Host.command("SKIP", null);
        assertEquals(State.Playing, service.getState());

        // Five seconds on the looper clock end the protected span, so this SKIP moves on to a song
        // with a positive id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Host.command("SKIP", null);
        assertTrue(Host.await(() -> service.getState() == State.Playing && service.getCurrentTrack().getTrackId() > 0));
        int first = service.getCurrentTrack().getTrackId();
        Host.command("SKIP", null);
        assertTrue(Host.await(() -> service.getState() == State.Playing && service.getCurrentTrack().getTrackId() != first));
        // The report names the song that was left, as skip followed by its id, not the one now
        // playing.
        assertTrue(Host.await(() -> ApiStandIn.sent(UserPrefs.getAuthToken()).contains("skip " + first)));
    }

    @Test
    public void aMoodStartedWhileAnotherPlaysStillReportsItsSkips() {
        Host.start();
        PlaybackService service = Host.playSong();
        Bundle mood = new Bundle();
        mood.putStringArray(Const.genreIdsKey, new String[]{"3"});
        Host.command("PLAY_CLEAR", mood);
        // first is a track of the mood started second, so the check below covers skips in a mood
        // that replaced a playing one.
        int first = Host.awaitSong(() -> true).getCurrentTrack().getTrackId();
        Host.command("SKIP", null);
        assertTrue(Host.await(() -> ApiStandIn.sent(UserPrefs.getAuthToken()).contains("skip " + first)));
        assertTrue(Host.await(() -> service.getState() == State.Playing && service.getCurrentTrack().getTrackId() != first));
    }

    @Test
    public void onlyAPremiumUserPausesAndPlayResumes() {
        Host.start();
        PlaybackService service = Host.playSong();
        // For a free user PAUSE is ignored and playback goes on.
        Host.command("PAUSE", null);
        assertEquals(State.Playing, service.getState());

        PremiumPrefs.setPremium(true);
        Host.command("PAUSE", null);
        assertEquals(State.Paused, service.getState());
        // Besides the service state, the media player itself must stop, and start again on PLAY.
        assertFalse(service.getMediaPlayer().isPlaying());
        Host.command("PLAY", null);
        assertEquals(State.Playing, service.getState());
        assertTrue(service.getMediaPlayer().isPlaying());
    }

    @Test
    public void unpluggedHeadphonesPauseAPremiumUserAndStopAFreeOne() {
        Host.start();
        PlaybackService service = Host.playSong();
        Intent noisy = new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        PremiumPrefs.setPremium(true);
        RuntimeEnvironment.getApplication().sendBroadcast(noisy);
        // The broadcast is handled only when the main looper runs, so it is idled before the state
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(State.Paused, service.getState());

        // Resumes first so the second noisy broadcast hits a playing service; as a free user it is
        // then stopped rather than paused.
        Host.command("PLAY", null);
        PremiumPrefs.setPremium(false);
        RuntimeEnvironment.getApplication().sendBroadcast(noisy);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(State.Stopped, service.getState());
    }

    @Test
    public void lostAudioFocusDucksOrPausesAndRegainedFocusResumesUnlessTheUserPaused() {
        Host.start();
        PremiumPrefs.setPremium(true);
        PlaybackService service = Host.playSong();
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // The listener from the last focus request is called directly, in place of the system's
        // focus changes.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        // A duckable loss lowers the left volume to 0.1 while playback continues; GAIN brings it
        // back to 1 and resumes after the transient pause.
        assertEquals(0.1f, shadowOf(service.getMediaPlayer()).getLeftVolume(), 0.001f);
        assertTrue(service.getMediaPlayer().isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(State.Paused, service.getState());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(State.Playing, service.getState());
        assertEquals(1f, shadowOf(service.getMediaPlayer()).getLeftVolume(), 0.001f);

        // After the user pauses, a full loss followed by GAIN must leave the player paused and
        // silent.
        Host.command("PAUSE", null);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(State.Paused, service.getState());
        assertFalse(service.getMediaPlayer().isPlaying());
    }

    @Test
    public void aPremiumUsersPlayButtonStartsTheStoppedPlayer() throws Exception {
        Host.start();
        Host.signIn();
        // Premium comes from entering and saving the voucher PLAYBUTTON, which has value 30, on
        // VoucherActivity rather than from PremiumPrefs.setPremium.
        ApiStandIn.addVoucher("PLAYBUTTON", 30);
        VoucherActivity voucher = Robolectric.buildActivity(VoucherActivity.class).setup().get();
        ((EditText) voucher.findViewById(R.id.voucher_edit_text)).setText("PLAYBUTTON");
        shadowOf(voucher).clickMenuItem(R.id.a_menu_save_button);
        assertTrue(Host.await(PremiumPrefs::isPremium));
        MainActivity main = Host.home();
        PlaybackService service = Host.playSong();
        // The session is stopped so that the home screen's play button has to start it again.
        Host.command("STOP", null);
        assertTrue(Host.await(() -> service.getState() == State.Stopped));

        ToggleButton play = main.findViewById(R.id.playButton);
        play.performClick();
        // The toggle is checked at once, while the service reaches Playing only later, hence the
        // wait.
        assertTrue(play.isChecked());
        assertTrue(Host.await(() -> service.getState() == State.Playing));
    }
}
