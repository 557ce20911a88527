/*
 * Shows a dialog fragment about the user's hits mood in one of two states: one shows the stored
 * likes count still needed, the other announces that the mood has been created. The state string
 * travels from newInstance through the arguments bundle into the state field, where it chooses the
 * texts in setupViews. The hosting activity must implement InteractionListener. It receives the
 * state with a mood bundle when the button is pressed, and again on each dismissal. A static
 * counter tracks shown instances, and MyHitsPreferences keeps the likes count and a shown-once
 * flag across launches.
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

public class MyHitsDialog extends DialogFragment {

    private final SpiceManager requestService = new SpiceManager(RequestService.class);

    @BindView(R.id.image)
    BezelImageView imageView;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.content)
    TextView contentView;
    @BindView(R.id.button)
    Button button;

    private InteractionListener listener;

    // Number of dialog instances currently shown
    private static int openDialogsCount;

    /**
     * Null when the fragment was created without arguments.
     */
    private String state;

    /**
     * True while any instance is between onViewCreated and onDismiss, because those two methods
     * raise and lower the counter.
     */
    public static boolean isOpen() {
        return openDialogsCount != 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach time means the later listener calls can rely on listener being set.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_my_hits, container, false);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.corner_progress_bg);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the SpiceManager that setupViews started.
        requestService.shouldStop();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Paired with the increment in onViewCreated, and then the host is told which state was
        // dismissed.
        openDialogsCount--;
        listener.onStateDismissed(state);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        openDialogsCount++;
        ButterKnife.bind(this, view);
        getDialog().setCanceledOnTouchOutside(true);

        // Opening the created state marks it as seen in preferences. initLikesCount sets the same
        // flag when it starts at zero likes.
        if (state.equals("state_created")) {
            MyHitsPreferences.setCreatedStateShown();
        }

        setupViews();
    }

    public static MyHitsDialog newInstance(String state) {
        Bundle args = new Bundle();
        args.putString("state_arg", state);

        MyHitsDialog myHitsDialog = new MyHitsDialog();
        myHitsDialog.setArguments(args);
        return myHitsDialog;
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            state = args.getString("state_arg");
        }
    }

    private void setupViews() {
        // Only the two known states set texts, and any other value leaves the layout's own texts.
        switch (state) {
            case "state_not_enough_likes":
                String title = AppUtils.getFormattedString(R.string.my_hits_dialog_you_need_x_likes, MyHitsPreferences.getLikesCount(), "\ud83d\udc4d");
                titleView.setText(title);
                contentView.setText(AppUtils.getFormattedString(R.string.my_hits_dialog_fill_mood_with_likes, "\ud83d\udc4d"));
                button.setText(R.string.my_hits_dialog_find_hits);
                break;
            case "state_created":
                titleView.setText(R.string.my_hits_dialog_my_hits_created);
                contentView.setText(AppUtils.getFormattedString(R.string.my_hits_dialog_mood_is_already_created, "\ud83d\udc4d"));
                button.setText(R.string.my_hits_dialog_go_to_mood);
                break;
        }

        imageView.setDrawArrow(false);
        requestService.start(getContext());

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the host a bundle that names the hits mood and its genre list, then closes
                // the dialog, which also runs onDismiss.
                listener.onMoodRequested(state, buildMoodBundle());
                dismiss();
            }
        });

        loadCoverImage(AppUtils.getString(R.string.myHitsImageUrl));
    }

    private Bundle buildMoodBundle() {
        Bundle args = new Bundle();
        args.putString("moodName", "#mojeHity");
        args.putStringArray(Const.genreIdsKey, new String[]{"myhits"});
        return args;
    }

    private void loadCoverImage(String url) {
        if (AppUtils.isFragmentAlive(this)) {
            // The bitmap is decoded at 300 px and rounded with a 100 dp radius before it reaches
            // the custom target.
            int radius = AppUtils.dpToPx(100.0F, YouRadioApp.getAppContext());
            int margin = 0;
            RoundedTransformation transformation = new RoundedTransformation(radius, margin, true, 0);

            Glide.with(this).asBitmap()
                    .load(url)
                    .placeholder(R.drawable.avatar_placeholder)
                    .error(R.drawable.avatar_placeholder)
                    .transform(transformation)
                    .override(300)
                    .into(new CustomTarget(300, 300) {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            // The view may already be unbound when the load finishes, and
                            // unbinding nulls this field.
                            if (imageView != null) {
                                imageView.setImageBitmap((Bitmap) resource);
                            }
                        }
                    });
        }
    }

    public interface InteractionListener {
        void onMoodRequested(String state, Bundle args);

        void onStateDismissed(String state);
    }

    public static abstract class MyHitsPreferences {

        private static SharedPreferences getPreferences() {
            return YouRadioApp.getAppContext().getSharedPreferences("my_hits_pref", Context.MODE_PRIVATE);
        }

        public static int getLikesCount() {
            // -1 means the count was never initialised.
            return getPreferences().getInt("key_likes_count", -1);
        }

        public static boolean isCreatedStateShown() {
            return getPreferences().getBoolean("key_is_created_state_shown", false);
        }

        public static void setCreatedStateShown() {
            getPreferences().edit().putBoolean("key_is_created_state_shown", true).apply();
        }

        public static void clearPreferences() {
            getPreferences().edit().clear().apply();
        }

        public static void initLikesCount(int count) {
            // Only the first call writes, and later calls keep the stored count until
            // clearPreferences empties the file. A starting count of 0 also marks the created
            // state as already shown.
            if (!getPreferences().contains("key_likes_count")) {
                getPreferences().edit().putInt("key_likes_count", count).apply();
                if (count == 0) {
                    setCreatedStateShown();
                }
            }
        }

        public static void decrementLikesCount() {
            int count = getLikesCount();
            // Clamps at zero: 3 becomes 2, 0 stays 0, and an unset count of -1 gives -2, which is
            // stored as 0.
            if ((count - 1) < 0) {
                count = 0;
            } else {
                count = count - 1;
            }
            getPreferences().edit().putInt("key_likes_count", count).apply();
        }
    }
}
