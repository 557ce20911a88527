/*
 * Shows a dialog whose title, text and button label depend on a state string passed in through
 * newInstance, and loads a rounded image into it. The host activity must implement
 * InteractionListener: onAttach enforces this, a button press reports an action with a fixed
 * Bundle and then dismisses, and onDismiss reports the dismissal. The call order is onAttach, then
 * onCreate reading state, then onViewCreated binding views and filling them, then onDestroyView
 * and onDismiss undoing the start and the count. A static counter shared by all instances backs
 * isShowing, and the nested MyNewsPrefs keeps a likes count and a shown flag in shared
 * preferences.
 */
package com.belvefen.youradio.ui.dialogs;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import app.ui.listener.RoundedTransformation;

import com.octo.android.robospice.SpiceManager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvefen.youradio.R;
import com.belvefen.youradio.app.YouRadioApp;
import com.belvefen.youradio.common.Const;
import com.belvefen.youradio.io.service.RequestService;
import com.belvefen.youradio.ui.views.BezelImageView;

import app.util.AppUtils;

public class MyNewsDialog extends DialogFragment {

    /**
     * The host activity, assigned in onAttach; both the button click and onDismiss call it, so
     * they depend on onAttach having run.
     */
    private InteractionListener listener;

    // Number of instances whose views are currently shown
    private static int openCount = 0;

    /**
     * Which content variant to show; read from the "state_arg" argument in onCreate and passed
     * back unchanged in both listener callbacks.
     */
    private String state;

    /**
     * Started in bindContent for each created view and stopped in onDestroyView.
     */
    private final SpiceManager requestService = new SpiceManager(RequestService.class);

    @BindView(R.id.image)
    BezelImageView imageView;

    @BindView(R.id.title)
    TextView titleView;

    @BindView(R.id.content)
    TextView contentView;

    @BindView(R.id.button)
    Button button;

    public interface InteractionListener {
        void onNewsDismissed(String state);

        void onMyNewsAction(String state, Bundle args);
    }

    /**
     * Arguments handed to onMyNewsAction: a fixed mood name and a one-element genre id array under
     * Const.genreIdsKey, built fresh on each click.
     */
    private Bundle buildBundle() {
        Bundle args = new Bundle();
        args.putString("moodName", "#mojeNovinky");
        args.putStringArray(Const.genreIdsKey, new String[]{"mynews"});
        return args;
    }

