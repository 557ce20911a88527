/*
 * Drives the main player screen on top of PlaybackActivityBase. It reads state from the bound
 * playback service and pushes it into the cover, progress, button and text views, and it sends
 * play, pause, rate and skip requests back to that service. Deep links and activity results are
 * turned into a fresh playback session through restartPlayback. Most service callbacks end in
 * refreshAllViews or one of its update steps, and updateProgressLoop keeps polling the MediaPlayer
 * while a track plays. Premium status, read from PremiumPrefs each time it is needed, decides the
 * cache display, cover loading, progress direction, pausing and upsell prompts.
 */
package com.belvefen.youradio.ui.activities;

import analytics.AnalyticsInitializer;
import app.api.request.NotificationsCountRequest;
import app.billing.PremiumBillingManager;
import app.model.CachedTrack;
import app.premium.BitmapLoadTask;
import app.premium.PremiumPrefs;
import app.ui.listener.LoadingDialog;
import app.ui.listener.SwipeGestureListener;
import app.ui.listener.UserActivityTracker;
import app.util.AppUtils;
import app.util.CacheDirs;
import app.util.Logger;
import app.util.NotificationTimeUtils;
import app.util.RenderScriptBlur;
import app.util.ShareHelper;
import app.util.UserPrefs;
import app.util.ViewAnimations;
import sync.CacheSyncTask;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belvefen.youradio.R;
import com.belvefen.youradio.common.Const;
import com.belvefen.youradio.io.model.Count;
import com.belvefen.youradio.playback.MusicManager;
import com.belvefen.youradio.playback.PlaybackService;
import com.belvefen.youradio.ui.activities.profile.BuyActivity;
import com.belvefen.youradio.ui.dialogs.MyHitsDialog;
import com.belvefen.youradio.ui.dialogs.MyNewsDialog;
import com.belvefen.youradio.ui.dialogs.PremiumBuyDialog;
import com.belvefen.youradio.ui.dialogs.RateAppDialog2;
import com.belvefen.youradio.ui.fragments.profile.BuyFragment;
import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class MainActivity extends PlaybackActivityBase {
    /**
     * Resource id of the header shown in the mood list. It is written to the saved-state bundle
     * and read back in onCreate to reopen the same list.
     */
    public int moodListHeader;

    /**
     * Created in onCreate after the tutorial check and fed every touch on albumArt through
     * onTouchDetected.
     */
    private GestureDetector gestureDetector;

    /**
     * Shared by animatePlayButton and animateRateButton, so whichever runs later cancels the set
     * the other one started.
     */
    private AnimatorSet playAnimation;

    /**
     * Kept together with coverBitmap as a pair. Both are set only when both are non-null, and
     * onSaveInstanceState writes them only in that case.
     */
    private Bitmap backgroundBitmap;

    private Bitmap coverBitmap;

    /**
     * Null until the first successful NotificationsCountRequest. While it is null,
     * updateNotificationBadge leaves the marker untouched.
     */
    private Integer notificationCount;

    /**
     * The premium cache animation from updateCacheProgress. It is kept so the non-premium branch
     * can cancel a run that is still going.
     */
    private AnimatorSet progressAnimation;

    private LoadingDialog loadingDialog;

    @Override
    protected void applyWindowInsets(int topInset, int bottomInset) {
        // The mini player and panel heights grow by the bottom inset, and the toolbar by the top
        // inset. For example, a 48 px bottom inset with a 56 px mini player makes the panel and
        // mini player 104 px tall.
        super.applyWindowInsets(topInset, bottomInset);
        int miniPlayerHeight = getResources().getDimensionPixelSize(R.dimen.mini_player_height);

        slidingLayout.setPanelHeight(bottomInset + miniPlayerHeight);

        ViewGroup.LayoutParams lp = miniPlayer.getLayoutParams();
        lp.height = bottomInset + miniPlayerHeight;
        miniPlayer.requestLayout();

        lp = miniToolbar.getLayoutParams();
        lp.height = topInset + miniPlayerHeight;
        miniToolbar.requestLayout();

        // The top inset pads the content container and the bottom inset pads the main controls, so
        // neither sits under the system bars.
        container.setPadding(0, topInset, 0, 0);
        mainControls.setPadding(0, 0, 0, bottomInset);
    }

    private void resizeLayoutsForPortrait() {
        // Landscape keeps the layout sizes from the XML, and only portrait is resized here.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            return;
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams lp = albumArt.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The art is as wide as the parent and as tall as the smaller of the screen height minus
        // 300 dp and the screen width. For example, if 300 dp is 900 px on a 1080×1920 display,
        // the height is min(1020, 1080) = 1020.
        lp.height = Math.min(height - AppUtils.dpToPx(300, this),
                width);

        albumArt.setPadding(AppUtils.dpToPx(40, this), 0, AppUtils.dpToPx(40, this), 0);
        albumArt.setLayoutParams(lp);
        // The same params object is given to both views, so the card container always matches the
        // art size.
        cardContainer.setLayoutParams(lp);
    }

    private void animatePlayButton(boolean play) {
        // The icon shows the state being switched to: pause when play is true, play otherwise.
        if (play) {
            actionIcon.setImageResource(R.drawable.ic_player_music_pause);
        } else {
            actionIcon.setImageResource(R.drawable.ic_player_music_play);
        }

        // A running set is cancelled before it is replaced, so two sets never drive actionIcon,
        // cardContainer and playInfoView at once.
        if (playAnimation != null && playAnimation.isRunning()) {
            playAnimation.cancel();
        }

        playAnimation = new AnimatorSet();
        // Over 1000 ms the icon scales out and back in while the card fades out and the info view
        // fades in. The alpha keyframes in the last two calls run in opposite directions.
        playAnimation.playTogether(ViewAnimations.animateScale(actionIcon, 1000, false, 0, 0, 0.8f),
                ViewAnimations.animateScale(actionIcon, 1000, true, 0, 0, 0.8f),
                ViewAnimations.animateAlpha(cardContainer, 1000, 0, 1, 1, 1, 0),
                ViewAnimations.animateAlpha(playInfoView, 1000, 1, 0, 0, 0, 1));
        playAnimation.start();
    }

    private void animateRateButton(int rateType) {
        // Any rating other than Const.stateLiked is shown with the thumbs-down icon.
        boolean thumbUp = rateType == Const.stateLiked;

        if (thumbUp) {
            actionIcon.setImageResource(R.drawable.ic_player_music_thumbupoff);
        } else {
            actionIcon.setImageResource(R.drawable.ic_player_music_thumbdown_off);
        }

        if (playAnimation != null && playAnimation.isRunning()) {
            playAnimation.cancel();
        }

        playAnimation = new AnimatorSet();
        playAnimation.playTogether(ViewAnimations.animateScale(actionIcon, 1000, false, 0, 0, 0.8f),
                ViewAnimations.animateScale(actionIcon, 1000, true, 0, 0, 0.8f),
                ViewAnimations.animateAlpha(cardContainer, 1000, 0, 1, 1, 1, 0),
                ViewAnimations.animateAlpha(playInfoView, 1000, 1, 0, 0, 0, 1));
        playAnimation.start();
    }

    /**
     * Registered in onResume and unregistered in onPause, so a created-mood dialog only opens
     * while this screen is in the foreground.
     */
    private final BroadcastReceiver moodCreatedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra must be present, because switching on a null String throws
            // NullPointerException. Any other value shows no dialog.
            switch (intent.getStringExtra("mood_created_type_extra")) {
                case "my_hits_mood_type":
                    MyHitsDialog.newInstance("state_created").show(getSupportFragmentManager(), "MyHitsDialog");
                    break;
                case "my_news_mood_type":
                    MyNewsDialog.newInstance("state_created").show(getSupportFragmentManager(), "MyNewsDialog");
                    break;
            }
        }
    };

    private BroadcastReceiver hidePanelReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "Hiding the player panel");
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
    };

    private void clearPendingState() {

    }

    private void syncStartupState() {
        // A logged-in user runs the cache sync when CacheSyncTask.shouldRun allows it. A
        // logged-out user always has the premium flag cleared, so premium UI cannot persist after
        // logout.
        if (UserPrefs.isLoggedIn()) {
            if (CacheSyncTask.shouldRun()) {
                new CacheSyncTask().execute();
            }
        } else {
            if (PremiumPrefs.isPremium()) {
                PremiumPrefs.setPremium(false);
            }
        }
    }

    /**
     * Rebuilds the incoming data and type as a plain ACTION_VIEW and collects one explicit intent
     * for each matching activity outside this app's own package.
     */
    private void openExternalViewer(Intent intent) {
        Intent remoteIntent = new Intent();
        remoteIntent.setAction(Intent.ACTION_VIEW);
        remoteIntent.setDataAndType(intent.getData(), intent.getType());
        List<ResolveInfo> pkgAppsList = getPackageManager().queryIntentActivities(remoteIntent, 0);
        List<Intent> list = new ArrayList<>();
        String appPackage = getApplicationContext().getPackageName();
        for (ResolveInfo info : pkgAppsList) {
            String name = info.activityInfo.packageName;
            if (!appPackage.equals(name)) {
                Intent view = new Intent(Intent.ACTION_VIEW);
                view.setDataAndType(remoteIntent.getData(), remoteIntent.getType());
                view.setPackage(remoteIntent.getPackage());
                view.setComponent(new ComponentName(name, info.activityInfo.name));
                list.add(view);
            }
        }
        // With more than one candidate, the entry at index 1 is started. Otherwise index 0 is
        // tried, and with an empty list the IndexOutOfBoundsException is caught, so this activity
        // stays open.
        if (list.size() > 1) {
            startActivity(list.get(1));
            finish();
        } else {
            try {
                startActivity(list.get(0));
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String getMoodName() {
        // Falls back to an empty string when no mood name has been stored yet.
        return CacheDirs.getMusicManagerPrefs().getString("moodName", "");
    }

    private boolean isPausedByUser() {
        // True only when the service is bound, paused and the user is premium, since only premium
        // users can pause instead of stop.
        return isBound && playbackService.getState() == PlaybackService.State.Paused && PremiumPrefs.isPremium();
    }

    private boolean isMoodListShown() {
        return moodsFragment.isVisible() || moodListFragment.isVisible();
    }

    private void setCacheInterval(int interval) {
        // The new interval is stored first, so updateDurationFromPrefs reads the updated value.
        CacheDirs.getMusicManagerPrefs().edit().putInt(Const.cacheIntervalKey, interval).apply();
        updateDurationFromPrefs();
    }

    private boolean isRetrieving() {
        return isBound && playbackService.getState() == PlaybackService.State.Retrieving;
    }

    private boolean onTouchDetected(View v, MotionEvent event) {
        // onBeforeClick runs before the gesture detector, and the detector's result decides
        // whether the touch is consumed.
        onBeforeClick();
        return gestureDetector.onTouchEvent(event);
    }

    private void onDragClicked(View v) {
        showSongInfo();
    }

    protected void showSongInfo() {
        // Shares the current track's banner URL. It does nothing when unbound, when there is no
        // track, or when the track has no banner.
        if (!isBound) return;
        CachedTrack track = playbackService.getCurrentTrack();
        if (track != null) {
            String url = track.getBannerUrl();
            if (url == null) {
                return;
            }
            ShareHelper.share(this, url, R.string.title_share_mood);
        }
    }

    private void expandDragView() {
        dragView.setVisibility(View.VISIBLE);
        // Full offset is set before the expanded state, matching showExpandedPanel.
        setPanelOffset(1);
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    private void updateRatingText(ValueAnimator animator) {
        // the cache interval is converted to whole minutes before scaling to percent
        double k = CacheDirs.getMusicManagerPrefs().getInt(Const.cacheIntervalKey, 3600) / 60 / 100.0;
        int time = (Integer) animator.getAnimatedValue();

        // The animated cache value is also turned into minutes. For example, 1800 becomes 30, and
        // 30 / 0.6 = 50 is shown as 50 percent; the result is capped at 100.
        time = time / 60;
        titleText.setText(String.format(getString(R.string.main_rated_advanced), "" + Math.min((int) (time / k), 100), time));
    }

    private void sendRate(int rateType) {
        // The rating goes to the service as a RATE action carrying the rateType extra, started as
        // a foreground service.
        Intent rateIntent = AppUtils.createServiceIntent(getApplicationContext(), "eu.inmite.prj.lag.youradio.action.RATE");
        rateIntent.putExtra("rateType", rateType);
        ContextCompat.startForegroundService(this, rateIntent);
        // The chosen button is disabled so it cannot be sent twice, and the opposite button is
        // unchecked and re-enabled so the rating can still be changed.
        if (rateType == Const.stateLiked) {
            FlurryAgent.logEvent("thumbs-up");
            thumbsUpButton.setEnabled(false);
            thumbsDownButton.setChecked(false);
            thumbsDownButton.setEnabled(true);
        } else {
            FlurryAgent.logEvent("thumbs-down");
            thumbsDownButton.setEnabled(false);
            thumbsUpButton.setChecked(false);
            thumbsUpButton.setEnabled(true);
        }
        animateRateButton(rateType);
    }

    private void clearCoverDrawables(boolean playback) {
        titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        titleText.setPadding(0, 0, 0, 0);
    }

    /**
     * The manager's bitmaps are applied even if they are null. The fields are updated only when
     * both exist, which keeps the pair consistent for saved state.
     */
    private void updateCover(CachedTrack track) {
        if (isBound) {
            MusicManager manager = playbackService.getTrackLoader();
            if (manager != null && track != null) {
                ViewAnimations.setBitmapWithTransition(albumArt, manager.getCoverBitmap());
                ViewAnimations.setBitmapWithTransition(backgroundImage, manager.getBlurredCover());

                if (manager.getBlurredCover() != null && manager.getCoverBitmap() != null) {
                    backgroundBitmap = manager.getBlurredCover();
                    coverBitmap = manager.getCoverBitmap();
                }
            } else {
                // Without a loader or track, the cover is loaded synchronously from the cached
                // pair or the stored file.
                loadCoverImages(true);
            }
        }
    }

    /**
     * Each view is null-checked, so this can run before every view exists.
     */
    private void updateControls(boolean enabled) {
        if (skipButton != null) {
            skipButton.setEnabled(enabled);
            skipButton.setVisibility(View.VISIBLE);
        }
        if (thumbsUpButton != null) {
            thumbsUpButton.setEnabled(enabled);
            if (!enabled) {
                thumbsUpButton.setChecked(false);
            }
        }
        if (thumbsDownButton != null) {
            thumbsDownButton.setEnabled(enabled);
            if (!enabled) {
                thumbsDownButton.setChecked(false);
            }
        }
        if (playButton != null) {
            // Both toggles show checked only while enabled and not paused by a premium user.
            playButton.setChecked(enabled && !isPausedByUser());
            pauseButton.setChecked(enabled && !isPausedByUser());
        }
        // Disabling also wipes the track text and leaves only the mood name in the mini player.
        if (playInfoView != null && !enabled) {
            playInfoView.clearText();
            infoViewPlayer.clearText();
            infoViewPlayer.setSongInfo(getMoodName(), "", "");
        }
    }

    private void loadCoverImages(boolean synchronous) {
        // The order is the cached bitmap pair first, then the premium nextCover file, then the
        // placeholder art on a dark background. Non-premium users have no path, so they skip the
        // file step.
        SharedPreferences preferences = CacheDirs.getMusicManagerPrefs();
        String path = null;
        if (PremiumPrefs.isPremium()) {
            path = preferences.getString("nextCover", null);
        }

        if (backgroundBitmap != null && coverBitmap != null) {
            albumArt.setImageBitmap(coverBitmap);
            backgroundImage.setImageBitmap(backgroundBitmap);
        } else if (path != null && new File(path).exists()) {
            // synchronous false decodes asynchronously through BitmapLoadTask; true decodes
            // synchronously on the current thread.
            if (!synchronous)
                new BitmapLoadTask(albumArt, backgroundImage).execute(path);
            else {
                File file = new File(path);
                if (file.exists()) {
                    // The cover file is stored Base64-encoded, so it is decoded through a Base64
                    // stream before BitmapFactory reads it; the stream closes however this ends.
                    try (Base64InputStream is = new Base64InputStream(new FileInputStream(file), Base64.DEFAULT)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        // The blur works on a half-size copy. For example, a 600×600 cover is
                        // blurred at 300×300 with radius 25, and the copy is recycled afterwards
                        // while the full bitmap is shown as the album art.
                        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
                        Bitmap blurred = RenderScriptBlur.blurBitmap(this, scaled, 25);
                        scaled.recycle();

                        albumArt.setImageBitmap(bitmap);
                        backgroundImage.setImageBitmap(blurred);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed read or decode falls back to the same placeholders used when
                        // there is no file.
                        albumArt.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_no_disc));
                        backgroundImage.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.playerbottom_bckg));
                    }
                }
            }
        } else {
            albumArt.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_no_disc));
            backgroundImage.setBackgroundColor(Color.parseColor("#101010"));
            backgroundImage.setImageBitmap(null);
        }
    }

    private void setRateButtonsEnabled(boolean enabled) {
        thumbsUpButton.setEnabled(enabled);
        thumbsDownButton.setEnabled(enabled);
    }

    private void showRateDialog() {
        DialogFragment rateDialog = RateAppDialog2.createIfAllowed();
        if (rateDialog != null) {
            rateDialog.show(getSupportFragmentManager(), "RateAppDialog");
        }
    }

    private void updateNotificationBadge() {
        // Nothing is shown until a count has been fetched.
        if (notificationCount == null) {
            return;
        }
        // A logged-out user always gets the marker cleared, whatever count was fetched.
        int count = UserPrefs.isLoggedIn() ? notificationCount : 0;

        if (count == 0) {
            getMoodsFragment().setNotificationMarker(null);
        } else {
            // Counts above 99 are capped with a plus sign. For example, 150 gives "99+" and 42
            // gives "42".
            getMoodsFragment().setNotificationMarker(String.valueOf((Math.min(99, count)) + (count > 99 ? "+" : "")));
        }
    }

    private void updateButtonBackgrounds() {
        // Premium and non-premium users get different selector drawables on both play and pause.
        playButton.setBackgroundResource(PremiumPrefs.isPremium() ? R.drawable.player_blueselector : R.drawable.player_blueselector_noprem);
        pauseButton.setBackgroundResource(PremiumPrefs.isPremium() ? R.drawable.player_blueselector : R.drawable.player_blueselector_noprem);
    }

    private void updateProgressType() {
        if (isBound) {
            Const.ProgressState state = playbackService.getProgressState();
            // Any state other than PLAY replaces both info views with the no-song title.
            if (state != Const.ProgressState.PLAY) {
                infoViewPlayer.setSongInfo(getString(R.string.player_no_song_title), "", "");
                playInfoView.setSongInfo(getString(R.string.player_no_song_title), "", "");
            }
            // Non-premium users see PREPARE instead of DOWNLOAD. The early return also skips the
            // reversal step at the end of this method for that case.
            if (state == Const.ProgressState.DOWNLOAD && !PremiumPrefs.isPremium()) {
                progressView.setProgressType(Const.ProgressState.PREPARE);
                miniProgressView.setProgressType(Const.ProgressState.PREPARE);
                return;
            } else {
                progressView.setProgressType(state);
                miniProgressView.setProgressType(state);
                if (state == Const.ProgressState.DOWNLOAD) {
                    // Only the large progress view shows the download percentage.
                    progressView.setDownloadProgress(playbackService.getProgress());
                }
            }
        }
        // Non-premium progress is always reversed; only premium users can flip it, through
        // onProgressClick.
        if (!PremiumPrefs.isPremium()) {
            progressView.setReversed(true);
            miniProgressView.setReversed(true);
        }
    }

    /**
     * Reschedules itself every 200 ms only while the state is Playing. Pausing or stopping ends
     * the chain, and a later call from onPlayStarted or refreshAllViews starts it again.
     */
    private void updateProgressLoop() {
        if (!isBound)
            return;
        if (PlaybackService.isPlayingOrPaused(playbackService)) {
            MediaPlayer player = playbackService.getMediaPlayer();
            if (player != null) {
                if (playbackService.getState() == PlaybackService.State.Paused) {
                    progressView.setProgressType(Const.ProgressState.IDLE);
                } else if (playbackService.getState() == PlaybackService.State.Retrieving) {
                    progressView.setProgressType(Const.ProgressState.DOWNLOAD);
                } else if (playbackService.getState() == PlaybackService.State.Playing) {
                    progressView.setProgressType(Const.ProgressState.PLAY);
                    miniProgressView.setProgressType(Const.ProgressState.PLAY);
                    miniProgressView.setProgress(100);
                }
                // While paused, the position comes from the service's saved position rather than
                // the player. The fraction is computed in float, so for example 30000 of 120000 ms
                // gives 0.25.
                float position = playbackService.getState() == PlaybackService.State.Paused ? playbackService.getSavedPosition() : player.getCurrentPosition();
                int duration = player.getDuration();
                progressView.setProgress(position / duration);
                loadingBar.setMax(duration);
                loadingBar.setProgress((int) position);

                progressView.updateTime((int) position, duration);
                // Skip and play become available again as soon as the service allows them, without
                // waiting for a full refresh.
                if (skipButton.getVisibility() == View.INVISIBLE && playbackService.canSkipCurrent()) {
                    skipButton.setVisibility(View.VISIBLE);
                }
                if (!playButton.isEnabled() && playbackService.isSkipAllowed()) {
                    playButton.setEnabled(true);
                    pauseButton.setEnabled(true);
                }
                if (playbackService.getState() == PlaybackService.State.Playing) {
                    // The Handler is created on the calling thread, which is the UI thread for
                    // every caller here, so the next poll runs on the same looper.
                    new Handler().postDelayed(() -> updateProgressLoop(), 200L);
                }
            }
        } else if (playbackService.getState() == PlaybackService.State.Stopped) {
            // A stopped service resets the progress view once and does not reschedule.
            progressView.reset(true);
        }
    }

    private void updateMoodLabel(String postfix) {
        // The label always comes from the stored mood name.
        String text = CacheDirs.getMusicManagerPrefs().getString("moodName", "");
        moodNameText.setText(text);
    }

    private void updateViewsFromService() {
        if (isBound) {
            CachedTrack track = playbackService.getCurrentTrack();
            updateCover(track);
            // INVISIBLE keeps the skip button's space, so the control row does not shift.
            skipButton.setVisibility(playbackService.canSkipCurrent() ? View.VISIBLE : View.INVISIBLE);
            boolean skipAllowed = playbackService.isSkipAllowed();
            playButton.setEnabled(skipAllowed);
            pauseButton.setEnabled(skipAllowed);
            // A positive track id is a real song. An id of 0 shows the start prompt, and a null
            // track or negative id shows only the mood name.
            if (track != null && track.getTrackId() > 0) {
                ViewAnimations.animateSupportAlpha(playInfoView, 255);
                playInfoView.setSongInfo(track.getTitle(), track.getArtist(), track.getAlbum());
                // The mini player gets HTML with the artist in bold, followed by the title.
                infoViewPlayer.setSongInfo("<b>" + track.getArtist() + "</b> - " + track.getTitle(), track.getAlbum(), track.getAlbum());
            } else {
                playInfoView.clearText();
                infoViewPlayer.clearText();
                if (track != null && track.getTrackId() == 0) {
                    playInfoView.setSongInfo(getString(R.string.main_start), "", "");
                    infoViewPlayer.setSongInfo(getString(R.string.main_start), "", "");
                } else {
                    infoViewPlayer.setSongInfo(getMoodName(), "", "");
                }
            }
            // rateType 1 checks the thumbs-up button and 2 the thumbs-down button. A rated track has its
            // own rating's button disabled, and rateType 0 leaves the enabled state unchanged.
            thumbsUpButton.setChecked(playbackService.rateType == 1);
            thumbsDownButton.setChecked(playbackService.rateType == 2);
            // Rating is only possible while a track is playing or paused, and in every other state
            // both rating buttons are disabled.
            if (!PlaybackService.isPlayingOrPaused(playbackService)) {
                setRateButtonsEnabled(false);
            } else {
                if (playbackService.rateType != 0) {
                    thumbsUpButton.setEnabled(!(playbackService.rateType == 1));
                    thumbsDownButton.setEnabled(!(playbackService.rateType == 2));
                }
            }
        }
    }

    @Override
    public void onPositiveClicked(String tag) {
        switch (tag) {
            case "tooltip_create_mood_tag":
                Intent createMood = new Intent(MainActivity.this, CreateMoodActivity.class);
                startActivity(createMood);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case "tooltip_cache_tag":
                bufferClick();
                break;
            case "tooltip_save_mood_tag":
                // commit writes synchronously, so the flag is stored before moodLikeClicked runs.
                CacheDirs.getMusicManagerPrefs().edit().putBoolean("favoritePlaylist", false).commit();
                moodLikeClicked();
                break;
        }
    }

    @Override
    public void onNegativeClicked(String tag) {
        switch (tag) {
            case "tooltip_save_mood_tag":
                break;
            case "tooltip_search_tag":
                break;
            case "tooltip_my_hits_tag":
                break;
            case "tooltip_create_mood_tag":
                break;
            case "tooltip_like_song_tag":
                break;
        }
    }

    @Override
    public void onTargetClicked(String tag) {

        switch (tag) {
            case "tooltip_save_mood_tag":
                // Same flow as the positive button: the flag is cleared synchronously before the
                // like.
                CacheDirs.getMusicManagerPrefs().edit().putBoolean("favoritePlaylist", false).commit();
                moodLikeClicked();
                break;
            case "tooltip_search_tag":
                moodsFragment.searchClick();
                break;
            case "tooltip_my_hits_tag":
                moodsFragment.selectMyHitsMood();
                break;
            case "tooltip_like_song_tag":
                onThumbsUp();
                break;
            case "tooltip_cache_tag":
                bufferClick();
                break;
            case "tooltip_create_mood_tag":
                Intent createMood = new Intent(MainActivity.this, CreateMoodActivity.class);
                startActivity(createMood);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }

    @Override
    protected void onCacheUpdate() {
        updateCacheProgress();
    }

    @Override
    protected void onThumbsDown() {
        sendRate(Const.stateDisliked);
    }

    /**
     * Returns true only for the exact playlist token while the service is Playing. A paused or
     * retrieving mood with the same token returns false.
     */
    public boolean isPlayingMood(String token) {
        if (playbackService != null && playbackService.getState() != null) {
            if (playbackService.getTrackLoader() != null && playbackService.getTrackLoader().getPlaylistTokenValue() != null && playbackService.getTrackLoader().getPlaylistTokenValue().equals(token)
                    && playbackService.getState() == PlaybackService.State.Playing) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onThumbsUp() {
        sendRate(Const.stateLiked);

        // The like is counted before the check, so the every-tenth rule sees this like.
        UserActivityTracker.incrementLikeCount();
        if (RateAppDialog2.shouldShowEveryTenth()) {
            showRateDialog();
        }
    }

    @Override
    protected void onFavoriteToggled(boolean wasSaved) {
        // The play-button animation is reused as feedback for the favorite toggle.
        animatePlayButton(wasSaved);
        // Only saving the mood (it was not saved before the toggle) counts toward the every-fifth
        // rate prompt.
        if (!wasSaved) {
            UserActivityTracker.incrementMoodSavedCount();
            if (RateAppDialog2.shouldShowEveryFifth())
                showRateDialog();
        }
    }

    @Override
    protected void onNextClick() {
        // Non-premium users are sent to purchase, as a dialog fragment on tablets and as a full
        // activity on phones. Premium users get the mood info panel.
        if (!PremiumPrefs.isPremium()) {
            boolean tablet = getResources().getBoolean(R.bool.is_tablet);
            if (tablet)
                BuyFragment.newInstance(false).show(getSupportFragmentManager(), "buy_fragment");
            else
                startActivity(new Intent(MainActivity.this, BuyActivity.class));
        } else {
            moodInfoLayout.setVisibility(View.VISIBLE);
            Animation infoSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_menuitems);
            infoSlideDown.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    // The overlay appears only once the slide-down finishes, so it does not cover
                    // the panel while it is moving.
                    moodInfoOverlay.setVisibility(View.VISIBLE);
                }
            });
            moodInfoLayout.startAnimation(infoSlideDown);
        }
    }

    @Override
    protected void onProgressClick() {
        // Only premium users can flip the progress direction, and non-premium progress is forced
        // back to reversed in updateProgressType.
        if (!PremiumPrefs.isPremium()) {
            return;
        }

        progressView.setReversed(!progressView.isReversed());
    }

    @Override
    protected void onDurationChanged() {
        updateCacheProgress();
    }

    @Override
    protected void onRetrieveUpdate() {
        updateProgressType();
    }

    public void showExpandedPanel() {
        // Same steps as expandDragView, available to callers outside this class.
        dragView.setVisibility(View.VISIBLE);
        setPanelOffset(1.0f);
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    protected void onPlayStarted() {
        updateFavoriteIcon();
        updateViewsFromService();
        // Starts the 200 ms polling chain for the new track.
        updateProgressLoop();
        updateMoodLabel(null);
        setRateButtonsEnabled(true);
        skipButton.setEnabled(true);
        // If the panel is open with no mood list showing, the moods fragment is put back.
        if (getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED && !isMoodListShown()) {
            showMoodsFragment();
        }

    }

    @Override
    protected void onRetrieveStarted() {
        // While a track is being fetched the controls count as enabled, but rating and skip stay
        // off until onPlayStarted.
        updateControls(true);
        setRateButtonsEnabled(false);
        skipButton.setEnabled(false);
    }

    @Override
    protected void onStopped() {
        updateControls(false);
        // Non-premium users have no stored cover to load, so only premium reloads, and it decodes
        // off the UI thread.
        if (PremiumPrefs.isPremium()) {
            loadCoverImages(false);
        }
    }

    @Override
    protected void onPlayPauseClick() {
        if (playbackService != null && playbackService.getState() != null) {
            boolean autoPlay = false;
            // A checked play button on an idle service starts playback and marks pause as checked
            // too. autoPlay stops the pause branch below from sending a second PLAY.
            if (playButton.isChecked()) {
                if (playbackService.getState() == PlaybackService.State.Playing || playbackService.getState() == PlaybackService.State.Paused) {

                } else {
                    sendPlaybackAction("eu.inmite.prj.lag.youradio.action.PLAY", null);
                    FlurryAgent.logEvent("play-song");
                    autoPlay = true;
                    pauseButton.setChecked(true);
                }
            }

            if (pauseButton.isChecked()) {
                if (playbackService.getState() == PlaybackService.State.Playing || playbackService.getState() == PlaybackService.State.Paused) {

                } else {
                    if (!autoPlay) {
                        sendPlaybackAction("eu.inmite.prj.lag.youradio.action.PLAY", null);
                        FlurryAgent.logEvent("play-song");
                    }
                    playButton.setChecked(true);
                }
            }

            // Premium and playing (not retrieving, paused or stopped): pause, uncheck both buttons
            // and stop here. A paused service resumes instead. Only when neither case applies does
            // an unchecked button stop playback.
            if (PremiumPrefs.isPremium() && !isRetrieving() && playbackService.getState() != PlaybackService.State.Paused && playbackService.getState() != PlaybackService.State.Stopped) {
                sendPlaybackAction("eu.inmite.prj.lag.youradio.action.PAUSE", null);
                pauseButton.setChecked(false);
                playButton.setChecked(false);
                return;
            } else if (playbackService.getState() == PlaybackService.State.Paused) {
                sendPlaybackAction("eu.inmite.prj.lag.youradio.action.PLAY", null);
                FlurryAgent.logEvent("play-song");
                return;
            }

            // Reached only by non-premium users or when the service is retrieving or stopped. If
            // either toggle ended up unchecked, playback is stopped and the controls are disabled.
            if (!pauseButton.isChecked() || !playButton.isChecked()) {
                stopPlaybackService();
                updateControls(false);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result from request 6 starts playback with the returned extras. A failure
        // while logged out finishes the activity and returns without calling super.
        if (requestCode == 6) {
            if (resultCode == RESULT_OK) {
                restartPlayback(data);
            } else if (!UserPrefs.isLoggedIn()) {
                finish();
                return;
            }
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            // The returned extras must contain the interval. It is stored locally and also pushed
            // to the service.
            int interval = data.getExtras().getInt(Const.cacheIntervalKey);
            setCacheInterval(interval);
            PlaybackService.updateCacheInterval(this, interval);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Saved bitmaps are decoded only when both arrays are present, and this happens before
        // super.onCreate runs.
        if (savedInstanceState != null) {
            byte[] backgroundArray = savedInstanceState.getByteArray("background");
            byte[] coverArray = savedInstanceState.getByteArray("cover");
            if (backgroundArray != null && coverArray != null) {
                backgroundBitmap = BitmapFactory.decodeByteArray(backgroundArray, 0, backgroundArray.length);
                coverBitmap = BitmapFactory.decodeByteArray(coverArray, 0, coverArray.length);
            }
        }
        super.onCreate(savedInstanceState);

        AnalyticsInitializer.init(this);

        // The select-content event is logged on every creation, including before the tutorial is
        // finished.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "tunestream");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "music");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // Before the tutorial is finished, creation stops here, so EventBus is not registered.
        // onDestroy checks the same condition before unregistering.
        if (!AppUtils.isTutorialFinished())
            return;

        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);

        PremiumBillingManager pbm = PremiumBillingManager.fromActivity(this);
        // Billing state is refreshed on each creation.
        pbm.refresh();

        syncStartupState();

        playInfoView.bringToFront();
        resizeLayoutsForPortrait();

        gestureDetector = new GestureDetector(this, new SwipeGestureListener(this));

        albumArt.setOnTouchListener(this::onTouchDetected);

        albumArt.setOnClickListener(this::onDragClicked);

        updateMoodLabel(null);

        // A "panel" value of true means the panel was collapsed and restores offset 0, while false
        // restores full offset 1. With no saved state the panel starts collapsed.
        if (savedInstanceState == null) {
            setPanelOffset(0);
        } else {
            boolean panel = savedInstanceState.getBoolean("panel", true);
            if (panel) {
                setPanelOffset(0);
            } else {
                setPanelOffset(1);
            }
            boolean moodList = savedInstanceState.getBoolean("moodListVisible", false);
            if (moodList) {
                // The saved header is the one MoodListFragment stored: saved moods and genres open
                // their own lists, and any other id (a list title, or -1) goes to showMoodCategory.
                int moodHeader = savedInstanceState.getInt("moodListHeader");
                moodListHeader = moodHeader;
                switch (moodHeader) {
                    case R.string.title_saved_moods:
                        showSavedMoods();
                        break;
                    case R.string.title_genres:
                        showGenres();
                        break;
                    default:
                        showMoodCategory(moodHeader);
                        break;

                }
            }
        }

        Intent intent = getIntent();

        // Deep links take their id from the text after the site prefix when the link is a query
        // link, or from the last path segment otherwise.
        if (intent != null && intent.getData() != null) {

            Bundle extras = new Bundle();

            String dataString = intent.getDataString();
            String linkId = null;

            if (dataString.contains("https://www.tunestream.example/?")) {
                // A query link that mentions an artist keeps its whole query, for example
                // "artist=123", and the artist branch below strips the key. Other query links keep
                // only the text after the last '='.
                if (dataString.contains("artist")) {
                    linkId = dataString.replace("https://www.tunestream.example/?", "");
                } else
                    linkId = dataString.substring(dataString.lastIndexOf('=') + 1);

            } else {

                linkId = intent.getData().getLastPathSegment();

            }

            // The order of checks decides ambiguous links: song is checked before artist, and
            // artist before genre. The "blog" exclusion applies to these three but not to the mood
            // or token branch. Anything unmatched goes to an external viewer.
            if (dataString.contains("song") && !dataString.contains("blog")) {
                extras.putStringArray(Const.songIdsKey, new String[]{linkId});
                restartPlayback(new Intent().putExtras(extras));
            } else if (dataString.contains("artist") && !dataString.contains("blog")) {
                if (linkId.contains("artist=")) {
                    linkId = linkId.replace("artist=", "");
                }
                extras.putStringArray(Const.artistIdsKey, new String[]{linkId});
                restartPlayback(new Intent().putExtras(extras));
            } else if (dataString.contains("genre") && !dataString.contains("blog")) {
                extras.putStringArray(Const.genreIdsKey, new String[]{linkId});
                restartPlayback(new Intent().putExtras(extras));
            } else if (dataString.contains("usermood") || dataString.contains("token")) {
                extras.putString(Const.publicTokenKey, linkId);
                restartPlayback(new Intent().putExtras(extras));
            } else {
                openExternalViewer(intent);
            }
        }

        // A one-shot flag set elsewhere hides the panel for this creation and is then cleared, so
        // later creations keep the panel.
        if (PlaybackService.hidePanelOnce) {
            Log.d(TAG, "Hiding the player panel");
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            PlaybackService.hidePanelOnce = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Mirrors the tutorial check in onCreate, so unregister runs only where register ran.
        if (AppUtils.isTutorialFinished()) {
            if (loadingDialog != null) {
                loadingDialog.dismissSafely();
            }
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * EventBus delivers this on the main thread. A premium change refreshes every view and
     * rebuilds the menu, and becoming premium may show the rate prompt.
     */
    public void onEventMainThread(PremiumPrefs.PremiumChangedEvent event) {
        refreshAllViews();
        supportInvalidateOptionsMenu();
        if (PremiumPrefs.isPremium() && RateAppDialog2.canShowDialog()) {
            showRateDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(moodCreatedReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // && binds tighter than ||, so the fetch runs when a logged-in user has no count yet, or
        // when more than 15 minutes (900000 ms) have passed since the last check, whatever the
        // login state.
        if (UserPrefs.isLoggedIn() && notificationCount == null || (System.currentTimeMillis() - NotificationTimeUtils.getLastCheckTime()) > DateUtils.MINUTE_IN_MILLIS * 15) {
            spiceManager.execute(new NotificationsCountRequest(), new RequestListener<Count>() {
                @Override
                public void onRequestSuccess(Count result) {
                    if (result != null) {
                        Logger.logInfo(PlaybackActivityBase.TAG, "Number of notifications: " + result.count);
                        // The count and check time are stored only on a non-null result, so a
                        // failure or null result lets the next resume try again.
                        notificationCount = result.count;
                        NotificationTimeUtils.setLastCheckTime(System.currentTimeMillis());
                        updateNotificationBadge();
                    }
                }

                @Override
                public void onRequestFailure(SpiceException exception) {
                    // do nothing
                }
            });
        }

        // Paired with the unregister in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(moodCreatedReceiver, new IntentFilter("mood_created_action"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The mood list flag and header saved here are what onCreate reads to reopen the list.
        outState.putBoolean("moodListVisible", moodListFragment.isVisible());
        outState.putInt("moodListHeader", moodListHeader);
        // Stored as true only for COLLAPSED. Any other state, expanded or hidden, restores as
        // expanded.
        outState.putBoolean("panel", slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED);
        // Write bitmaps for restoring
        if (coverBitmap != null && backgroundBitmap != null) {
            ByteArrayOutputStream cover = new ByteArrayOutputStream();
            // Both bitmaps are stored as JPEG at quality 100 and decoded again in onCreate.
            coverBitmap.compress(Bitmap.CompressFormat.JPEG, 100, cover);
            outState.putByteArray("cover", cover.toByteArray());

            ByteArrayOutputStream background = new ByteArrayOutputStream();
            backgroundBitmap.compress(Bitmap.CompressFormat.JPEG, 100, background);
            outState.putByteArray("background", background.toByteArray());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        supportInvalidateOptionsMenu();

        clearPendingState();
    }

    @Override
    protected void onSkipClick() {
        long time = System.currentTimeMillis();
        long lastSkipTime = CacheDirs.getMusicManagerPrefs().getLong("skip_song_last_dialog", 0);
        int counter = CacheDirs.getMusicManagerPrefs().getInt("skip_song_dialog", 0);

        // Only non-premium skips of a real track are counted, and only when at least 86400000 ms
        // (24 hours) have passed since the last upsell dialog. Within that window skips are not
        // counted at all.
        if (playbackService != null && playbackService.getCurrentTrack() != null && !PremiumPrefs.isPremium() && time - lastSkipTime >= 86400000L) {
            counter++;
            // The fifth counted skip shows the dialog, records its time and resets the counter.
            // For example, a counter stored as 4 becomes 5, shows the dialog and is saved as 0.
            if (counter >= 5) {
                PremiumBuyDialog.showDialog(MainActivity.this);
                CacheDirs.getMusicManagerPrefs().edit().putLong("skip_song_last_dialog", time).apply();
                counter = 0;
            }
            CacheDirs.getMusicManagerPrefs().edit().putInt("skip_song_dialog", counter).apply();

        }

        // The skip always goes through, whether or not a dialog was shown.
        skipNext();
    }

    @Override
    protected void onUiUpdate() {
        refreshAllViews();
    }

    @Override
    protected void onPlaylistClick() {
        Animation infoSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_menuitems);
        infoSlideUp.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // Both views are hidden only after the slide-up ends, so the animation stays visible.
            public void onAnimationEnd(Animation animation) {
                moodInfoLayout.setVisibility(View.GONE);
                moodInfoOverlay.setVisibility(View.GONE);
            }
        });
        moodInfoLayout.startAnimation(infoSlideUp);
    }

    @Override
    protected void refreshAllViews() {
        // The && short-circuits, so the service state is read only while bound. The steps then
        // refresh controls, progress, track info, cache display and polling in that order.
        updateControls(isBound && !(playbackService.getState() == PlaybackService.State.Stopped));
        updateProgressType();
        updateViewsFromService();
        updateCacheProgress();
        updateProgressLoop();
        updateButtonBackgrounds();
        updateMoodLabel(null);
    }

    @Override
    protected void onFavoriteCheckChanged() {
        // INVISIBLE keeps the playlist's layout space, and bringToFront puts it above its siblings
        // when shown.
        playlistContainer.setVisibility(favoriteToggle.isChecked() ? View.VISIBLE : View.INVISIBLE);
        playlistContainer.bringToFront();
    }

    public void restartPlayback(Intent data) {
        // Every restart counts as a started mood play before the old session is torn down.
        UserActivityTracker.incrementMoodPlayStartedCount();
        // The old service is stopped and rebound before PLAY_CLEAR is sent, so the new extras
        // start a fresh session.
        stopService(AppUtils.createServiceIntent(getApplicationContext(), "eu.inmite.prj.lag.youradio.action.STOP"));
        unbindPlaybackService();
        bindPlaybackService();
        sendPlaybackAction("eu.inmite.prj.lag.youradio.action.PLAY_CLEAR", data.getExtras());
        CacheDirs.getMusicManagerPrefs();
        updateMoodLabel(null);
        // The drag view is expanded after 500 ms, once the restarted session has had time to
        // start.
        new Handler().postDelayed(() -> expandDragView(), 500L);
    }

    public void updateCacheProgress() {
        if (!isBound) {
            return;
        }
        // buyLayout is shown first and hidden again only on the premium branch.
        buyLayout.setVisibility(View.VISIBLE);
        if (!PremiumPrefs.isPremium()) {
            if (progressAnimation != null) {
                progressAnimation.cancel();
            }
            titleText.setText(R.string.main_premium);
            durationProgress.setProgress(0);
            clearCoverDrawables(false);
            ((RelativeLayout.LayoutParams) controlsLayout.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.layout_main_seekbar_duration);
        } else {

            buyLayout.setVisibility(View.GONE);
            clearCoverDrawables(true);
            titleText.setVisibility(View.VISIBLE);
            skipLayout.setVisibility(View.VISIBLE);
            // Premium shows the loader's current cache amount, animated over 500 ms from the last
            // shown value, with updateRatingText redrawing the title on each frame.
            int finished = playbackService.getTrackLoader().getCurrentCache();

            progressAnimation = new AnimatorSet();
            progressAnimation.setInterpolator(new DecelerateInterpolator());
            progressAnimation.setDuration(500);
            this.cacheAnimator = ValueAnimator.ofInt(savedProgress, finished);
            cacheAnimator.addUpdateListener(this::updateRatingText);
            progressAnimation.playTogether(cacheAnimator, ObjectAnimator.ofInt(durationProgress, "progress", finished));
            progressAnimation.start();
            // savedProgress is updated at once, so the next call starts from this target even if
            // this animation is cut short.
            savedProgress = finished;
        }
    }
}
