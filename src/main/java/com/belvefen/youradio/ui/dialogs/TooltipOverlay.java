/*
 * Shows a full-screen dialog fragment that dims the screen, leaves a hole over one target view and
 * places a tooltip with title, text, optional buttons and an arrow beside that hole. Builder
 * collects the settings, and showOn packs them into fragment arguments through buildOverlay and
 * keeps the target weakly; the caller then calls show. onCreate reads the arguments, onCreateView
 * picks the portrait or landscape placement and adds the matching tooltip layout, onViewCreated
 * binds views and wires the hole, texts, buttons and touches, and the first global layout
 * positions tooltip and arrow. A static instance field allows one overlay at a time, and dismissal
 * by button, hole or outside touch increments a per-tag counter in shared preferences.
 */
package com.belvefen.youradio.ui.dialogs;

import app.ui.tooltip.TooltipBuilder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvefen.youradio.R;
import com.belvefen.youradio.app.YouRadioApp;
import com.belvefen.youradio.ui.views.OverlayWithHoleImageView;

import app.util.ShareHelper;
import app.util.AppUtils;

import java.lang.ref.WeakReference;

public class TooltipOverlay extends DialogFragment {

    /**
     * Implemented by the host activity, as onAttach requires; each callback receives the tag
     * passed to show, so one activity can tell several overlays apart.
     */
    public interface InteractionListener {
        void onPositiveClicked(String tag);
        void onNegativeClicked(String tag);
        void onTargetClicked(String tag);
    }

    /**
     * Keys under which buildOverlay stores the Builder values and readArguments reads them back;
     * both sides must use the same constant for a setting to arrive.
     */
    private final static String HOLE_TYPE_ARG = "hole_type_arg";
    private final static String HOLE_RADIUS_ARG = "hole_radius_arg";
    private final static String CLICKABLE_ARG = "clickable_arg";
    private final static String TARGET_OVER_WHOLE_WIDTH_ARG = "target_over_whole_width_arg";
    private final static String CLOSE_ON_CLICK_OUTSIDE_ARG = "close_on_click_outside_arg";
    private final static String TOOLTIP_POSITION_PORTRAIT_PARAMS_ARG = "tooltip_position_portrait_params_arg";
    private final static String TOOLTIP_POSITION_LANDSCAPE_PARAMS_ARG = "tooltip_position_landscape_params_arg";

    private final static String TOOLTIP_POSITION_TYPE_PORTRAIT = "tooltip_position_type_portrait_arg";
    private final static String TOOLTIP_POSITION_TYPE_LANDSCAPE = "tooltip_position_type_landscape_arg";

    private final static String TITLE_TEXT_ARG = "title_text";
    private final static String CONTENT_TEXT_ARG = "content_text";
    private final static String NEGATIVE_BUTTON_TEXT_ARG = "negative_button_text_arg";
    private final static String POSITIVE_BUTTON_TEXT_ARG = "positive_button_text_arg";
    private final static String SHIFT_LEFT_PX_ARG = "shift_left_px_arg";
    private final static String SHIFT_RIGHT_PX_ARG = "shift_right_px_arg";
    private final static String SHIFT_TOP_PX_ARG = "shift_top_px_arg";
    private final static String SHIFT_BOTTOM_PX_ARG = "shift_bottom_px_arg";
    private final static String TOOLTIP_DISABLE_ARROW_ARG = "tooltip_disable_arrow_arg";

    /**
     * Set by buildOverlay and cleared in dismiss() and when the overlay is destroyed. While it is
     * non-null, showOn returns null and isShowing() reports true.
     */
    private static TooltipOverlay sInstance = null;

    /**
     * The attached activity, set in onAttach, which throws when the activity lacks the interface,
     * so it is set before any click can arrive.
     */
    private InteractionListener listener;
    /**
     * Target rectangle from ShareHelper.getViewRect, possibly widened by expandToScreenWidth; it
     * drives the overlay hole, the tooltip and arrow placement and the hit test in onOverlayTouch.
     */
    private RectF holeRect;

