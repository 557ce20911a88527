/*
 * A full-screen, frameless dialog asks the user to rate the app. The close button and taps outside
 * the card store a "later" timestamp, and the rate button marks the app rated and opens the store;
 * each path then dismisses. Orientation is locked in onAttach and unlocked in onDismiss. The
 * static shown flag is set once the view is created and cleared on dismiss, and every view
 * creation raises a show count kept in RateAppPrefs.
 */
package com.belvefen.youradio.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvefen.youradio.R;
import com.belvefen.youradio.app.YouRadioApp;

import app.util.ShareHelper;
import app.util.AppUtils;

import java.util.Calendar;

public class RateAppDialog extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.mRootView)
    RelativeLayout mRootView;

    @BindView(R.id.mDialogContainer)
    LinearLayout mDialogContainer;

    @BindView(R.id.mTitleView)
    TextView mTitleView;

    @BindView(R.id.mContentView)
    TextView mContentView;

    @BindView(R.id.mRateButton)
    Button mRateButton;

    @BindView(R.id.mCloseButton)
    ImageView mCloseButton;

    /**
     * Static, so every instance shares it.
     */
    private static boolean shown = false;

    /**
     * The frameless style, together with the full-screen window size set in onStart, lets
     * mRootView cover the screen and receive taps around the card.
     */
    public RateAppDialog() {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_RateAppDialog);
    }

    private void setupViews() {
        mTitleView.setText(AppUtils.getFormattedString(R.string.oh_your_rating_means_everything, "\u2764"));
        mContentView.setText(R.string.mail_feedback_if);
        mRateButton.setText(R.string.rate_app);
        mRateButton.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);
        // A touch outside both the card and the close button counts as "remind later" and
        // returning true consumes it; a touch inside returns false so the buttons still receive
        // it.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                RectF closeRect = ShareHelper.getViewRect(mCloseButton);
                RectF containerRect = ShareHelper.getViewRect(mDialogContainer);

                if (!closeRect.contains(event.getX(), event.getY()) && !containerRect.contains(event.getX(), event.getY())) {
                    remindLater();
                    return true;
                } else {
                    return false;
                }
            }
        });
        mRateButton.setBackgroundResource(R.drawable.rounded_button);
        // The rounded drawable is set first so that tintDrawable colours that shape with the
        // primary colour.
        mRateButton.setBackground(ShareHelper.tintDrawable(mRateButton.getBackground(), AppUtils.getColor(R.color.colorPrimary)));
    }

    private void remindLater() {
        RateAppPrefs.saveLaterTime();
        dismiss();
    }

    private void rateNow() {
        RateAppPrefs.markRated();
        AppUtils.openPlayStore(getContext());
        dismiss();
    }

    private void dismissLater() {
        RateAppPrefs.saveLaterTime();
        dismiss();
    }

    /**
     * Width is 85% of the display width, capped at 350 dp. A 1080 px display gives 918 px; on a
     * 1440 px display where 350 dp comes to 1050 px, 1224 px is cut to 1050 px.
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

    public static boolean isShown() {
        return shown;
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
        // The close button stores the later time, and the rate button marks the app rated and
        // opens the store.
        switch (v.getId()) {
            case R.id.mCloseButton:
                dismissLater();
                break;
            case R.id.mRootView:
                remindLater();
                break;
            case R.id.mRateButton:
                rateNow();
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
        return inflater.inflate(R.layout.dialog_rate_app, container, false);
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
            // MATCH_PARENT on both axes makes the window fill the screen, so the root touch
            // listener sees taps around the card.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        getDialog().setCanceledOnTouchOutside(true);
        // sizeDialog and setupViews read bound fields, so they run after ButterKnife.bind.
        sizeDialog();
        setupViews();
        shown = true;
        // Counted on every view creation, so a recreated view adds another show.
        RateAppPrefs.incrementShowCount();
    }

    /**
     * Static helpers over the "rate_app_pref" file. RateAppDialog2.RateAppV2Prefs opens the same
     * file with the same keys, so the show count, the rated flag and the later time are shared by
     * both dialogs.
     */
    public static abstract class RateAppPrefs {

        private static SharedPreferences getPrefs() {
            return YouRadioApp.getAppContext().getSharedPreferences("rate_app_pref", Context.MODE_PRIVATE);
        }

        public static int getShowCount() {
            return getPrefs().getInt("key_rate_dialog_showed", 0);
        }

        public static void incrementShowCount() {
            // A missing key reads as 0, so the first show stores 1, and a stored 2 becomes 3.
            int current = getShowCount();
            getPrefs().edit()
                    .putInt("key_rate_dialog_showed", current + 1)
                    .apply();
        }

        public static void markRated() {
            getPrefs().edit()
                    .putBoolean("key_is_app_rated", true)
                    .apply();
        }

        public static void saveLaterTime() {
            // Saves the current time as epoch milliseconds, replacing any earlier value.
            getPrefs().edit()
                    .putLong("key_rate_app_later_time", Calendar.getInstance().getTimeInMillis())
                    .apply();
        }
    }
}
