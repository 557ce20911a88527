package com.belvefen.youradio.playback;

import app.model.CachedTrack;
import app.premium.PremiumPrefs;
import app.ui.listener.UserActivityTracker;
import app.util.AppUtils;
import app.util.CacheDirs;
import app.util.Logger;
import app.util.UserPrefs;

import com.octo.android.robospice.SpiceManager;
import roboguice.util.temp.Ln;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media.session.MediaButtonReceiver;

import com.belvefen.youradio.R;
import com.belvefen.youradio.common.Const;
import com.belvefen.youradio.io.service.RequestService;
import com.belvefen.youradio.receivers.PlaybackAppWidgetProvider;

import java.io.File;
import java.io.FileInputStream;

/**
 * Service that handles media playback. This is the Service through which we perform all the media
 * handling in our application.
 */

public class PlaybackService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, AudioFocusListener, MusicManager.PlaybackListener {

    public static String EVENT_SKIPPED = "com.belvefen.youradio.playback.event.SKIPPED";
    public static String EVENT_RETRIEVE_STARTED = "com.belvefen.youradio.playback.event.RETREIVE_STARTED";
    public static String EVENT_RETRIEVE_UPDATE = "com.belvefen.youradio.playback.event.RETREIVE_UPDATE";
    public static String EVENT_CACHE_UPDATE = "com.belvefen.youradio.playback.event.CACHE_UPDATE";
    public static String EVENT_STOP = "com.belvefen.youradio.playback.event.STOP";
    public static String EVENT_INFO = "com.belvefen.youradio.playback.event.INFO";
    public static String EVENT_UPDATE_UI = "com.belvefen.youradio.playback.event.UPDATE_UI";

    public static boolean hidePanelOnce = false;
    public static String EVENT_PLAY_STARTED = "com.belvefen.youradio.playback.event.PLAY_STARTED";
    public static String EVENT_PLAY_FINISHED = "com.belvefen.youradio.playback.event.PLAY_FINISHED";

    // possible states
    public enum State {
        Retrieving, // the service is retrieving the next track
        Stopped,    // the service is stopped
        Paused,     // playback is paused
        Playing     // actively playing and not paused
    }

    // possible audio focus states
    enum AudioFocus {
        NoFocusNoDuck,    // we don't have audio focus, and can't duck
        NoFocusCanDuck,   // we don't have focus, but can play at a low volume
        Focused           // we have full audio focus
    }
    private final IBinder binder = new LocalBinder();
    private boolean skipBlocked;
    /**
     * Information about the current track.
     */
    public CachedTrack currentTrack = null;
    public Const.ProgressState progressState = Const.ProgressState.IDLE;
    public int rateType = Const.stateNone;

    // our media player
    private MediaPlayer mediaPlayer;
    // do we have audio focus?
    AudioFocus audioFocus = AudioFocus.NoFocusNoDuck;

    // our audio focus helper
    AudioFocusHelper audioFocusHelper;

    // wifi lock to keep the wifi alive while the streaming
    private WifiManager.WifiLock wifiLock;

    private String logTag = "PlaybackService";

    /**
     * Tracker for user action in playback.
     */
    private EventLogger playbackTracker;

    private MusicManager trackLoader;

    private float progress = 0f;

    private SpiceManager remoteServiceHelper = new SpiceManager(RequestService.class);