    private String title;
    private String content;

    private String negativeButtonText;
    private String positiveButtonText;

    private int holeType;
    private int holeRadius;
    private Integer portraitPosition;
    private boolean clickable;
    private boolean closeOnOutsideClick;
    /**
     * -1 means unset; readArguments copies the portrait value into an unset landscape one, and
     * addTooltipLayout throws when the chosen type is still unset.
     */
    private int portraitPositionType = -1;
    private int landscapePositionType = -1;
    /**
     * Chosen in onCreateView from the current orientation and read by addTooltipLayout and
     * setupOverlay.
     */
    private Integer currentPosition;
    private int currentPositionType = 0;
    /**
     * Pixel offsets applied last in positionTooltip: left and top are subtracted from the margins,
     * right and bottom are added.
     */
    private int shiftLeft;
    private int shiftRight;
    private int shiftTop = 0;
    private int shiftBottom = 0;
    private boolean disableArrow;
    private Integer landscapePosition;
    private boolean wholeWidthTarget;

    @BindView(R.id.overlayView) OverlayWithHoleImageView mOverlayView;
    @BindView(R.id.title) TextView mTitleView;
    @BindView(R.id.content) TextView mContentView;
    @BindView(R.id.negative_button) Button mNegativeButtonView;
    @BindView(R.id.positive_button) Button mPositiveButtonView;
    @BindView(R.id.arrow) AppCompatImageView mArrowView;
    @BindView(R.id.tooltip_container) LinearLayout mTooltipContainer;
    @BindView(R.id.root_view) FrameLayout mRootView;

    private WeakReference<View> targetViewRef = null;

