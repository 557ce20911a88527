/*
 * A full-screen, frameless rating dialog with a star bar and three choices. The rate button marks
 * the app rated and, going by the stars, opens either a support email or the store. The later
 * button and taps outside the card store a timestamp, and the no button records a never-show flag;
 * each path then dismisses. Static checks read RateAppV2Prefs and UserActivityTracker counts to
 * decide when a caller may show the dialog, and createIfAllowed uses the static shown flag so it
 * hands out only one instance until dismissal.
 */
package com.belvefen.youradio.ui.dialogs;

import app.ui.listener.UserActivityTracker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvefen.youradio.R;
import com.belvefen.youradio.app.YouRadioApp;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import app.util.ShareHelper;
import app.util.AppUtils;

import java.util.Calendar;

public class RateAppDialog2 extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.mRootView)
    RelativeLayout mRootView;

    @BindView(R.id.mDialogContainer)
    LinearLayout mDialogContainer;

    @BindView(R.id.mTitleView)
    TextView mTitleView;

    @BindView(R.id.mRatingBar)
    SimpleRatingBar mRatingBar;

    @BindView(R.id.mRateButton)
    Button mRateButton;

    @BindView(R.id.btnLater)
    Button btnLater;

    @BindView(R.id.btnNo)
    Button btnNo;


    /**
     * Set by createIfAllowed and cleared in onDismiss; creating the dialog through its constructor
     * leaves it untouched.
     */
    private static boolean shown = false;

    public RateAppDialog2() {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_RateAppDialog2);
    }

    private void setupViews() {
        mTitleView.setText(AppUtils.getFormattedString(R.string.oh_your_rating_means_everything, "\u2764"));
        mRateButton.setOnClickListener(this);
        // A touch outside the card counts as "remind later" and returning true consumes it; a
        // touch inside returns false so the bar and buttons still get it.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                RectF containerRect = ShareHelper.getViewRect(mDialogContainer);

                if (!containerRect.contains(event.getX(), event.getY())) {
                    remindLaterOnTouch();
                    return true;
                } else {
                    return false;
                }
            }
        });
        btnLater.setOnClickListener(this);
        btnNo.setOnClickListener(this);
    }

    private void remindLaterOnTouch() {
        RateAppV2Prefs.saveLaterTime();
        dismiss();
    }

    private void laterClick() {
        RateAppV2Prefs.saveLaterTime();
        dismiss();
    }

    private void rateOrFeedback() {
        RateAppV2Prefs.markRated();
        // Both branches have already marked the app rated. A rating of 3 or below opens a support
        // email and 4 or above opens the store.
        if (mRatingBar.getRating() <= 3) {
            AppUtils.sendSupportEmail(getContext());
        } else {
            AppUtils.openPlayStore(getContext());
        }
        dismiss();
    }

    private void neverShowAgain() {
        RateAppV2Prefs.markNeverShow();
        dismiss();
    }

    private void closeDialog() {
        RateAppV2Prefs.saveLaterTime();
        dismiss();
    }

    /**
     * 85% of the display width, capped at 350 dp; a 1080 px display gives 918 px whenever the cap
     * is higher than that.
     */
    private void sizeDialog() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = (int) (size.x * 0.85f);
        if (width > AppUtils.dpToPx(350.0F, getContext())) {
            width = AppUtils.dpToPx(350.0F, getContext());
        }
        mDialogContainer.getLayoutParams().width = width;
    }

    /**
     * Returns null while an instance handed out earlier has not been dismissed, so callers must
     * check for null. The flag is set here, at creation, and not when the view appears.
     */
    public static RateAppDialog2 createIfAllowed() {
        if (!shown) {
            Bundle args = new Bundle();
            RateAppDialog2 dialog = new RateAppDialog2();
            dialog.setArguments(args);
            shown = true;
            return dialog;
        }
        return null;
    }

    private void readArguments() {
        getArguments();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with unlockOrientation in onDismiss.
        ShareHelper.lockOrientation(getActivity());
    }

    @Override
    public void onClick(View v) {
        // btnNo stores the never flag, btnLater and taps outside the card store the later time,
        // and the rate button rates or sends feedback.
        switch (v.getId()) {
            case R.id.btnNo:
                neverShowAgain();
                break;
            case R.id.btnLater:
                laterClick();
                break;
            case R.id.mCloseButton:
                closeDialog();
                break;
            case R.id.mRootView:
                remindLaterOnTouch();
                break;
            case R.id.mRateButton:
                rateOrFeedback();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_rate_app_2, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        shown = false;
        ShareHelper.unlockOrientation(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null
                && dialog.getWindow() != null) {
            // Filling the screen lets mRootView cover the area around the card for the
            // outside-touch check.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before sizeDialog and setupViews use them.
        ButterKnife.bind(this, view);
        getDialog().setCanceledOnTouchOutside(true);
        sizeDialog();
        setupViews();
        // Counted on every view creation.
        RateAppV2Prefs.incrementShowCount();
    }

    /**
     * True only when the disable flag is unset, "no" was never chosen and the app is not yet
     * rated.
     */
    public static boolean canShowDialog() {
        if (RateAppV2Prefs.isDisabled()) {
            return false;
        } else {
            boolean neverClicked = RateAppV2Prefs.isNeverClicked();
            boolean alreadyRated = RateAppV2Prefs.isRated();
            Log.e("RateAppDialog2", "[clicked never: " + neverClicked + "]::[alreadyRated: " + alreadyRated + "]");
            return !neverClicked && !alreadyRated;
        }
    }

    public static boolean shouldShowEveryTenth() {
        if (RateAppV2Prefs.isDisabled()) {
            return false;
        } else {
            boolean neverClicked = RateAppV2Prefs.isNeverClicked();
            boolean alreadyRated = RateAppV2Prefs.isRated();
            Log.e("RateAppDialog2", "[clicked never: " + neverClicked + "]::[alreadyRated: " + alreadyRated + "]");
            boolean canShow = !neverClicked && !alreadyRated;
            if (canShow) {
                int likeCount = UserActivityTracker.getLikeCount();
                // Shows on the first like and on every tenth: 1, 10 and 20 give true; 0, 5 and 15
                // give false.
                return likeCount == 1 || (likeCount > 0 && likeCount % 10 == 0);
            } else {
                return false;
            }
        }
    }

    public static boolean shouldShowEveryFifth() {
        if (RateAppV2Prefs.isDisabled()) {
            return false;
        } else {
            boolean neverClicked = RateAppV2Prefs.isNeverClicked();
            boolean alreadyRated = RateAppV2Prefs.isRated();
            Log.e("RateAppDialog2", "[clicked never: " + neverClicked + "]::[alreadyRated: " + alreadyRated + "]");
            boolean canShow = !neverClicked && !alreadyRated;
            if (canShow) {
                int moodSavedCount = UserActivityTracker.getMoodSavedCount();
                // Shows on the first saved mood and on every fifth: 1, 5 and 10 give true; 0, 3
                // and 7 give false.
                return moodSavedCount == 1 || (moodSavedCount > 0 && moodSavedCount % 5 == 0);
            } else {
                return false;
            }
        }
    }

    /**
     * Same "rate_app_pref" file and keys as RateAppDialog.RateAppPrefs, so a rating or a show
     * recorded through either dialog counts for both.
     */
    public static abstract class RateAppV2Prefs {

        private static SharedPreferences getPrefs() {
            return YouRadioApp.getAppContext().getSharedPreferences("rate_app_pref", Context.MODE_PRIVATE);
        }

        public static int getShowCount() {
            return getPrefs().getInt("key_rate_dialog_showed", 0);
        }

        public static void incrementShowCount() {
            int current = getShowCount();
            getPrefs().edit()
                    .putInt("key_rate_dialog_showed", current + 1)
                    .apply();
        }

        public static boolean isRated() {
            // A missing key reads as false, so a fresh install counts as not rated.
            return getPrefs().getBoolean("key_is_app_rated", false);
        }

        public static boolean isDisabled() {
            return getPrefs().getBoolean("key_disable", false);
        }

        public static boolean isNeverClicked() {
            return getPrefs().getBoolean("key_is_rate_app_never", false);
        }

        public static void markRated() {
            getPrefs().edit()
                    .putBoolean("key_is_app_rated", true)
                    .apply();
        }

        public static void saveLaterTime() {
            getPrefs().edit()
                    .putLong("key_rate_app_later_time", Calendar.getInstance().getTimeInMillis())
                    .apply();
        }

        /**
         * Once this is set, canShowDialog, shouldShowEveryTenth and shouldShowEveryFifth all
         * return false.
         */
        public static void markNeverShow() {
            getPrefs().edit()
                    .putBoolean("key_is_rate_app_never", true)
                    .apply();
        }
    }
}
