/*
 * Shows a logo fade, then a four-page tutorial that advances itself every five seconds, and on the
 * button hands over to LoginActivity after recording that the tutorial is done. onCreate clears
 * both cache dirs and the stored user session, builds the pages, and wires the pager and
 * indicator. It then either runs animateLogo or, on a restore past the splash, shows the pager at
 * once. One main-thread Handler carries the logo start and every autoAdvance post, and onDestroy
 * drops all of them; splashPending links animateLogo, onSaveInstanceState and the restore branch.
 */
package com.belvefen.youradio.ui.activities;

import app.ui.adapter.TutorialPagerAdapter;
import app.files.FileUtils;
import pager.TutorialPageTransformer;
import app.util.CacheDirs;
import app.util.UserPrefs;
import app.util.UserPrefs2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvefen.youradio.R;
import com.belvefen.youradio.common.Const;
import com.belvefen.youradio.io.model.TutorialPage;
import com.belvefen.youradio.ui.activities.login.LoginActivity;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TutorialActivity extends AppCompatActivity {


	@BindView(R.id.pager)
	ViewPager mPager;
	@BindView(R.id.tutorial_container)
	View mTutorialContainer;
	@BindView(R.id.logo)
	RelativeLayout mLogo;
	@BindView(R.id.indicator)
	CirclePageIndicator mIndicator;
	@BindView(R.id.button_next)
	Button nextButton;

	/**
	 * Raw list of TutorialPage items shared by the adapter and autoAdvance, filled with four pages
	 * in onCreate.
	 */
	List tutorialPages;
	Handler handler;
	Runnable autoAdvance;
	boolean autoScrolling = false;
	/**
	 * True until the logo animation ends; saved under "splash" so a restored screen knows whether
	 * to replay the logo.
	 */
	boolean splashPending = true;

	/**
	 * Deletes cache dir contents, ignoring any failure.
	 *
	 * @param dir Directory to be cleared.
	 */
	private void deleteCacheDir(@Nullable File dir) {
		// getExternalCacheDir returns null when shared storage is unavailable, so null and missing
		// dirs are both skipped.
		if (dir != null) {
			if (dir.exists()) {
				try {
					FileUtils.deleteDirectoryContents(dir);
				} catch (Exception ex) {
					// Do nothing.
				}
			}
		}
	}


	private void markTutorialFinished() {
		// commit writes synchronously, so the flag is stored before clickStartUse calls finish.
		getSharedPreferences("tutorial", MODE_PRIVATE).edit().putBoolean("finished", true).commit();
	}


	private void animateLogo() {
		// Starts fully transparent so nothing shows during the 500 ms start delay.
		mLogo.setAlpha(0);

		handler.post(new Runnable() {
			@Override
			public void run() {
				// The six values are spread evenly over the animated fraction (0, 0.2, ... 1.0),
				// and AccelerateInterpolator squares elapsed time. Over 3000 ms the alpha reaches
				// full at about 1340 ms, holds until about 2320 ms, fades out by about 2680 ms and
				// stays hidden to the end.
				ValueAnimator anim = ValueAnimator.ofInt(0, 255, 255, 255, 0, 0);
				anim.setDuration(3000);
				anim.setInterpolator(new AccelerateInterpolator());
				anim.setStartDelay(500);
				anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						// Maps the 0..255 value to the 0..1 alpha range, e.g. 255 gives 1.0 and
						// 128 about 0.5.
						mLogo.setAlpha((int) animation.getAnimatedValue() / 255f);
					}
				});
				anim.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// Same switch as the restore path in onCreate. The first auto-advance is
						// scheduled only once the logo is gone, and not on a destroyed screen.
						if (isDestroyed()) return;
						mLogo.setVisibility(View.INVISIBLE);
						mTutorialContainer.setVisibility(View.VISIBLE);
						handler.postDelayed(autoAdvance, TimeUnit.SECONDS.toMillis(5));
						splashPending = false;
					}
				});
				anim.start();
			}
		});
	}


	@OnClick(R.id.button_next)
	void clickStartUse() {
		// Closes the tutorial for good: login opens, the finished flag is stored, and this screen
		// leaves the back stack.
		startActivity(new Intent(TutorialActivity.this, LoginActivity.class));

		markTutorialFinished();
		finish();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);
		ButterKnife.bind(this);


		tutorialPages = new ArrayList();
		handler = new Handler();
		// Moves one page forward and wraps. With four pages, item 3 gives 3 + 1 == 4, so it
		// returns to page 0, while item 1 goes to 2. The size is read at run time, so the pages
		// added below count.
		autoAdvance = new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mPager.getCurrentItem() + 1 == tutorialPages.size()) {
							autoScrolling = true;
							mPager.setCurrentItem(0, true);
						} else {
							autoScrolling = true;
							mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
						}
					}
				});
			}
		};
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}

		deleteCacheDir(getExternalCacheDir());
		deleteCacheDir(getCacheDir());

		// make sure nobody stays logged in
		UserPrefs2.clearUserPrefs();
		UserPrefs.clearSession();

		// apply saves asynchronously; wifi-only caching is switched on each time this screen is
		// created.
		CacheDirs.getMusicManagerPrefs().edit().putBoolean(Const.cacheOnlyOnWifiKey, true).apply();

		tutorialPages.add(new TutorialPage(R.drawable.img_tutorial_1, getString(R.string.tutorial_page_1_header), getString(R.string.tutorial_page_1_description)));
		tutorialPages.add(new TutorialPage(R.drawable.img_tutorial_2, getString(R.string.tutorial_page_2_header), getString(R.string.tutorial_page_2_description)));
		tutorialPages.add(new TutorialPage(R.drawable.img_tutorial_3, getString(R.string.tutorial_page_3_header), getString(R.string.tutorial_page_3_description)));
		tutorialPages.add(new TutorialPage(R.drawable.img_tutorial_offline, getString(R.string.tutorial_page_4_header), getString(R.string.tutorial_page_4_description)));


		TutorialPagerAdapter adapter = new TutorialPagerAdapter(getSupportFragmentManager(), tutorialPages);
		mPager.setAdapter(adapter);
		mIndicator.setViewPager(mPager);
		// Tapping the indicator advances one page at once; removing first drops the pending timed
		// post so the pager does not move twice.
		mIndicator.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.removeCallbacks(autoAdvance);
				handler.post(autoAdvance);
			}
		});

		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			boolean onLastPage = false;

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				int lastIndex = tutorialPages.size() - 1;
				int currentItem = mPager.getCurrentItem();

				// A user drag cancels the pending auto-advance so the timer cannot pull the page
				// away mid-gesture.
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					handler.removeCallbacks(autoAdvance);
					if (currentItem == lastIndex) {
						onLastPage = true;
					} else {
						onLastPage = false;
					}
				}
				// Each settled scroll, whether by the user or automatic, schedules the next
				// advance five seconds later, which keeps the cycle going.
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					autoScrolling = false;
					handler.postDelayed(autoAdvance, TimeUnit.SECONDS.toMillis(5));
				}
			}

			@Override
			public void onPageSelected(int position) {
				mPager.setCurrentItem(position);
			}
		});

		// The saved page is restored without animation. If the splash had already ended, the logo
		// is skipped and the timer restarts; otherwise the logo plays again from the start.
		if (savedInstanceState != null) {
			mPager.setCurrentItem(savedInstanceState.getInt("page", 0), false);
			splashPending = savedInstanceState.getBoolean("splash", false);
			if (!splashPending) {
				mLogo.setVisibility(View.INVISIBLE);
				mTutorialContainer.setVisibility(View.VISIBLE);
				handler.postDelayed(autoAdvance, TimeUnit.SECONDS.toMillis(5));
			} else {
				animateLogo();
			}
		} else {
			animateLogo();
		}

		// A negative page margin makes neighbouring pages overlap into view. For example, 500 dp
		// in landscape is 1000 px at density 2.0, and with padding not clipped the neighbours draw
		// beside the current page.
		if (getResources().getBoolean(R.bool.use_leanback)) {
			mPager.setClipToPadding(false);
			int pageMargin;
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500, getResources().getDisplayMetrics());
			} else {
				pageMargin = (int) getResources().getDimension(R.dimen.leanback_next_size);
			}
			mPager.setPageMargin(-pageMargin);
			// Keeps every page (four here) attached so the neighbours stay drawn.
			mPager.setOffscreenPageLimit(adapter.getCount());
		} else {
			mPager.setPageTransformer(true, new TutorialPageTransformer());
		}
		nextButton.setText(R.string.tutorial_next_button);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys match the reads in onCreate.
		outState.putInt("page", mPager.getCurrentItem());
		outState.putBoolean("splash", splashPending);

	}

	@Override
	protected void onDestroy() {
		// Drops the pending logo start and auto-advance, so none runs on the finished screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