    /**
     * Runs from onViewCreated after ButterKnife.bind, so the view fields are set. Switching on a
     * null String throws NullPointerException, so state must be non-null. A state that matches
     * neither case leaves title, content and button label as the layout defines them, but the
     * button listener and the image load are still set up.
     */
    private void bindContent() {
        switch (state) {
            case "state_not_enough_likes":
                // The title format receives the stored likes count and a symbol; a stored count of
                // 2 is inserted as 2.
                String title = AppUtils.getFormattedString(R.string.discover_3_artists, MyNewsPrefs.getLikesCount(), "\uD83D\uDC4D" );
                titleView.setText(title);
                contentView.setText(AppUtils.getFormattedString(R.string.createMyNewsContent2, "\uD83D\uDC4D" ));
                button.setText(R.string.discover_more_likes);
                break;
            case "state_created":
                titleView.setText(R.string.my_news_created);
                contentView.setText(AppUtils.getFormattedString(R.string.myNewsCreatedContent, "\uD83D\uDC4D" ));
                button.setText(R.string.myNewsCreatedButton);
                break;
        }
        imageView.setDrawArrow(false);
        // Paired with shouldStop in onDestroyView, so a recreated view starts it again.
        requestService.start(getContext());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the action before dismiss(), and onDismiss then calls
                // onNewsDismissed with the same state, so the host receives both callbacks for one
                // press.
                listener.onMyNewsAction(state, buildBundle());
                dismiss();
            }
        });
        loadImage(AppUtils.getString(R.string.myNewsImageUrl));
    }

    /**
     * True while any instance has created its view and not yet been dismissed; a counter rather
     * than a flag keeps this true when two instances overlap.
     */
    public static boolean isShowing() {
        return openCount != 0;
    }

    /**
     * State stays null when no arguments were set.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            state = args.getString("state_arg");
        }
    }

    /**
     * Loads a bitmap rounded by RoundedTransformation using 100 dp in pixels, scaled to 300 px,
     * with the placeholder shown while loading and on error. The early return skips Glide when
     * AppUtils.isFragmentAlive reports false.
     */
    private void loadImage(String url) {
        if (!AppUtils.isFragmentAlive(this)) {
            return;
        }

        Glide.with(this)
                .asBitmap()
                .load(url)
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .transform(new RoundedTransformation(AppUtils.dpToPx(100.0F, YouRadioApp.getAppContext()), 0, true, 0))
                .override(300)
                .into(new CustomTarget(300, 300) {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        showBitmap((Bitmap) resource, transition);
                    }

                    public void showBitmap(Bitmap bitmap, Transition transition) {
                        // The result arrives asynchronously, so the view field is checked before
                        // use.
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
    }

    /**
     * Stores state in the arguments Bundle, which the fragment keeps across recreation; that is
     * why onCreate reads state from there.
     */
    public static MyNewsDialog newInstance(String state) {
        Bundle args = new Bundle();
        args.putString("state_arg", state);
        MyNewsDialog dialog = new MyNewsDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that is not an InteractionListener makes attaching fail with
        // IllegalStateException.
        if (context instanceof InteractionListener) {
            listener = (InteractionListener) context;
        } else {
            throw new IllegalStateException("Activity must implement InteractionListener!");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_my_news, container, false);

        // Assumes the fragment is being shown as a dialog, so getDialog() and its window exist at
        // this point.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog_background);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the start in bindContent: each created view starts the manager once, and each
        // destroyed view asks it to stop.
        requestService.shouldStop();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Balances the increment in onViewCreated.
        openCount--;
        listener.onNewsDismissed(state);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Incremented before binding, so isShowing reports true as soon as the view exists.
        openCount++;
        ButterKnife.bind(this, view);
        getDialog().setCanceledOnTouchOutside(true);
        // The shown flag is set on every view creation, before the content is bound.
        MyNewsPrefs.markShown();
        bindContent();
    }

    /**
     * Static helpers over the "my_news_pref" file; apply() updates the in-memory values at once
     * and writes to disk in the background.
     */
    public static abstract class MyNewsPrefs {

        private static SharedPreferences getPrefs() {
            return YouRadioApp.getAppContext().getSharedPreferences("my_news_pref", Context.MODE_PRIVATE);
        }

        public static int getLikesCount() {
            // A missing key reads as 0.
            return getPrefs().getInt("key_likes_count", 0);
        }

        public static void markShown() {
            getPrefs().edit()
                    .putBoolean("key_is_shown", true)
                    .apply();
        }

        /**
         * Removes every key, the likes count included, so the next initLikesCount call stores its
         * value again.
         */
        public static void clearPrefs() {
            getPrefs().edit().clear().apply();
        }

        /**
         * Stores the server count only while the key is absent: initLikesCount(3) followed by
         * initLikesCount(5) keeps 3. A first value of 0 also sets the shown flag.
         */
        public static void initLikesCount(int serverLikesCount) {
            if (!getPrefs().contains("key_likes_count")) {
                getPrefs().edit()
                        .putInt("key_likes_count", serverLikesCount)
                        .apply();
                if (serverLikesCount == 0) {
                    markShown();
                }
            }
        }

        public static void decrementLikes() {
            int currentCount = getLikesCount();
            // Floors at zero: a stored 0 stays 0, and a stored 2 becomes 1.
            if (currentCount - 1 < 0) {
                currentCount = 0;
            } else {
                currentCount--;
            }
            getPrefs().edit()
                    .putInt("key_likes_count", currentCount)
                    .apply();
        }
    }
}
