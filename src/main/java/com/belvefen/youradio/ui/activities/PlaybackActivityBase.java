/*
 * Hosts the player in a sliding panel above two mood fragments and keeps it in step with
 * PlaybackService. The activity binds to the service while started, listens for its broadcast
 * events and passes them, along with view clicks, to abstract hooks that subclasses implement. The
 * calls have to run in order: onCreate inflates the layout, looks up the fragments and calls
 * bindViews; onStart starts the SpiceManager, registers the receiver and binds; onStop undoes
 * those three steps. Whether the playing mood is saved lives in the "favoritePlaylist" preference
 * and shows as the heart icon. Save and delete requests flip that preference before the server
 * answers.
 */
package com.belvefen.youradio.ui.activities;

import app.ui.listener.UserActivityTracker;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvefen.youradio.R;
import com.belvefen.youradio.common.Const;
import com.belvefen.youradio.io.model.PlaylistResponse;
import com.belvefen.youradio.io.request.SavePlaylistRequest;
import com.belvefen.youradio.io.service.RequestService;
import com.belvefen.youradio.playback.PlaybackService;
import com.belvefen.youradio.ui.activities.login.LoginActivity;
import com.belvefen.youradio.ui.activities.profile.BuyActivity;
import com.belvefen.youradio.ui.dialogs.MyHitsDialog;
import com.belvefen.youradio.ui.dialogs.MyNewsDialog;
import com.belvefen.youradio.ui.dialogs.RateAppDialog;
import com.belvefen.youradio.ui.dialogs.TooltipOverlay;
import com.belvefen.youradio.ui.fragments.MoodListFragment;
import com.belvefen.youradio.ui.fragments.MoodsFragment;
import com.belvefen.youradio.ui.views.PlayInfoView;
import com.belvefen.youradio.ui.views.PlaybackProgressView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import app.api.request.DeletePlaylistRequest;
import app.ui.dialogs.BufferInfoDialog;
import app.ui.tooltip.TooltipBuilder;
import app.ui.tooltip.TooltipPrefs;
import app.util.AppUtils;
import app.util.CacheDirs;
import app.util.Logger;
import app.util.ShareHelper;
import app.util.UserPrefs;
import app.util.ViewAnimations;

import retrofit.client.Response;

/**
 * The activity is itself the click listener, the favorite-toggle listener and the callback target
 * for the dialogs and tooltip overlay, so every interaction funnels into the hooks below.
 */
@SuppressWarnings("ConstantConditions")
public abstract class PlaybackActivityBase extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener,
		MyHitsDialog.InteractionListener,
		MyNewsDialog.InteractionListener,
		TooltipOverlay.InteractionListener