    /**
     * Frameless style with the FullScreenDialog theme; onStart also stretches the window to match
     * its parent.
     */
    public TooltipOverlay() {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);
    }

    /**
     * Back dismisses on key release and consumes the event; unlike button and touch dismissals
     * this path leaves the shown count unchanged. Other keys return false for default handling.
     */
    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * Runs in onCreate, before onCreateView needs the position fields. Missing keys read as 0 or
     * false, and without arguments every field keeps its initial value. Example: a Builder that
     * leaves landscapePosition at -1 and portraitPosition at 215 ends with both at 215.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(TITLE_TEXT_ARG);
            content = args.getString(CONTENT_TEXT_ARG);
            negativeButtonText = args.getString(NEGATIVE_BUTTON_TEXT_ARG);
            positiveButtonText = args.getString(POSITIVE_BUTTON_TEXT_ARG);
            holeType = args.getInt(HOLE_TYPE_ARG);
            holeRadius = args.getInt(HOLE_RADIUS_ARG);
            portraitPosition = args.getInt(TOOLTIP_POSITION_PORTRAIT_PARAMS_ARG);
            landscapePosition = args.getInt(TOOLTIP_POSITION_LANDSCAPE_PARAMS_ARG);
            clickable = args.getBoolean(CLICKABLE_ARG);
            closeOnOutsideClick = args.getBoolean(CLOSE_ON_CLICK_OUTSIDE_ARG);
            shiftLeft = args.getInt(SHIFT_LEFT_PX_ARG);
            shiftRight = args.getInt(SHIFT_RIGHT_PX_ARG);
            shiftTop = args.getInt(SHIFT_TOP_PX_ARG);
            shiftBottom = args.getInt(SHIFT_BOTTOM_PX_ARG);
            portraitPositionType = args.getInt(TOOLTIP_POSITION_TYPE_PORTRAIT);
            landscapePositionType = args.getInt(TOOLTIP_POSITION_TYPE_LANDSCAPE);
            disableArrow = args.getBoolean(TOOLTIP_DISABLE_ARROW_ARG);
            wholeWidthTarget = args.getBoolean(TARGET_OVER_WHOLE_WIDTH_ARG);
            if (landscapePosition == -1) {
                landscapePosition = portraitPosition;
            }
            if (landscapePositionType == -1) {
                landscapePositionType = portraitPositionType;
            }
        }
    }

    /**
     * Read, increment and write of an int keyed by this fragment's tag; apply writes
     * asynchronously. Example: a stored 2 becomes 3, and a tag never seen before starts from 0 and
     * becomes 1.
     */
    private void incrementShownCount() {
        int count = TooltipBuilder.SharedPrefsHolder.getPreferences().getInt(getTag(), 0);
        TooltipBuilder.SharedPrefsHolder.getPreferences().edit().putInt(getTag(), ++count).apply();
    }

    /**
     * Negative inset grows the rect on both sides by screen width minus its width plus one.
     * Example: screen 1080, hole from 100 to 300 (width 200): each side grows by 881, giving -781
     * to 1181, which covers the whole width.
     */
    private void expandToScreenWidth(RectF holeRect) {
        WindowManager windowManager = (WindowManager) YouRadioApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point screenSize = new Point();
            display.getSize(screenSize);
            holeRect.inset(-(screenSize.x - holeRect.width() + 1), 0);
        }
    }

    /**
     * Held weakly so the overlay does not keep the target alive. If the target is collected before
     * onViewCreated, setupOverlay dismisses the overlay.
     */
    private void setTargetView(View v) {
        targetViewRef = new WeakReference<>(v);
    }

    /**
     * Placement needs measured sizes and the root width, which are zero before layout, so it waits
     * for the first global layout. Hiding the arrow here, before that layout, keeps a GONE arrow
     * out of the measured tooltip size.
     */
    private void addLayoutListener(int positionType, int position, RectF holeRect) {
        if (portraitPosition == null) {
            throw new IllegalStateException("You have to specify position of tooltip using Builder.setTooltipPositionParams()");
        }
        if (disableArrow) {
            mArrowView.setVisibility(View.GONE);
        }
        mTooltipContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Tooltip first: positionArrow reads the margins that positionTooltip has just
                // written into the same LayoutParams.
                positionTooltip(positionType, position, holeRect);
                positionArrow(positionType, holeRect);
                // Removing the listener here keeps placement to one pass, although setLayoutParams
                // above triggers further layouts.
                mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Posted so it runs after the current layout pass; it centres the text of both
                // buttons.
                mNegativeButtonView.post(() -> {
                    mNegativeButtonView.setGravity(Gravity.CENTER);
                    mPositiveButtonView.setGravity(Gravity.CENTER);
                    mNegativeButtonView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
                    mPositiveButtonView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
                });
            }
        });
    }

    /**
     * Shifts the arrow inside the tooltip so its centre lines up with the hole's centre,
     * horizontally for over and under, vertically for left and right.
     */
    private void positionArrow(int positionType, RectF holeRect) {
        if (disableArrow) {
            return;
        }
        int arrowWidth = mArrowView.getMeasuredWidth();
        int arrowHeight = mArrowView.getMeasuredHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTooltipContainer.getLayoutParams();
        int tooltipWidth = mTooltipContainer.getWidth();
        int tooltipHeight = mTooltipContainer.getHeight();
        int tooltipLeftMargin = params.leftMargin;
        int tooltipTopMargin = params.topMargin;
        int screenWidth = mRootView.getWidth();
        // 213: over the target, 54153: under it, 545: left of it, 5563: right of it
        switch (positionType) {
            case 213:
            case 54153:
                LinearLayout.LayoutParams overUnderArrowParams = (LinearLayout.LayoutParams) mArrowView.getLayoutParams();
                // Hole centre minus tooltip left minus half the arrow. Example: hole left 100,
                // width 200 (centre 200), tooltip left margin 50, arrow width 24: 200 - 50 - 12 =
                // 138.
                overUnderArrowParams.leftMargin = (int) ((holeRect.left - tooltipLeftMargin + holeRect.width() / 2) - arrowWidth / 2);
                mArrowView.setLayoutParams(overUnderArrowParams);
                break;
            case 545:
                // The cast assumes the arrow's parent in the left and right tooltip layouts is a
                // RelativeLayout, while over and under use a LinearLayout; changing those layouts
                // means changing these casts.
                RelativeLayout.LayoutParams leftArrowParams = (RelativeLayout.LayoutParams) mArrowView.getLayoutParams();
                // Example: hole top 400, height 100 (centre 450), tooltip top margin 380, arrow
                // height 30: 450 - 380 - 15 = 55.
                leftArrowParams.topMargin = (int) ((holeRect.top + holeRect.height() / 2 - tooltipTopMargin) - arrowHeight / 2);
                mArrowView.setLayoutParams(leftArrowParams);
                break;
            case 5563:
                RelativeLayout.LayoutParams rightArrowParams = (RelativeLayout.LayoutParams) mArrowView.getLayoutParams();
                rightArrowParams.topMargin = (int) ((holeRect.top + holeRect.height() / 2 - tooltipTopMargin) - arrowHeight / 2);
                mArrowView.setLayoutParams(rightArrowParams);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the tooltip width and its top-left margins inside the root; an alignment code outside
     * the inner switch leaves that margin as it was, which starts at 0 from addTooltipLayout.
     */
    private void positionTooltip(int positionType, int position, RectF holeRect) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTooltipContainer.getLayoutParams();
        int screenWidth = mRootView.getWidth();

        int targetTooltipWidth = (int) (screenWidth * 0.7f);
        int maxTooltipWidth = AppUtils.dpToPx(300.f, getContext());
        // Width is the smaller of 70% of the root and 300dp. Example: root 1080px at density 3
        // gives 756 against 900, so 756.
        int actualTooltipWidth = targetTooltipWidth > maxTooltipWidth ? maxTooltipWidth : targetTooltipWidth;
        params.width = actualTooltipWidth;
        // Measuring now at the exact width yields the wrapped height, needed before layout for
        // placements over the target or aligned to its centre or bottom.
        mTooltipContainer.measure(View.MeasureSpec.makeMeasureSpec(actualTooltipWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.UNSPECIFIED);
        int tooltipHeight = mTooltipContainer.getMeasuredHeight();

        // Horizontal alignment: 53 start, 215 center, 463 end.
        // Vertical alignment: 532 top, 215 center, 4632 bottom.
        switch (positionType) {
            case 213:
                switch (position) {
                    case 53:
                        params.leftMargin = (int) (holeRect.left);
                        break;
                    case 215:
                        params.leftMargin = (screenWidth / 2 - actualTooltipWidth / 2);
                        break;
                    case 463:
                        params.leftMargin = (int) (holeRect.right - actualTooltipWidth);
                        break;
                }
                // Example: hole top 600, tooltip height 200, 8dp gap at density 3 is 24: topMargin
                // = 600 - 200 - 24 = 376.
                params.topMargin = (int) (holeRect.top) - tooltipHeight - AppUtils.dpToPx(8.f, YouRadioApp.getAppContext());
                break;
            case 5563:
                switch (position) {
                    case 532:
                        params.topMargin = (int) (holeRect.top);
                        break;
                    case 215:
                        params.topMargin = (int) (holeRect.top + holeRect.height() / 2 - tooltipHeight / 2);
                        break;
                    case 4632:
                        params.topMargin = (int) (holeRect.bottom) - tooltipHeight;
                        break;
                }
                // Starts 8dp right of the hole; the vertical position comes from the inner switch.
                params.leftMargin = (int) (holeRect.right) + AppUtils.dpToPx(8.f, YouRadioApp.getAppContext());
                break;
            case 54153:
                switch (position) {
                    case 53:
                        params.leftMargin = (int) (holeRect.left);
                        break;
                    case 215:
                        params.leftMargin = (screenWidth / 2 - actualTooltipWidth / 2);
                        break;
                    case 463:
                        params.leftMargin = (int) (holeRect.right - actualTooltipWidth);
                        break;
                }
                // Starts 8dp under the hole's bottom edge.
                params.topMargin = (int) (holeRect.bottom) + AppUtils.dpToPx(8.f, YouRadioApp.getAppContext());
                break;
            case 545:
                switch (position) {
                    case 532:
                        params.topMargin = (int) (holeRect.top);
                        break;
                    case 215:
                        params.topMargin = (int) (holeRect.top + holeRect.height() / 2 - tooltipHeight / 2);
                        break;
                    case 4632:
                        params.topMargin = (int) (holeRect.bottom) - tooltipHeight;
                        break;
                }
                // Right edge ends 8dp left of the hole. Example: hole left 900, width 756, gap 24:
                // leftMargin = 120.
                params.leftMargin = (int) (holeRect.left) - actualTooltipWidth - AppUtils.dpToPx(8.f, YouRadioApp.getAppContext());
                break;
        }

        // Example: shiftLeft 10 and shiftRight 4 move the tooltip 6px left.
        params.leftMargin = params.leftMargin + (-shiftLeft + shiftRight);
        params.topMargin = params.topMargin + (-shiftTop + shiftBottom);

        mTooltipContainer.setLayoutParams(params);
    }

    @Nullable
    private static TooltipOverlay buildOverlay(Builder builder) {
        if (TooltipOverlay.sInstance == null) {
            TooltipOverlay instance = new TooltipOverlay();
            TooltipOverlay.sInstance = instance;
            Bundle args = new Bundle();
            args.putString(TITLE_TEXT_ARG, builder.title);
            args.putString(CONTENT_TEXT_ARG, builder.content);
            args.putString(POSITIVE_BUTTON_TEXT_ARG, builder.positiveButtonText);
            args.putString(NEGATIVE_BUTTON_TEXT_ARG, builder.negativeButtonText);
            args.putParcelable("view_position", builder.viewPosition);
            args.putInt(HOLE_TYPE_ARG, builder.holeType);
            args.putInt(HOLE_RADIUS_ARG, builder.holeRadius);
            args.putInt(TOOLTIP_POSITION_PORTRAIT_PARAMS_ARG, builder.portraitPosition);
            args.putInt(TOOLTIP_POSITION_LANDSCAPE_PARAMS_ARG, builder.landscapePosition);
            args.putBoolean(CLICKABLE_ARG, builder.clickable);
            args.putBoolean(CLOSE_ON_CLICK_OUTSIDE_ARG, builder.closeOnOutsideClick);
            args.putInt(SHIFT_LEFT_PX_ARG, builder.shiftLeft);
            args.putInt(SHIFT_RIGHT_PX_ARG, builder.shiftRight);
            args.putInt(SHIFT_TOP_PX_ARG, builder.shiftTop);
            args.putInt(SHIFT_BOTTOM_PX_ARG, builder.shiftBottom);
            args.putInt(TOOLTIP_POSITION_TYPE_PORTRAIT, builder.portraitPositionType);
            args.putInt(TOOLTIP_POSITION_TYPE_LANDSCAPE, builder.landscapePositionType);
            args.putBoolean(TOOLTIP_DISABLE_ARROW_ARG, builder.disableArrow);
            args.putBoolean(TARGET_OVER_WHOLE_WIDTH_ARG, builder.wholeWidthTarget);
            instance.setArguments(args);
            return instance;
        }
        return null;
    }

    /**
     * Inflates the tooltip layout for the current position type and throws for anything else,
     * including the unset -1. TOP|START gravity makes the margins offsets from the root's top-left
     * corner, which positionTooltip relies on.
     */
    private void addTooltipLayout(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.START;

        View child;
        switch (currentPositionType) {
            case 213:
                child = getLayoutInflater().inflate(R.layout.view_tooltip_over, null);
                break;
            case 5563:
                child = getLayoutInflater().inflate(R.layout.view_tooltip_right, null);
                break;
            case 54153:
                child = getLayoutInflater().inflate(R.layout.view_tooltip_under, null);
                break;
            case 545:
                child = getLayoutInflater().inflate(R.layout.view_tooltip_left, null);
                break;
            default:
                throw new IllegalStateException("You passed wrong tooltip position type, valid values are POSITION_OVER\n" +
                        "POSITION_UNDER\n" +
                        "POSITION_LEFT\n" +
                        "POSITION_RIGHT");
        }
        FrameLayout root = view.findViewById(R.id.root_view);
        // These params are the object positionTooltip and positionArrow later fetch and edit.
        root.addView(child, params);
    }

    /**
     * A null text hides its button. When only one button shows, it gets the
     * btn_left_over_background drawable before tinting; positive is tinted with colorPrimary,
     * negative with colorAccent.
     */
    private void setupButtons() {
        boolean hasPositive = (positiveButtonText != null);
        boolean hasNegative = (negativeButtonText != null);

        if (hasPositive) {
            if (!hasNegative) {
                mPositiveButtonView.setBackgroundResource(R.drawable.btn_left_over_background);
            }
            mPositiveButtonView.setText(positiveButtonText);
            mPositiveButtonView.setBackground(ShareHelper.tintDrawable(mPositiveButtonView.getBackground(), AppUtils.getColor(R.color.colorPrimary)));
            mPositiveButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View buttonView) {
                    // Order: callback with the tag, then counter increment, then dismiss.
                    listener.onPositiveClicked(getTag());
                    incrementShownCount();
                    dismiss();
                }
            });
        } else {
            mPositiveButtonView.setVisibility(View.GONE);
        }

        if (hasNegative) {
            if (!hasPositive) {
                mNegativeButtonView.setBackgroundResource(R.drawable.btn_left_over_background);
            }
            mNegativeButtonView.setText(negativeButtonText);
            mNegativeButtonView.setBackground(ShareHelper.tintDrawable(mNegativeButtonView.getBackground(), AppUtils.getColor(R.color.colorAccent)));
            mNegativeButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View buttonView) {
                    listener.onNegativeClicked(getTag());
                    incrementShownCount();
                    dismiss();
                }
            });
        } else {
            mNegativeButtonView.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses the overlay when no target was set or it is gone, as after the fragment is
     * recreated, since a dim layer without a hole, texts, buttons or touch handling would remain.
     */
    private void setupOverlay() {
        if (targetViewRef == null) {
            dismiss();
            return;
        }
        View targetView = targetViewRef.get();
        if (targetView == null) {
            dismiss();
            return;
        }

        holeRect = ShareHelper.getViewRect(targetView);

        if (wholeWidthTarget) {
            expandToScreenWidth(holeRect);
        }

        // 673 is set by setHoleNone(), 953 by setHoleCircle()
        switch (holeType) {
            // holeType 0, the Builder default, matches neither case, so the overlay view gets no
            // rect or hole.
            case 673:
                mOverlayView.setRect(holeRect);
                break;
            case 953:
                mOverlayView.setHole(holeRect, holeRadius);
                break;
            default:
                break;
        }

        mTitleView.setText(title);
        mContentView.setText(content);

        setupButtons();
        mOverlayView.setOnTouchListener((view, event) -> onOverlayTouch(view, event));
        // Runs last, after texts and buttons are set, so the first layout measures the filled
        // tooltip.
        addLayoutListener(currentPositionType, currentPosition, holeRect);
    }

    /**
     * True from buildOverlay until dismiss or destroy, whether or not show has been called.
     */
    public static boolean isShowing() {
        return TooltipOverlay.sInstance != null;
    }

    /**
     * Compares the touch position in the overlay view's coordinates with holeRect. Returning false
     * leaves the event unconsumed by this listener, so a non-clickable hole or a disabled outside
     * close does nothing here.
     */
    private boolean onOverlayTouch(View view, MotionEvent event) {
        if (holeRect.contains(event.getX(), event.getY())) {
            if(clickable) {
                listener.onTargetClicked(getTag());
                incrementShownCount();
                dismiss();
                return true;
            } else {
                return false;
            }
        } else {
            if (closeOnOutsideClick) {
                incrementShownCount();
                dismiss();
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        TooltipOverlay.sInstance = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof InteractionListener) {
            listener = (InteractionListener) context;
        } else {
            throw new IllegalStateException("Activity must implement InteractionListener!");
        }
        ShareHelper.onOverlayAttached(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (TooltipOverlay.sInstance == this) {
            TooltipOverlay.sInstance = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_tooltip_container, container, false);
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        currentPositionType = isLandscape ? landscapePositionType : portraitPositionType;
        currentPosition = isLandscape ? landscapePosition : portraitPosition;
        addTooltipLayout(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ShareHelper.onOverlayDetached(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set here because the dialog exists by resume; the listener routes to onDialogKey.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> onDialogKey(dialog, keyCode, event));
    }

    /**
     * Override so DialogFragment takes up whole screen.
     */
    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after onCreateView has added the tooltip layout, so lookups cover both the
        // container and the inflated tooltip.
        ButterKnife.bind(this, view);
        setupOverlay();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commit();
    }


    @SuppressWarnings({"unused", "WeakerAccess"})
    public static class Builder {

        // 0 matches neither hole case in setupOverlay.
        int holeType = 0;
        int holeRadius = 0;
        String title;
        String content;
        String positiveButtonText;
        String negativeButtonText;
        RectF viewPosition;
        boolean clickable;
        boolean closeOnOutsideClick;
        // Centred (215) unless setPortraitPosition is called.
        Integer portraitPosition = 215;
        // -1 makes readArguments use the portrait alignment.
        int landscapePosition = -1;
        int shiftLeft = 0;
        int shiftRight = 0;
        int shiftTop = 0;
        int shiftBottom = 0;
        // A type must be set at least for portrait, else addTooltipLayout throws; -1 for landscape
        // falls back to portrait.
        int portraitPositionType = -1;
        int landscapePositionType = -1;
        boolean disableArrow = false;
        boolean wholeWidthTarget = false;

        // Returns null when an overlay is already registered, leaving the target unset.
        public TooltipOverlay showOn(View view) {
            TooltipOverlay tooltipOverlay = buildOverlay(this);
            if (tooltipOverlay != null) {
                tooltipOverlay.setTargetView(view);
            }
            return tooltipOverlay;
        }

        /**
         * @param clickable makes hole clickable if set to true, default false
         */
        public Builder setClickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setDisableArrow(boolean disableArrow) {
            this.disableArrow = disableArrow;
            return this;
        }

        public Builder setNegativeButtonText(String buttonText) {
            this.negativeButtonText = buttonText;
            return this;
        }

        /**
         * Expands target view's rectangle to screen dimensions making whole width of it transparent.
         * Does not influence actual target view, only makes its "transparent rectangle" bigger.
         * @param wholeWidth Default false
         */
        public Builder setWholeWidthTarget(boolean wholeWidth) {
            this.wholeWidthTarget = wholeWidth;
            return this;
        }

        public Builder setPositiveButtonText(String buttonText) {
            this.positiveButtonText = buttonText;
            return this;
        }

        // Makes setupOverlay pass the rectangle through setRect; any radius already set stays
        // stored.
        public Builder setHoleNone() {
            this.holeType = 673;
            return this;
        }

        // Makes setupOverlay pass the rectangle and this radius through setHole.
        public Builder setHoleCircle(int radius) {
            this.holeRadius = radius;
            this.holeType = 953;
            return this;
        }

        public Builder setShiftRight(int pixels) {
            this.shiftRight = pixels;
            return this;
        }

        public Builder setShiftLeft(int pixels) {
            this.shiftLeft = pixels;
            return this;
        }

        public Builder setShiftBottom(int pixels) {
            this.shiftBottom = pixels;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        // Alignment code for portrait: horizontal codes for over and under, vertical codes for
        // left and right; 215 centres in both.
        public Builder setPortraitPosition(int position) {
            this.portraitPosition = position;
            return this;
        }

        // Leaving this at -1 reuses the portrait alignment.
        public Builder setLandscapePosition(int position) {
            this.landscapePosition = position;
            return this;
        }

        // Must be one of the four codes that addTooltipLayout accepts.
        public Builder setPortraitPositionType(int positionType) {
            this.portraitPositionType = positionType;
            return this;
        }

        public Builder setLandscapePositionType(int positionType) {
            this.landscapePositionType = positionType;
            return this;
        }
    }
}
