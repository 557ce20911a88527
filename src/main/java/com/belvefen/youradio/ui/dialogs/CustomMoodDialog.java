/*
 * Shows a dark dialog for one saved user mood with its title and cover, and offers delete and edit
 * actions. Editing is allowed only when the mood is editable and the host MainActivity is playing
 * neither its token nor its public token. The constructor greys out the edit control otherwise,
 * and edit repeats the same check. Deleting goes through a SpiceManager that the dialog starts in
 * onStart and stops in onStop, and a successful delete updates the host's moods fragment before
 * closing.
 */
package com.belvefen.youradio.ui.dialogs;

import app.ui.listener.PlaybackState;

import app.api.request.DeletePlaylistRequest;

import com.octo.android.robospice.SpiceManager;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvefen.youradio.R;
import com.belvefen.youradio.io.model.UserMood;
import com.belvefen.youradio.io.service.RequestService;
import com.belvefen.youradio.ui.activities.CreateMoodActivity;
import com.belvefen.youradio.ui.activities.MainActivity;
import com.belvefen.youradio.ui.views.BezelImageView;

import app.util.CacheDirs;
import app.util.AppUtils;

import com.octo.android.robospice.request.listener.RequestListener;

import retrofit.client.Response;

import com.octo.android.robospice.persistence.exception.SpiceException;

public class CustomMoodDialog extends Dialog {
    @BindView(R.id.disable_layout)
    RelativeLayout disableLayout;
    @BindView(R.id.edit_button)
    ImageView editImage;
    @BindView(R.id.edit_text)
    TextView editText;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.image)
    BezelImageView motive;


    protected SpiceManager requestService = new SpiceManager(RequestService.class);

    UserMood mood;

    MainActivity activity;

    public CustomMoodDialog(MainActivity hostActivity, UserMood mood) {
        super(hostActivity, R.style.AppDialogThemeDark);
        // This must come before setContentView, because Android only accepts window features
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        this.mood = mood;
        activity = hostActivity;

        setContentView(R.layout.dialog_edit);

        setCancelable(true);

        // Binds after setContentView so that the annotated views already exist in the dialog.
        ButterKnife.bind(this);

        title.setText(mood.getTitle());

        if (AppUtils.isActivityAlive(hostActivity)) {
            Glide.with(hostActivity).load(mood.coverUrl)
                    .placeholder(R.drawable.img_login)
                    .error(R.drawable.img_login)
                    .into(motive);
        }

        // Enabled style has no tint and white text. Otherwise the icon is multiplied with grey and
        // the label is dimmed.
        if (mood.editable && !activity.isPlayingMood(mood.token) && !activity.isPlayingMood(mood.publicToken)) {
            editImage.setColorFilter(null);
            editText.setTextColor(Color.WHITE);
        } else {
            editImage.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            editText.setTextColor(0xFF777777);
        }

        disableLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.action_delete)
    void delete() {
        // The request is queued on requestService, which onStart starts, so this runs while the
        // dialog is shown.
        requestService.execute(new DeletePlaylistRequest(mood.token), new RequestListener<Response>() {
            @Override
            public void onRequestSuccess(Response response) {
                // Only an HTTP 200 changes state. Any other status, or a failure, leaves the
                // dialog open and the list untouched.
                if (response != null && response.getStatus() == 200) {
                    PlaybackState.setPlaying(true);

                    CacheDirs.getMusicManagerPrefs().edit().putString("lastToken", "").apply();

                    // The local saved list changes only when the fragment already holds mood data,
                    // and the dialog is dismissed either way.
                    if (activity.getMoodsFragment().getMoodData() != null) {
                        activity.getMoodsFragment().getMoodData().getSaved().remove(mood);

                        activity.getMoodsFragment().buildAdapters(false);
                        activity.getMoodsFragment().reload();
                    }
                    dismiss();
                }
            }

            @Override
            public void onRequestFailure(SpiceException spiceException) {

            }
        });
    }

    @OnClick(R.id.action_edit)
    void edit() {
        // The dialog closes before the check, so a refused edit also closes it and shows a toast
        // instead.
        dismiss();
        if (mood.editable && !activity.isPlayingMood(mood.token) && !activity.isPlayingMood(mood.publicToken)) {
            activity.startActivity(new Intent(activity, CreateMoodActivity.class)
                    .putExtra("item", mood));
        } else
            AppUtils.showShortToastResId(getContext(), R.string.delete_disabled);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!requestService.isStarted()) {
            requestService.start(getContext());
        }
    }

    @Override
    public void onStop() {
        if (requestService.isStarted()) {
            requestService.shouldStop();
        }
        super.onStop();
    }
}