{
	protected static final String TAG = Logger.getTagName(PlaybackActivityBase.class);

	/**
	 * ButterKnife injects the fields marked BindView. This class never assigns them, so the
	 * injection has to happen before onCreate touches infoViewPlayer and dragView.
	 */
	@BindView(R.id.layout_container)
	FrameLayout container;
	@BindView(R.id.sliding_layout)
	SlidingUpPanelLayout slidingLayout;
	@BindView(R.id.infoViewPlayer)
	PlayInfoView infoViewPlayer;
	@BindView(R.id.drag_view)
	LinearLayout dragView;
	@BindView(R.id.main_controls)
	RelativeLayout mainControls;
	@BindView(R.id.mini_toolbar)
	RelativeLayout miniToolbar;
	@BindView(R.id.mini_player)
	RelativeLayout miniPlayer;
	@BindView(R.id.buffer_info_icon)
	ImageView bufferInfoIcon;
	@BindView(R.id.player_layout)
	RelativeLayout playerLayout;
	/**
	 * Both fragments are looked up from the layout in onCreate. Until then they are null, yet the
	 * panel listener, onBackPressed and the fragment-switching methods use them unchecked.
	 */
	protected MoodsFragment moodsFragment;
	protected MoodListFragment moodListFragment;
	@BindView(R.id.moodLike)
	ImageView moodLike;

	/**
	 * These views are assigned by findViewById in bindViews and stay null until it has run.
	 */
	protected SeekBar durationSeekBar;
	protected Button skipButton;
	protected ToggleButton playButton;
	protected ToggleButton pauseButton;
	protected ToggleButton thumbsUpButton;
	protected ToggleButton thumbsDownButton;
	protected FrameLayout playlistContainer;
	protected FrameLayout cardContainer;
	protected PlaybackProgressView progressView;
	protected PlaybackProgressView miniProgressView;
	protected RelativeLayout playlistLayout;
	protected RelativeLayout skipLayout;
	protected LinearLayout moodInfoLayout;
	protected LinearLayout controlsLayout;
	protected ImageView backgroundImage;
	protected ImageView actionIcon;
	protected ImageView albumArt;
	protected ProgressBar loadingBar;
	protected ProgressBar durationProgress;
	protected ToggleButton favoriteToggle;
	protected PlayInfoView playInfoView;
	protected TextView titleText;
	protected TextView moodNameText;
	protected TextView durationText;
	protected RelativeLayout buyLayout;
	protected View moodInfoOverlay;
	protected Switch autoStopSwitch;
	/**
	 * Started in onStart and told to stop in onStop. The save and delete playlist requests in
	 * moodLikeClicked run through it, so their listeners fire only while the manager is running.
	 */
	protected SpiceManager spiceManager = new SpiceManager(RequestService.class);
	protected ValueAnimator cacheAnimator;
	/**
	 * Both fades get an 800 ms duration in onCreate.
	 */
	AlphaAnimation fadeOutAnim = new AlphaAnimation(1, 0);
	AlphaAnimation fadeInAnim = new AlphaAnimation(0, 1);
	SlidingUpPanelLayout slidingPanel;
	/**
	 * Progress value that setDurationMax puts back onto durationProgress after changing its
	 * maximum.
	 */
	protected int savedProgress = 0;
	/**
	 * Set only when the binding connects. It stays null until the first connection, which is why
	 * the panel callbacks check it before calling the tooltip methods.
	 */
	PlaybackService playbackService;
	/**
	 * Set true in onServiceConnected and false on disconnect or in unbindPlaybackService. It keeps
	 * bindPlaybackService and unbindPlaybackService from repeating a bind or an unbind.
	 */
	boolean isBound = false;
	private final ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className,
				IBinder service) {
			// Bound to PlaybackService, cast the IBinder and keep the service instance
			if(service instanceof PlaybackService.LocalBinder) {

				PlaybackService.LocalBinder binder = (PlaybackService.LocalBinder) service;
				playbackService = binder.getService();
				isBound = true;
				refreshAllViews();
			}

		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			isBound = false;
		}
	};
	/**
	 * Maps each service event action to one abstract hook. A null action is dropped, and actions
	 * that are in the filter but have no branch here are received and ignored.
	 */
	private final BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action == null)
				return;
			if(action.equals(PlaybackService.EVENT_PLAY_STARTED)) {
				onPlayStarted();
			} else if(action.equals(PlaybackService.EVENT_STOP)) {
				onStopped();
			} else if(action.equals(PlaybackService.EVENT_RETRIEVE_STARTED)) {
				onRetrieveStarted();
			} else if(action.equals(PlaybackService.EVENT_RETRIEVE_UPDATE)) {
				onRetrieveUpdate();
			} else if(action.equals(PlaybackService.EVENT_CACHE_UPDATE)) {
				onCacheUpdate();
			} else if(action.equals(PlaybackService.EVENT_UPDATE_UI)) {
				onUiUpdate();
			} else if(action.equals(PlaybackService.EVENT_INFO)) {
				// For EVENT_INFO, the "errorMsg" string extra is shown as a snackbar in the
				// container view.
				String msg = intent.getExtras().getString("errorMsg");
				AppUtils.showSnackbar(PlaybackActivityBase.this, msg, R.id.container);
			}
		}
	};

	/**
	 * A new filter is built on each onStart, and onStop unregisters it. It lists every action the
	 * receiver above can dispatch on.
	 */
	private static IntentFilter createFilter() {
		final IntentFilter filter = new IntentFilter();
		filter.addAction(PlaybackService.EVENT_PLAY_STARTED);
		filter.addAction(PlaybackService.EVENT_PLAY_FINISHED);
		filter.addAction(PlaybackService.EVENT_RETRIEVE_STARTED);
		filter.addAction(PlaybackService.EVENT_RETRIEVE_UPDATE);
		filter.addAction(PlaybackService.EVENT_STOP);
		filter.addAction(PlaybackService.EVENT_CACHE_UPDATE);
		filter.addAction(PlaybackService.EVENT_INFO);
		filter.addAction(PlaybackService.EVENT_UPDATE_UI);
		filter.addAction("eu.inmite.prj.lag.youradio.action.REMOVEPLAYER");
		return filter;
	}

	/**
	 * Must run after setContentView. onCreate calls it after the fragments are set up and before
	 * updateDurationFromPrefs, which needs durationProgress.
	 */
	private void bindViews() {
		playButton = findViewById(R.id.playButton);
		pauseButton = findViewById(R.id.pauseButton);
		skipButton = findViewById(R.id.stopButton);
		playInfoView = findViewById(R.id.infoView);
		albumArt = findViewById(R.id.albumArt);
		backgroundImage = findViewById(R.id.playIcon);
		actionIcon = findViewById(R.id.nextIcon);
		durationProgress = findViewById(R.id.durationProgress);
		titleText = findViewById(R.id.titleText);
		moodNameText = findViewById(R.id.artistText);
		progressView = findViewById(R.id.progressView);
		miniProgressView = findViewById(R.id.miniProgressView);
		miniProgressView.applySmallStyle();
		thumbsUpButton = findViewById(R.id.repeatButton);
		thumbsDownButton = findViewById(R.id.shuffleButton);
		moodInfoOverlay = findViewById(R.id.overlayView);
		skipLayout = findViewById(R.id.skipLayout);
		playlistContainer = findViewById(R.id.playlist_container);
		cardContainer = findViewById(R.id.card_container);
		buyLayout = findViewById(R.id.buyLayout);
		controlsLayout = findViewById(R.id.controlsLayout);
		loadingBar = findViewById(R.id.loadingBar);
		moodInfoLayout = findViewById(R.id.moodInfoLayout);
		playlistLayout = findViewById(R.id.playlistLayout);
		autoStopSwitch = findViewById(R.id.autoStopSwitch);
		durationText = findViewById(R.id.durationText);
		durationSeekBar = findViewById(R.id.durationSeekBar);
		// Each flip of the switch is written straight to Const.cacheOnlyOnWifiKey with apply.
		autoStopSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
				CacheDirs.getMusicManagerPrefs().edit()
						.putBoolean(Const.cacheOnlyOnWifiKey, isChecked)
						.apply());
		// The interval is stored in seconds with a default of 3600, while the text and seek bar
		// show minutes. The default therefore shows 3600 / 60 = 60.
		durationText.setText(String.format(getString(R.string.autoStopIn), CacheDirs.getMusicManagerPrefs().getInt(Const.cacheIntervalKey, 3600) / 60));
		// This programmatic setProgress also reaches the listener added below, but only after it
		// is attached. Even then, the fromUser check would keep it from writing back.
		durationSeekBar.setProgress(CacheDirs.getMusicManagerPrefs().getInt(Const.cacheIntervalKey, 3600) / 60);
		autoStopSwitch.setChecked(CacheDirs.getMusicManagerPrefs().getBoolean(Const.cacheOnlyOnWifiKey, false));
		durationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only a user drag writes the preference. The value is stored in seconds, so
				// dragging to 45 stores 2700, and durationProgress gets a maximum of 2700 before
				// the subclass hears onDurationChanged.
				if(fromUser) {
					durationText.setText(String.format(getString(R.string.autoStopIn), progress));
					CacheDirs.getMusicManagerPrefs().edit()
							.putInt(Const.cacheIntervalKey, progress * 60)
							.apply();
					updateDurationFromPrefs();
					onDurationChanged();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		playlistLayout.setOnClickListener(this);
		moodInfoLayout.setOnClickListener(this);
		// The thumbs buttons start disabled, and nothing in this class enables them.
		thumbsUpButton.setEnabled(false);
		thumbsDownButton.setEnabled(false);
		playButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);
		skipLayout.setOnClickListener(this);
		thumbsUpButton.setOnClickListener(this);
		thumbsDownButton.setOnClickListener(this);
		backgroundImage.setOnClickListener(this);
		progressView.setOnClickListener(this);
		// favoriteToggle reports through onCheckedChanged rather than onClick.
		favoriteToggle = findViewById(R.id.favoriteToggle);
		favoriteToggle.setOnCheckedChangeListener(this);
	}

	/**
	 * onBeforeClick runs for every click, including views that match no branch. The branches
	 * compare view ids. Play and pause share onPlayPauseClick, and both moodInfoLayout and
	 * playlistLayout lead to onPlaylistClick. skipButton calls onSkipClick, while the surrounding
	 * skipLayout calls onNextClick.
	 */
	@Override
	public void onClick(View v) {
		onBeforeClick();
		if(v.getId() == playButton.getId()) {
			onPlayPauseClick();
		} else if(v.getId() == pauseButton.getId()) {
			onPlayPauseClick();
		} else if(v.getId() == skipButton.getId()) {
			onSkipClick();
		} else if(v.getId() == skipLayout.getId()) {
			onNextClick();
		} else if(v.getId() == thumbsUpButton.getId()) {
			onThumbsUp();
		} else if(v.getId() == thumbsDownButton.getId()) {
			onThumbsDown();
		} else if(v.getId() == progressView.getId()) {
			onProgressClick();
		} else if(v.getId() == moodInfoLayout.getId()) {
			onPlaylistClick();
		} else if(v.getId() == playlistLayout.getId()) {
			onPlaylistClick();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only favoriteToggle is registered here, but the id check still guards against other
		// buttons.
		if(buttonView.getId() == favoriteToggle.getId()) {
			onFavoriteCheckChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Until the tutorial is finished, the activity starts TutorialActivity without animation,
		// finishes and returns. None of the layout or fragment setup below runs in that case.
		if(!AppUtils.isTutorialFinished()) {
			Intent intent = new Intent(this, TutorialActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(intent, 7);
			finish();
			return;
		}
		setContentView(R.layout.activity_sliding_panel);
		AppUtils.doNothing();
		// Without external cache storage, a snackbar warns and setup carries on.
		if(getExternalCacheDir() == null) {
			AppUtils.showSnackbarResId(this, R.string.no_card, R.id.container);
		}
		// volume
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// sliding
		slidingPanel = findViewById(R.id.slide_panel);
		// This listener is attached before bindViews, but setPanelOffset uses albumArt and
		// cardContainer from bindViews. It relies on no slide being reported before onCreate
		// completes.
		slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
			@Override
			public void onPanelSlide(View panel, float slideOffset) {
				setPanelOffset(slideOffset);
			}

			@Override
			public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
				// On expanding with a track of positive id, the mood-save tooltip takes priority,
				// and the like tooltip is tried only if it did not show. On collapsing or hiding,
				// the create-mood tooltip comes first and the My Hits tooltip is tried only if it
				// did not show.
				if(newState == SlidingUpPanelLayout.PanelState.EXPANDED) {

					if(playbackService != null && playbackService.currentTrack != null && playbackService.currentTrack.getTrackId() > 0) {
						if(!showMoodTooltip()) {
							showLikeSongTooltip();
						}
					}
				} else if(newState == SlidingUpPanelLayout.PanelState.COLLAPSED || newState == SlidingUpPanelLayout.PanelState.HIDDEN) {
					if(!moodsFragment.showCreateMoodTooltip()) {
						moodsFragment.showMyHitsTooltip();
					}
				}

			}
		});
		slidingPanel.setOverlayed(false);
		try {
			infoViewPlayer.applyTextSizes();
		} catch(Exception e) {
			e.printStackTrace();
		}
		fadeInAnim.setDuration(800);
		fadeOutAnim.setDuration(800);
		// The handle stays invisible while no "moodName" is stored. startMoodPlayback makes it
		// visible when a mood starts.
		if(CacheDirs.getMusicManagerPrefs().getString("moodName", "").isEmpty()) {
			dragView.setVisibility(View.INVISIBLE);
		} else {
			dragView.setVisibility(View.VISIBLE);
		}

		// Both fragments come from the inflated layout. showMoodsFragment then makes the moods
		// list the visible one before the views are bound.
		moodsFragment = (MoodsFragment) getSupportFragmentManager().findFragmentById(R.id.moods_fragment);
		moodListFragment = (MoodListFragment) getSupportFragmentManager().findFragmentById(R.id.moodlist_fragment);
		moodsFragment.setListener(bundle -> onPlayRequested(bundle));
		showMoodsFragment();
		bindViews();
		updateDurationFromPrefs();
	}

	@Override
	protected void onDestroy() {
		// Croutons still queued for this activity are cleared before it is destroyed.
		Crouton.clearCroutonsForActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The one-shot layout listener removes itself after the first layout pass. The tooltip
		// check therefore runs once per resume, when views have measured widths for the tooltip
		// hole. The favorite icon is also re-read from preferences on each resume.
		slidingPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if(getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {

					if(playbackService != null && playbackService.currentTrack != null && playbackService.currentTrack.getTrackId() > 0) {
						if(!showMoodTooltip()) {
							showLikeSongTooltip();
						}
					}
				}
				slidingPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
		updateFavoriteIcon();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// If the SpiceManager fails to start, a short toast is shown and the rest of onStart still
		// runs.
		if(!spiceManager.isStarted()) {
			try {
				spiceManager.start(this);
			} catch(Exception e) {
				Toast.makeText(this, R.string.session_service_failed, Toast.LENGTH_SHORT).show();
			}
		}
		final IntentFilter filter = createFilter();
		// From API 33 on, the receiver is registered as not exported, so other apps cannot deliver
		// these actions to it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(playbackReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(playbackReceiver, filter);
		}
		bindPlaybackService();
	}

	@Override
	protected void onStop() {
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
		// That exception is caught so the stop, the unbind and super.onStop still run.
		try {
			unregisterReceiver(playbackReceiver);
		} catch(IllegalArgumentException e) {
			e.printStackTrace();
		}
		if(spiceManager.isStarted()) {
			spiceManager.shouldStop();
		}
		unbindPlaybackService();
		super.onStop();
	}

	/**
	 * Hook that runs before every click is dispatched. It does nothing by default.
	 */
	protected void onBeforeClick() {

	}

	protected void openShareDialog() {
		ShareHelper.sharePlayingMood(this);
	}

	/**
	 * The tooltip methods check this so a tooltip never opens on top of the rate, My Hits or My
	 * News dialogs or another tooltip.
	 */
	protected boolean isAnyDialogShowing() {
		return RateAppDialog.isShown() || MyHitsDialog.isOpen() ||
				MyNewsDialog.isShowing() || TooltipOverlay.isShowing();
	}

	@OnClick(R.id.mini_toolbar)
	void backClick() {
		slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
	}

	/**
	 * slideOffset runs from 0 (collapsed) to 1 (expanded). The mini player fades out as the
	 * toolbar fades in, and the toolbar is GONE exactly at 0. The vertical padding is 10 + 20 * (1
	 * - offset) dp: 30 dp collapsed, 20 dp at 0.5 and 10 dp expanded.
	 */
	void setPanelOffset(float slideOffset) {
		miniPlayer.setAlpha(1 - slideOffset);
		miniToolbar.setAlpha(slideOffset);
		if(slideOffset == 0) {
			miniToolbar.setVisibility(View.GONE);
		} else {
			miniToolbar.setVisibility(View.VISIBLE);
		}
		float offset = 10 + 20 * (1 - slideOffset);
		albumArt.setPadding(AppUtils.dpToPx(40, PlaybackActivityBase.this), AppUtils.dpToPx(offset, PlaybackActivityBase.this),
				AppUtils.dpToPx(40, PlaybackActivityBase.this), AppUtils.dpToPx(offset, PlaybackActivityBase.this));
		cardContainer.setPadding(AppUtils.dpToPx(30, PlaybackActivityBase.this), AppUtils.dpToPx(offset, PlaybackActivityBase.this),
				AppUtils.dpToPx(30, PlaybackActivityBase.this), AppUtils.dpToPx(offset, PlaybackActivityBase.this));
	}

	@OnClick(R.id.showPlayer)
	void showPlayerClick() {
		slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
	}

	@OnClick(R.id.buffer_info_icon)
	void bufferClick() {
		new BufferInfoDialog(this).show();
	}

	@Override
	public void onMoodRequested(String state, Bundle bundle) {
		// Only "state_created" starts playback; every other state is ignored.
		switch(state) {
			case "state_created":
				startMoodPlayback(bundle);
				break;
			case "state_not_enough_likes":
			default:
		}
	}

	private void showBackgroundImage() {
		ViewAnimations.animateAlpha(backgroundImage, 500, 1.0f).start();
	}

	/**
	 * A user who is not logged in is sent to LoginActivity with "login_required" set. The bundle
	 * is not kept, so playback does not start after login from here.
	 */
	private void onPlayRequested(final Bundle bundle) {
		if(UserPrefs.isLoggedIn()) {
			startMoodPlayback(bundle);
		} else {
			final Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("login_required", true);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
		}
	}

	/**
	 * Restarts the service with the mood bundle, expands the panel and resets "favoritePlaylist"
	 * to false so the heart shows the new mood as unsaved. commit writes the flag before
	 * updateFavoriteIcon reads it.
	 */
	private void startMoodPlayback(final Bundle bundle) {
		final Intent playIntent = new Intent();
		playIntent.putExtras(bundle);
		restartPlayback(playIntent);
		dragView.setVisibility(View.VISIBLE);
		// The background image fades out over 500 ms, and the fade back in is posted to start when that
		// fade ends.
		ViewAnimations.animateAlpha(backgroundImage, 500, 0.0f).start();
		new Handler().postDelayed(() -> showBackgroundImage(), 500);
		// Applies the fully expanded padding and alpha at once instead of waiting for slide
		// callbacks.
		setPanelOffset(1.0f);
		slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
		UserActivityTracker.incrementMoodPlayStartedCount();
		CacheDirs.getMusicManagerPrefs().edit().putBoolean("favoritePlaylist", false).commit();
		updateFavoriteIcon();
	}

	/**
	 * The service is stopped and the binding dropped, then bound again. Unbinding first clears
	 * isBound, so bindPlaybackService does not skip the new bind. PLAY_CLEAR then carries the mood
	 * extras to the service.
	 */
	private void restartPlayback(final Intent playIntent) {
		stopService(AppUtils.createServiceIntent(getApplicationContext(), "eu.inmite.prj.lag.youradio.action.STOP"));
		unbindPlaybackService();
		bindPlaybackService();
		sendPlaybackAction("eu.inmite.prj.lag.youradio.action.PLAY_CLEAR", playIntent.getExtras());
	}

	@OnClick(R.id.moodLike)
	void moodLikeClicked() {
		// The preference and the heart icon are flipped before the server answers. The failure
		// handlers flip them back and say so.
		boolean shouldCreate = !CacheDirs.getMusicManagerPrefs().getBoolean("favoritePlaylist", false);
		SharedPreferences.Editor prefs = CacheDirs.getMusicManagerPrefs().edit();
		if(shouldCreate) {
			moodLike.setImageResource(R.drawable.ic_heart_checked);
			prefs.putBoolean("favoritePlaylist", true).apply();
			// The save request sends the current "token". On success, the first returned entry
			// supplies the new token and publicToken, is handed to the service's track loader and
			// is appended to the saved moods before the adapters are rebuilt. A null or empty
			// result, or missing mood data, leaves things unchanged.
			spiceManager.execute(new SavePlaylistRequest(CacheDirs.getMusicManagerPrefs().getString("token", "")), new RequestListener<PlaylistResponse>() {
				@Override
				public void onRequestFailure(SpiceException e) {
					CacheDirs.getMusicManagerPrefs().edit().putBoolean("favoritePlaylist", false).apply();
					updateFavoriteIcon();
					AppUtils.showSnackbarResId(PlaybackActivityBase.this, R.string.exception_unknown_event, R.id.container);
				}

				@Override
				public void onRequestSuccess(PlaylistResponse result) {
					if(result != null && result.saved != null && result.saved.length > 0) {
						if(PlaybackActivityBase.this.getMoodsFragment().getMoodData() != null) {
							CacheDirs.getMusicManagerPrefs().edit().putString("token", result.saved[0].token)
									.putString("publicToken", result.saved[0].publicToken).commit();
							if(playbackService != null) {
								playbackService.getTrackLoader().setToken(result.saved[0].token);
							}
							PlaybackActivityBase.this.getMoodsFragment().getMoodData().getSaved().add(result.saved[0]);
							getMoodsFragment().buildAdapters(false);
						}
					}
				}
			});
			// Recorded as soon as the request is sent, whether or not it succeeds.
			UserActivityTracker.setMoodSaved();
		} else {
			moodLike.setImageResource(R.drawable.ic_heart);
			prefs.putBoolean("favoritePlaylist", false).apply();
			// The token is read once and captured, so on success the saved list is searched for
			// this same token.
			String token = CacheDirs.getMusicManagerPrefs().getString("token", "");

			spiceManager.execute(new DeletePlaylistRequest(token), new RequestListener<Response>() {
				@Override
				public void onRequestFailure(SpiceException e) {
					CacheDirs.getMusicManagerPrefs().edit().putBoolean("favoritePlaylist", true).apply();
					updateFavoriteIcon();
					AppUtils.showSnackbarResId(PlaybackActivityBase.this, R.string.exception_unknown_event, R.id.container);
				}

				@Override public void onRequestSuccess(final Response result) {
					// Only status 200 counts. The loop removes the first saved entry with a
					// matching token. "lastToken" is then set to the current time in milliseconds
					// before the moods fragment reloads.
					if(result.getStatus() == 200) {
						if(PlaybackActivityBase.this.getMoodsFragment().getMoodData() != null) {
							for(int i = 0; i < PlaybackActivityBase.this.getMoodsFragment().getMoodData().getSaved().size(); i++) {
								if(PlaybackActivityBase.this.getMoodsFragment().getMoodData().getSaved().get(i).token.equals(token)) {
									PlaybackActivityBase.this.getMoodsFragment().getMoodData().getSaved().remove(i);
									break;
								}
							}

						}
						CacheDirs.getMusicManagerPrefs().edit().putString("lastToken", "" + System.currentTimeMillis()).apply();
						PlaybackActivityBase.this.getMoodsFragment().reload();
					}
				}
			});
		}

		// receives the state from before the toggle
		onFavoriteToggled(!shouldCreate);
	}

	/**
	 * Each show method below makes moodListFragment visible over moodsFragment with a slide
	 * animation, then asks the list fragment to load its content. showMoodsFragment does the
	 * reverse with the opposite animations.
	 */
	public void showGenres() {
		getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_bottom)
				.show(moodListFragment)
				.hide(moodsFragment)
				.commit();
		moodListFragment.showGenres();
	}

	public void showCategories() {
		getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_bottom)
				.show(moodListFragment)
				.hide(moodsFragment)
				.commit();
		moodListFragment.showCategories();
	}

	public void showMoodCategory(final int position) {
		getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_bottom)
				.show(moodListFragment)
				.hide(moodsFragment)
				.commit();
		moodListFragment.loadMoodList(position);
	}

	public void loadMoodData(final String title, final long position) {
		getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_bottom)
				.show(moodListFragment)
				.hide(moodsFragment)
				.commit();
		moodListFragment.loadMoodData(title, position);
	}

	public void showMoodsFragment() {
		getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top)
				.show(moodsFragment)
				.hide(moodListFragment)
				.commit();
	}

	public void showSavedMoods() {
		getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_bottom)
				.show(moodListFragment)
				.hide(moodsFragment)
				.commit();
		moodListFragment.showSavedMoods();
	}

	@Override
	public void onBackPressed() {
		// Back first collapses an expanded panel, then lets a visible mood list step back, and
		// only after that leaves the activity.
		if(getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
			slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		} else if(moodListFragment.isVisible()) {
			moodListFragment.clickBack();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Uses the same key and 3600-second default as bindViews.
	 */
	protected void updateDurationFromPrefs() {
		setDurationMax(CacheDirs.getMusicManagerPrefs().getInt(Const.cacheIntervalKey, 3600));
	}

	/**
	 * Does nothing when the maximum is unchanged. Otherwise progress goes to 0, the maximum
	 * changes and savedProgress is set again. For example, changing 3600 to 2700 with
	 * savedProgress 1200 shows 1200 of 2700. ProgressBar clamps a saved value above the new
	 * maximum.
	 */
	protected void setDurationMax(int value) {
		if(value != durationProgress.getMax()) {
			durationProgress.setProgress(0);
			durationProgress.setMax(value);
			durationProgress.setProgress(savedProgress);
		}
	}

	protected void updateFavoriteIcon() {
		if(CacheDirs.getMusicManagerPrefs().getBoolean("favoritePlaylist", false)) {
			moodLike.setImageResource(R.drawable.ic_heart_checked);
		} else {
			moodLike.setImageResource(R.drawable.ic_heart);
		}
	}

	/**
	 * BIND_AUTO_CREATE creates the service if it is not running. isBound turns true only when
	 * onServiceConnected runs.
	 */
	protected void bindPlaybackService() {
		if(!isBound) {
			bindService(new Intent(this, PlaybackService.class), serviceConnection,
					Context.BIND_AUTO_CREATE);
		}
	}

	public MoodsFragment getMoodsFragment() {
		return moodsFragment;
	}

	/**
	 * Extras are optional. The command is delivered with ContextCompat.startForegroundService,
	 * which uses startService below API 26.
	 */
	protected void sendPlaybackAction(final String action, final Bundle extras) {
		Intent intent = AppUtils.createServiceIntent(getApplicationContext(), action);
		if(extras != null) {
			intent.putExtras(extras);
		}
		ContextCompat.startForegroundService(this, intent);
	}

	/**
	 * STOP is sent as a service command, unlike restartPlayback, which calls stopService.
	 */
	protected void stopPlaybackService() {
		ContextCompat.startForegroundService(this, AppUtils.createServiceIntent(this, "eu.inmite.prj.lag.youradio.action.STOP"));
	}

	/**
	 * An unbind that throws IllegalArgumentException is logged, and isBound is cleared either way.
	 */
	protected void unbindPlaybackService() {
		if(isBound) {
			try {
				unbindService(serviceConnection);
			} catch(IllegalArgumentException e) {
				e.printStackTrace();
			}
			isBound = false;
		}
	}

	/**
	 * playbackService is dereferenced without a null check, so callers must ensure it is set.
	 * thumbsUpButton is null until bindViews has run.
	 */
	protected boolean showLikeSongTooltip() {
		if(thumbsUpButton == null)
			return false;
		final boolean show = TooltipPrefs.shouldShowLikeTooltip();
		final boolean hasTrack = playbackService.getCurrentTrack() != null && playbackService.getCurrentTrack().getTrackId() > 0;
		// When the tooltip is still due but no positive-id track is playing, it is postponed. When
		// it is no longer due, hasTrack does not matter.
		if(show && !hasTrack) {
			return false;
		}
		// Once the tooltip is due and no dialog is up, the method returns true even when showOn
		// returns no overlay.
		if(show && !isAnyDialogShowing()) {
			final TooltipOverlay tooltip = TooltipBuilder.likeTooltip()
					.setPortraitPosition(532)
					.setPortraitPositionType(5563)
					.setShiftLeft(AppUtils.dpToPx(20, this))
					.setHoleCircle(thumbsUpButton.getWidth())
					.showOn(thumbsUpButton);
			if(tooltip != null) {
				tooltip.show(getSupportFragmentManager(), "tooltip_like_song_tag");
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Follows the same due, track and dialog rules as showLikeSongTooltip, but anchored on the
	 * heart icon, whose width sizes the hole. A true result makes the panel callbacks skip the
	 * like tooltip.
	 */
	protected boolean showMoodTooltip() {
		final boolean show = TooltipPrefs.shouldShowMoodTooltip();
		final boolean hasTrack = playbackService.getCurrentTrack() != null && playbackService.getCurrentTrack().getTrackId() > 0;
		if(show && !hasTrack) {
			return false;
		}
		if(show && !isAnyDialogShowing()) {
			final TooltipOverlay tooltip = TooltipBuilder.moodSaveTooltip()
					.setHoleCircle(moodLike.getWidth())
					.setShiftRight(AppUtils.dpToPx(12, moodLike.getContext()))
					.showOn(moodLike);
			if(tooltip != null) {
				tooltip.show(getSupportFragmentManager(), "tooltip_save_mood_tag");
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The check waits for the next layout of the buffer icon and shows the tooltip only if
	 * playlistLayout is visible then. The return value is whether the tooltip is due, not whether
	 * it was shown.
	 */
	protected boolean showBufferTooltip() {
		final boolean show = TooltipPrefs.shouldShowBufferTooltip();

		bufferInfoIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				boolean visible = playlistLayout.getVisibility() == View.VISIBLE;
				if(show && visible && !isAnyDialogShowing()) {
					final TooltipOverlay tooltip = TooltipBuilder.bufferTooltip()
							.setLandscapePositionType(5563)
							.setPortraitPositionType(213)
							.setHoleCircle(bufferInfoIcon.getWidth())
							.showOn(bufferInfoIcon);
					if(tooltip != null) {
						tooltip.show(getSupportFragmentManager(), "tooltip_cache_tag");
					}
				}
				bufferInfoIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});

		return show;
	}

	/**
	 * Tries the buffer tooltip, then sends SKIP to the service as a foreground start command.
	 */
	public void skipNext() {
		showBufferTooltip();
		ContextCompat.startForegroundService(this, AppUtils.createServiceIntent(getApplicationContext(), "eu.inmite.prj.lag.youradio.action.SKIP"));
	}

	protected abstract void onNextClick();

	protected abstract void onProgressClick();

	protected abstract void onRetrieveUpdate();

	protected abstract void onRetrieveStarted();

	protected abstract void onCacheUpdate();

	protected abstract void onThumbsDown();

	protected abstract void onThumbsUp();

	protected abstract void onSkipClick();

	protected abstract void onFavoriteToggled(final boolean wasSaved);

	protected abstract void refreshAllViews();

	protected abstract void onStopped();

	protected abstract void onPlayPauseClick();

	protected abstract void onPlaylistClick();

	protected abstract void onFavoriteCheckChanged();

	protected abstract void onPlayStarted();

	protected abstract void onDurationChanged();

	protected abstract void onUiUpdate();

	/**
	 * Reads the panel state directly, so slidingPanel must already be set by onCreate.
	 */
	public SlidingUpPanelLayout.PanelState getPanelState() {
		return slidingPanel.getPanelState();
	}

	/**
	 * Only "state_created" forces a mood refresh; other states do nothing.
	 */
	@Override
	public void onNewsDismissed(String state) {
		switch(state) {
			case "state_created":
				moodsFragment.forceRefresh();
				break;
			case "state_not_enough_likes":
			default:
		}
	}

	/**
	 * Like onMoodRequested, only "state_created" starts the mood from the bundle.
	 */
	@Override
	public void onMyNewsAction(String state, Bundle bundle) {
		switch(state) {
			case "state_created":
				startMoodPlayback(bundle);
				break;
			case "state_not_enough_likes":
			default:
		}
	}

	@OnClick({R.id.buyLayout})
	void clickBuy() {
		// Opens BuyActivity with no extras.
		startActivity(new Intent(this, BuyActivity.class));
	}

	@OnClick(R.id.shareMood)
	void shareMood() {
		openShareDialog();
	}

	@Override
	public void onStateDismissed(String state) {
		// Same rule as onNewsDismissed: only "state_created" forces the moods fragment to refresh.
		switch(state) {
			case "state_created":
				moodsFragment.forceRefresh();
				break;
			case "state_not_enough_likes":
			default:
		}
	}
}