    private MediaSessionCompat mediaSession;
    // whether the user asked us to pause
    private boolean pausedByUser;
    private int savedPosition;
    private final MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            KeyEvent keyEvent = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // Only play/pause is routed to MediaButtonHandler. Other keys fall back to the default
            // handling, which dispatches to onPlay, onPause, onSkipToNext and onStop below.
            if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
                return MediaButtonHandler.handleMediaButton(this, mediaSession, mediaButtonEvent);
            return super.onMediaButtonEvent(mediaButtonEvent);
        }

        @Override
        public void onPlay() {
            processPlayRequest(false, null);
        }

        @Override
        public void onPause() {
            pausePlayback();
        }

        @Override
        public void onSkipToNext() {
            skipTrack();
        }

        @Override
        public void onStop() {
            processStopRequest();
            Logger.logDebug(PlaybackService.this.logTag, "processStopRequest::225");
        }
    };

    State state = State.Stopped;

    @Override
    public IBinder onBind(Intent intent) {
        Logger.logDebug(logTag, "Binding service");
        return binder;
    }

    @Override
    public void onCreate() {
        Logger.logDebug(logTag, "Creating service");

        Ln.getConfig().setLoggingLevel(Log.ERROR);

        // create the track loader
        trackLoader = new MusicManager(this);
        // Binds only once. tearDown unbinds it again.
        if (!remoteServiceHelper.isStarted()) {
            remoteServiceHelper.start(this);
        }

        playbackTracker = new EventLogger(this, remoteServiceHelper);

        // create the wifi lock to ensure wifi connectivity
        wifiLock = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .createWifiLock(WifiManager.WIFI_MODE_FULL, "playbackWifiLock");

        // get the audio manager
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // create the audio focus helper
        audioFocusHelper = new AudioFocusHelper(getApplicationContext(), this);

        // register the BroadcastReceiver for headphone events
        try {
            // A failed registration is only logged, and headphone unplug events are then not
            // handled.
            registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // create the MediaSession (to handle remote control buttons like headset, bluetooth, lockscreen)
        ComponentName broadcastReceiver = new ComponentName(this, MediaButtonReceiver.class);
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(broadcastReceiver);
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions, and the media
        // button intent needs no mutation.
        PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, PendingIntent
                .FLAG_IMMUTABLE);
        mediaSession = new MediaSessionCompat(this, logTag, broadcastReceiver, mediaPendingIntent);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(mediaSessionCallback);

        mediaSession.setSessionActivity(NotificationHelper.buildContentIntent(this));
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // handleIntent returns null for a null intent or one that is not a media button event.
        // Only then is the action switch used.
        if (MediaButtonReceiver.handleIntent(mediaSession, intent) != null) {
            // The media button event was handled by the session callback.
            Log.d(logTag, "onStartCommand: Event handled by remote control receiver");
        } else if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "eu.inmite.prj.lag.youradio.action.PLAY":
                        processPlayRequest(false, intent.getExtras());
                        break;
                    case "eu.inmite.prj.lag.youradio.action.PLAY_CLEAR":
                        processPlayRequest(true, intent.getExtras());
                        break;
                    case "eu.inmite.prj.lag.youradio.action.PAUSE":
                        pausePlayback();
                        break;
                    case "eu.inmite.prj.lag.youradio.action.STOP":
                        processStopRequest();
                        Logger.logDebug(PlaybackService.this.logTag, "processStopRequest::346");
                        break;
                    case "eu.inmite.prj.lag.youradio.action.SKIP":
                        skipTrack();
                        break;
                    case "eu.inmite.prj.lag.youradio.action.RATE":
                        applyRateType(intent.getExtras());
                        updateWidget();
                        break;
                    case "eu.inmite.prj.lag.youradio.action.REMOVEPLAYER":
                        resetSkipBlock();
                        break;
                    case "eu.inmite.prj.lag.youradio.action.CACHE_CHANGE":
                        setCacheInterval(intent.getExtras());
                        break;
                    case "eu.inmite.prj.lag.youradio.action.UPDATE_WIDGET":
                        updateWidget();
                        break;
                }
            }
        }

        // Runs for every command. A service started through startForegroundService (as
        // updateCacheInterval and STOP do) must call startForeground promptly, or the system stops
        // it. A command that leaves the service stopped takes the notification down again.
        startForegroundNotification();
        if (state == State.Stopped) {
            stopForeground(true);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Logger.logInfo(logTag, "Destroying playback service");
        // The session is released first, then the full teardown runs.
        mediaSession.release();
        tearDown(true);
        unregisterReceiver(noisyReceiver);
    }

    @Override
    public void onTrackReady(CachedTrack track) {
        // Both the audio file and the cover file must exist on disk. If either is missing, the
        // track is dropped and retrieval of the next one starts.
        if (new File(track.getDataPath()).exists() && new File(track.getCoverUrl()).exists()) {
            progressState = Const.ProgressState.PLAY;
            broadcastEvent(EVENT_RETRIEVE_UPDATE);
            playTrack(track);
        } else {
            Logger.logError(logTag, "Track file wasn't found, skipping...");
            startRetrieving();
        }

    }

    @Override
    public void onCacheChanged(int cache) {
        Bundle bundle = new Bundle();
        bundle.putInt("cache", cache);
        broadcastEventWithExtras(EVENT_CACHE_UPDATE, bundle);
        CacheDirs.requestStoragePermission("onCacheChanged: " + cache);
    }

    @Override
    public void onProgress(Const.ProgressState state, float p) {
        // While the loader is preparing a track, any incoming state is reported as PREPARE.
        if (trackLoader.isPreparingTrack()) {
            state = Const.ProgressState.PREPARE;
        }
        // A state change always triggers a broadcast. While downloading, every progress value is
        // broadcast even though the state stays the same, so the percentage can advance.
        if (state != progressState || state == Const.ProgressState.DOWNLOAD) {
            progress = p;
            progressState = state;
            broadcastEvent(EVENT_RETRIEVE_UPDATE);
        }
    }

    @Override
    public void onError(int messageResId) {
        showError(messageResId);
        // An error from the loader shows its message and then ends playback through the normal
        // stop path, which is still subject to the skip rule.
        processStopRequest();
        Logger.logDebug(PlaybackService.this.logTag, "processStopRequest::808");
    }


    /**
     * Handlers on events media player.
     */

    @Override
    public void onPrepared(MediaPlayer mp) {

        mediaSession.setRatingType(RatingCompat.RATING_THUMB_UP_DOWN);

        MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, getCurrentTrack().getArtist())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, getCurrentTrack().getAlbum())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, getCurrentTrack().getTitle())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, getCurrentTrack().getLength() * 1000L);

        try {
            // A failure to build album art only drops the artwork. The rest of the metadata is
            // still published.
            metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, getAlbumArtBitmap());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mediaSession.setMetadata(metadata.build());

        setState(State.Playing);

        broadcastEvent(EVENT_PLAY_STARTED);

        requestAudioFocus();

        // For non-premium users, skipBlocked is set once a playable track starts. hasPlayableTrack
        // then returns false until REMOVEPLAYER or a new play request clears it.
        if (hasPlayableTrack() && !PremiumPrefs.isPremium())
            skipBlocked = true;

        mediaPlayer.start();

        UserActivityTracker.incrementSongsPlayedCount();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The finished report needs both a current track and a loader.
        if (currentTrack != null && trackLoader != null)
            playbackTracker.sendFinished(getTrackLoader().getPlaylistTokenValue(), currentTrack.getTrackId());
        broadcastEvent(EVENT_PLAY_FINISHED);
        startRetrieving();
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        showError(R.string.error_from_media_player);
        Logger.logError(logTag, "Media player error: what=" + String.valueOf(what) + ", extra=" + String.valueOf(extra));

        if (currentTrack != null)
            playbackTracker.sendPlayFail(currentTrack.getTrackId());
        // Returning false makes MediaPlayer call onCompletion afterwards. An error therefore also
        // reports the track as finished and starts retrieving the next one.
        return false;
    }

    /**
     * Starts retrieving the next track to be played.
     */
    private void startRetrieving() {
        setState(PlaybackService.State.Retrieving);
        broadcastEvent(EVENT_RETRIEVE_STARTED);
        trackLoader.requestTrackToPlay();
    }

    private int getCurrentPositionSeconds() {
        if (mediaPlayer == null) {
            return 0;
        }
        // MediaPlayer reports milliseconds, so integer division truncates toward zero: 4999 ms
        // gives 4 seconds.
        return mediaPlayer.getCurrentPosition() / 1000;
    }

    /**
     * We can skip track if it is ad after 5s..
     */
    public boolean isSkipAllowed() {

        // With no track or no player there is nothing to protect, so skipping is allowed.
        if (currentTrack == null || mediaPlayer == null) {
            return true;
        }

        // A track with a positive id can always be skipped. Any other track can be skipped only
        // once 5 whole seconds have played. For example, at 4999 ms the position reads 4 s and
        // skipping is refused; at 5000 ms it reads 5 s and is allowed.
        if (currentTrack.getTrackId() > 0 || getCurrentPositionSeconds() >= 5) {
            return true;
        }

        return false;
    }

    /**
     * Auxiliary method. We can skip track if it is skippable and skipping is allowed.
     */
    public boolean canSkipCurrent() {
        if (currentTrack == null)
            return true;

        // Both conditions must hold: the track has to be marked skippable and the 5-second rule
        // must pass.
        if (currentTrack.isSkipped() && isSkipAllowed()) {
            return true;
        }
        return false;
    }


    /**
     * Auxiliary method. Return the actions we want control user to perform.
     */
    private long getPlaybackActions(State state) {
        // Pause is offered only to premium users while playing. Stopped offers no actions at all.
        long actions = 0L;
        switch (state) {
            case Retrieving:
                actions = PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_STOP;
                break;
            case Playing:
                actions = PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_STOP;
                // Kept in step with pausePlayback, which also refuses non-premium users.
                if (PremiumPrefs.isPremium()) {
                    actions |= PlaybackStateCompat.ACTION_PAUSE;
                }
                break;
            case Paused:
                actions = PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_STOP;
                break;
        }
        return actions;
    }

    /**
     * Auxiliary method. Must convert our separated states to one integrated.
     */
    private int toPlaybackStateCode(State state) {
        switch (state) {
            case Stopped:
                return PlaybackStateCompat.STATE_STOPPED;
            case Retrieving:
                return PlaybackStateCompat.STATE_BUFFERING;
            case Playing:
                return PlaybackStateCompat.STATE_PLAYING;
            case Paused:
                return PlaybackStateCompat.STATE_PAUSED;
            default:
                // Reached only if State gains a value without a matching case here.
                throw new IllegalArgumentException("mState = " + state);
        }
    }

    /**
     * Creates the media player if it doesn't exist yet.
     */
    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer(); // initialize it here
            mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            // Listen for events from the MediaPlayer
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        }
    }

    public static boolean isPlayingOrPaused(PlaybackService ps) {
        // ps must not be null.
        return ps.getState() == PlaybackService.State.Playing ||
                ps.getState() == PlaybackService.State.Paused;
    }

    public State getState() {
        return state;
    }

    /**
     * Clears the flag that blocks skipping.
     */
    private void resetSkipBlock() {
        skipBlocked = false;
    }

    public boolean hasPlayableTrack() {
        return !skipBlocked && currentTrack != null && currentTrack.getTrackId() > 0;
    }

    /**
     * Starts call of the Audio Service track loading, setting, and playback.
     *
     * @param track Information about the selected track.
     */
    private void playTrack(CachedTrack track) {
        currentTrack = track;
        rateType = Const.stateNone;
        try {
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try (FileInputStream input = CacheDirs.openTempInput()) {
                mediaPlayer.setDataSource(input.getFD());
            }
            // Preparation finishes in onPrepared, which publishes metadata and starts playback.
            mediaPlayer.prepareAsync(); // prepare async to not block main thread

        } catch (Exception ex) {
            // Any failure here reports a play failure and moves on to the next track instead of
            // stopping.
            Logger.logError(logTag, "MediaPlayer throw exception: " + ex.getMessage());
            playbackTracker.sendPlayFail(currentTrack.getTrackId());
            showError(R.string.media_player_error);
            startRetrieving();
        }
    }

    private void setCacheInterval(Bundle extras) {
        // Both calls read the same extra. A missing key reads as 0.
        CacheDirs.requestStoragePermission("SET CACHE INTERVAL: " + extras.getInt(Const.cacheIntervalKey));
        trackLoader.setCacheLimit(extras.getInt(Const.cacheIntervalKey));
    }

    /**
     * Pauses the playback if is playing and user has the premium.
     */
    private void pausePlayback() {
        if (state != State.Playing) {
            Logger.logWarning(logTag, "Trying to pause song when nothing is playing");
            return;
        }
        if (!PremiumPrefs.isPremium()) {
            Logger.logWarning(logTag, "Trying to pause song, but user doesn't have premium");
            return;
        }
        if (mediaPlayer.isPlaying()) {
            pausedByUser = true;
            setState(State.Paused);
            mediaPlayer.pause();
            broadcastEvent(EVENT_UPDATE_UI);
        }
    }

    /**
     * Tries to begin playback (possibly restart after pause if clear = false, or restart from start otherwise).
     *
     * @param clear Whether the track should be cleared and restarted.
     */
    private void processPlayRequest(boolean clear, Bundle bundle) {
        // A play request while not stopped resumes without clear. With clear, it tears everything
        // down, including destroying the loader, and builds a fresh MusicManager before starting
        // again.
        if (state != null && state != State.Stopped) {
            CacheDirs.requestStoragePermission("processPlayRequest: if(clearCache == " + clear + ")");
            if (!clear) {
                resumePlayback();
                return;
            }
            stopAndReset();
            tearDown(true);
            trackLoader = new MusicManager(this);
            // tearDown stopped the request manager that playbackTracker sends with.
            remoteServiceHelper.start(this);
        }
        // Each new play session starts with skipping unblocked.
        skipBlocked = false;

        initMediaPlayer();

        mediaSession.setActive(true);
        wifiLock.acquire();

        // trackLoader is null after a full tearDown, for example once onDestroy has run. In that
        // case nothing is retrieved.
        if (trackLoader != null) {
            trackLoader.initialize(clear, bundle, this);
            startRetrieving();
        }
    }

    private void applyRateType(Bundle extras) {

        // Ratings apply only while a track is playing or paused. stateNone is ignored, and only
        // logged-in users send rating reports.
        if (state != State.Playing && state != State.Paused)
            return;

        int rateType = extras.getInt("rateType");
        if (rateType != Const.stateNone) {
            if (UserPrefs.isLoggedIn()) {
                if (rateType == Const.stateLiked) {
                    playbackTracker.sendLike(trackLoader.getPlaylistTokenValue(), currentTrack.getTrackId());
                } else {
                    playbackTracker.sendDislike(trackLoader.getPlaylistTokenValue(), currentTrack.getTrackId());
                }
            }
            this.rateType = rateType;
            // The local rateType is stored before skipTrack runs, which is what makes skipTrack
            // suppress its own skip report.
            if (rateType == Const.stateDisliked) {
                skipTrack();
            }
        }
    }

    /**
     * Begin playback from pause state.
     */
    private void resumePlayback() {
        // Resume only works from Paused. Retrieving and Playing are rejected with a warning.
        if (state != null && state != State.Paused) {
            Logger.logWarning(logTag, "Trying to resume song when not paused");
            return;
        }

        // If we're paused, just continue playback and return.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            setState(State.Playing);
            broadcastEvent(EVENT_UPDATE_UI);
            mediaPlayer.start();
        }
    }

    /**
     * Skips currently playing track and starts loading track for next one.
     */
    private void skipTrack() {
        if (state != State.Playing && state != State.Paused) {
            Logger.logWarning(logTag, "Trying to skip song when nothing is playing");
            return;
        }

        // Premium users bypass canSkipCurrent entirely. Everyone else must pass both the skippable
        // flag and the time rule.
        if (!PremiumPrefs.isPremium() && !canSkipCurrent()) {
            Logger.logWarning(logTag, "Trying to skip track which can't be skipped!");
            return;
        }

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        int position = getCurrentPositionSeconds();

        // applyRateType has already reported a stateDisliked rating through sendDislike before calling
        // skipTrack. The separate skip report is suppressed so the same action is not counted
        // twice.
        if (rateType != Const.stateDisliked) {
            playbackTracker.sendSkip(getTrackLoader().getPlaylistTokenValue(), currentTrack.getTrackId(), position);
        }

        broadcastEvent(EVENT_SKIPPED);

        startRetrieving();
    }

    /**
     * Handles a request to stop playback.
     */
    private void processStopRequest() {
        if (state == State.Stopped) {
            return;
        }

        // Stop is refused under the same rule as skipping, so stopping cannot get round the first
        // 5 seconds of a non-positive-id track. The noisy-headphone path for non-premium users
        // lands here and can be refused too.
        if (!isSkipAllowed()) {
            Logger.logWarning(logTag, "Trying to skip ad through stop!");
            return;
        }

        if (trackLoader != null && currentTrack != null && mediaPlayer != null) {
            playbackTracker.sendStop(getTrackLoader().getPlaylistTokenValue(),
                    currentTrack.getTrackId(), getCurrentPositionSeconds());
        }

        stopAndReset();
        stopSelf();
    }

    /**
     * Sets the audio focus value.
     *
     * @param focus Current state of the audio focus.
     */
    private void setAudioFocus(AudioFocus focus) {
        audioFocus = focus;
        Logger.logDebug(logTag, "AudioFocus: " + focus.toString());
    }

    /**
     * Changes the state, logs it and updates the session / notification.
     *
     * @param state New state.
     */
    private void setState(State state) {

        // Entering any state other than Paused clears the user-pause flag, and every state except
        // Stopped requests audio focus. Entering Paused saves the position in milliseconds, or 0
        // when there is no player.
        if (state != State.Paused) {
            pausedByUser = false;
            if (state != State.Stopped) {
                requestAudioFocus();
            }
        } else {
            savedPosition = mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
        }
        this.state = state;

        PlaybackStateCompat newState = new PlaybackStateCompat.Builder()
                .setState(toPlaybackStateCode(this.state), PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1, SystemClock.elapsedRealtime())
                .setActions(getPlaybackActions(this.state))
                .build();

        mediaSession.setPlaybackState(newState);

        startForegroundNotification();

        Logger.logDebug(logTag, "State: " + state.toString());
    }

    private void stopAndReset() {
        currentTrack = null;
        progressState = Const.ProgressState.IDLE;
        progress = 0f;
        rateType = Const.stateNone;

        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        // Order matters. setState calls startForegroundNotification, so stopForeground has to
        // come after it. Otherwise the service would go back into the foreground while stopping.
        setState(State.Stopped);
        if (trackLoader != null) {
            trackLoader.stop();
        }
        stopForeground(true);
        // Passing false keeps the MediaPlayer instance for reuse and only releases the wifi lock.
        releaseMediaPlayer(false);
        broadcastEvent(EVENT_RETRIEVE_UPDATE);
        broadcastEvent(EVENT_STOP);
        mediaSession.setActive(false);
    }

    /**
     * Sends intent to update cache interval in service
     */
    public static void updateCacheInterval(Context context, int cacheInterval){
        Intent intent = AppUtils.createServiceIntent(context.getApplicationContext(), "eu.inmite.prj.lag.youradio.action.CACHE_CHANGE");
        intent.putExtra(Const.cacheIntervalKey, cacheInterval);
        ContextCompat.startForegroundService(context, intent);
        CacheDirs.requestStoragePermission("updateCacheInterval: " + cacheInterval);
    }

    public final Const.ProgressState getProgressState() {
        return progressState;
    }

    public final float getProgress() {
        return progress;
    }

    public int getSavedPosition() {
        return savedPosition;
    }

    private void updateWidget() {
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        ComponentName widget = new ComponentName(this, PlaybackAppWidgetProvider.class);
        RemoteViews views = PlaybackAppWidgetProvider.buildRemoteViews(this);

        boolean active = (state != State.Stopped);
        views.setViewVisibility(R.id.play, active ? View.GONE : View.VISIBLE);
        views.setViewVisibility(R.id.stop, active ? View.VISIBLE : View.GONE);

        views.setViewVisibility(R.id.dislike_area, (rateType == Const.stateDisliked) ? View.GONE : View.VISIBLE);
        views.setViewVisibility(R.id.disliked_area, (rateType == Const.stateDisliked) ? View.VISIBLE : View.GONE);
        views.setViewVisibility(R.id.like_area, (rateType == Const.stateLiked) ? View.GONE : View.VISIBLE);
        views.setViewVisibility(R.id.liked_area, (rateType == Const.stateLiked) ? View.VISIBLE : View.GONE);

        if (state == State.Playing && currentTrack != null) {
            views.setViewVisibility(R.id.trackinfo, View.VISIBLE);
            // The skip button is shown only for skippable tracks. INVISIBLE keeps its space in the
            // layout.
            views.setViewVisibility(R.id.skip, currentTrack.isSkipped() ? View.VISIBLE : View.INVISIBLE);
            views.setTextViewText(R.id.trackinfo, Html.fromHtml(currentTrack.getTitle()));
            views.setTextViewText(R.id.artistinfo, Html.fromHtml(currentTrack.getArtist()));
            try {
                Bitmap albumArt = trackLoader.getCircleCover();

                if (albumArt != null) {
                    views.setImageViewBitmap(R.id.cover, albumArt);
                } else {
                    views.setImageViewResource(R.id.cover, R.drawable.widget_cover);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                views.setImageViewResource(R.id.cover, R.drawable.widget_cover);
            }
        } else {
            boolean isRetrieving = (state == State.Retrieving);
            views.setViewVisibility(R.id.trackinfo, View.GONE);
            views.setViewVisibility(R.id.skip, View.VISIBLE);
            // While retrieving, the last cover stays in place and a loading text is shown. When
            // stopped, the default cover is restored.
            views.setTextViewText(R.id.artistinfo, isRetrieving ? getString(R.string.loading_track) : "");
            if (!isRetrieving) {
                views.setImageViewResource(R.id.cover, R.drawable.widget_cover);
            }
        }

        Logger.logWarning("PlaybackAppWidgetProvider", "Widget updated from service");
        manager.updateAppWidget(widget, views);
    }

    /**
     * Returns cover of currently playing song.
     *
     * @return Bitmap of cover
     */
    private Bitmap getAlbumArtBitmap() {
        Bitmap coverBitmap = trackLoader.getCoverBitmap();
        if (coverBitmap == null) return null;
        // RGB_565 halves memory compared with ARGB_8888. For example, a 500x500 cover takes 500000
        // bytes instead of 1000000. The copy gives the session its own mutable bitmap.
        return coverBitmap.copy(Bitmap.Config.RGB_565, true);
    }

    /**
     * Helper methods for sending events and error and step messages.
     */

    private void showError(int strRes) {
        Bundle bundle = new Bundle();
        bundle.putString("errorMsg", getString(strRes));
        broadcastEventWithExtras(EVENT_INFO, bundle);
    }

    private void broadcastEvent(String event) {
        broadcastEventWithExtras(event, null);
    }

    private void broadcastEventWithExtras(String event, Bundle extras) {
        Intent intent = new Intent();
        intent.setAction(event);
        // Limits delivery to receivers in that package.
        intent.setPackage("eu.inmite.prj.lag.youradio") ;
        if (extras != null) {
            intent.putExtras(extras);
        }


        sendBroadcast(intent);

        // Progress and cache events can arrive often, so they skip the widget refresh. Every other
        // event refreshes the widget.
        if (!event.equals(EVENT_RETRIEVE_UPDATE) && !event.equals(EVENT_CACHE_UPDATE)) {
            updateWidget();
        }
    }


    /** *****************
     * AUDIO FOCUS *
     ****************** */

    // the audio manager
    AudioManager audioManager;

    /**
     * Requests audio focus if we don't have it yet.
     */
    void requestAudioFocus() {
        // Focus is requested at most once until it is released. It is recorded only when the
        // helper grants it.
        if (audioFocus != AudioFocus.Focused && audioFocusHelper != null && audioFocusHelper.requestFocus()) {
            setAudioFocus(AudioFocus.Focused);
        }
    }

    /**
     * Called when audio focus is gained.
     */
    @Override
    public void onAudioFocusGained() {
        Logger.logDebug(logTag, "Gained audio focus...");

        setAudioFocus(AudioFocus.Focused);
        // Focus gain only matters when a track is loaded. During Retrieving or Stopped there is
        // nothing to restore.
        if (state == State.Playing || state == State.Paused) {
            // Update the player state based on the change
            applyVolumeAndPlay();
        }
    }

    /**
     * Called when audio focus is lost.
     */
    @Override
    public void onAudioFocusLost(boolean canDuck) {
        Logger.logDebug(logTag, "Lost audio focus..." + (canDuck ? "can duck" : "no duck"));

        setAudioFocus(canDuck ? AudioFocus.NoFocusCanDuck : AudioFocus.NoFocusNoDuck);

        // Focus loss only acts on a player that is currently sounding.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            applyVolumeAndPlay();
        }
    }


    /**
     * Releases audio focus.
     */
    void releaseAudioFocus() {
        // Focus is abandoned only if it is currently held. On failure, the state stays Focused.
        if (audioFocus == AudioFocus.Focused && audioFocusHelper != null && audioFocusHelper.abandonFocus()) {
            setAudioFocus(AudioFocus.NoFocusNoDuck);
        }
    }

    /**
     * Auxiliary method to configure proper current louder.
     */
    void applyVolumeAndPlay() {
        if (mediaPlayer == null) {
            // we don't have a media player, so there's nothing we can do :-(
            Logger.logError(logTag, "Trying to config media player which is null! This is ok when destroying service.");
            return;
        }

        // Losing focus without ducking pauses via setState without setting pausedByUser, so
        // regaining focus resumes playback automatically.
        if (audioFocus == AudioFocus.NoFocusNoDuck) {
            // we have no focus and can't duck, so pause the media
            if (mediaPlayer.isPlaying()) {
                setState(State.Paused);
                mediaPlayer.pause();
                broadcastEvent(EVENT_UPDATE_UI);
            }
        } else {
            // we can be loud -- set the correct volume and continue
            if (audioFocus == AudioFocus.NoFocusCanDuck)
                mediaPlayer.setVolume(0.1f, 0.1f);
            else
                mediaPlayer.setVolume(1.0f, 1.0f);

            // A pause the user asked for is never undone by a focus change.
            if (!mediaPlayer.isPlaying() && !pausedByUser) {
                setState(State.Playing);
                mediaPlayer.start();
                broadcastEvent(EVENT_UPDATE_UI);
            }
        }
    }

    /**
     * Unbinds the remote service, stops the MusicManager (destroying it too when all is set),
     * leaves the foreground state, releases the wifi lock, possibly the media player,
     * and abandons audio focus.
     */
    private void tearDown(boolean all) {
        // With all=false only the loader is stopped. With true the loader is destroyed and nulled,
        // and the media player is released.
        if (remoteServiceHelper.isStarted()) {
            remoteServiceHelper.shouldStop();
        }

        if (trackLoader != null) {
            trackLoader.stop(); //stop, however, in all cases
            if (all) {
                trackLoader.destroy();
                trackLoader = null;
            }
        }
        stopForeground(true);
        releaseMediaPlayer(all);
        releaseAudioFocus();
    }


    /**
     * Releases the wifi lock and possibly the MediaPlayer.
     *
     * @param releaseMediaPlayer Indicates whether the Media Player should also
     *                           be released or not
     */
    void releaseMediaPlayer(boolean releaseMediaPlayer) {
        // The player is reset before being released and nulled, so the next play request creates a
        // new one in initMediaPlayer.
        if (releaseMediaPlayer) {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        if (wifiLock.isHeld()) wifiLock.release();
    }

    void startForegroundNotification() {

        try {
            NotificationCompat.Builder builder = NotificationHelper.buildNotification(this, mediaSession);
            // Below TIRAMISU the two-argument overload is used. From TIRAMISU on, the media
            // playback service type is passed explicitly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                startForeground(1, builder.build());
            } else {
                startForeground(1, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles headphones coming unplugged.
     */
    private final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.logDebug(PlaybackService.this.logTag, "onReceive Headset || state: " + state);

            // Unplugging headphones pauses playback for premium users with a track loaded. In
            // every other case it tries to stop, which can be refused under the skip rule.
            if ((state == PlaybackService.State.Playing || state == PlaybackService.State.Paused) && PremiumPrefs.isPremium()) {
                pausePlayback();
            } else {
                processStopRequest();
            }

        }
    };

    public class LocalBinder extends Binder {
        public PlaybackService getService() {
            return PlaybackService.this;
        }
    }

    public final CachedTrack getCurrentTrack() {
        return currentTrack;
    }

    public final MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public final MusicManager getTrackLoader() {
        return trackLoader;
    }

}
