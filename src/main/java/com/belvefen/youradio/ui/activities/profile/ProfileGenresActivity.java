/*
 * Loads the genres and the user's current picks into a flow layout of toggle buttons, then saves
 * the checked ids and opens the main screen as a fresh task. Requests run through a
 * RequestServiceController that is started in onStart and stopped in onStop. One loading dialog is
 * shown for each request and dismissed on both success and failure.
 */
package com.belvefen.youradio.ui.activities.profile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.model.UserGenres;
import com.belvefen.youradio.ui.activities.MainActivity;
import com.belvefen.youradio.ui.views.GendersFlowLayout;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import app.api.request.SaveGenresRequest;
import app.api.request.UserGenresRequest;
import app.ui.listener.LoadingDialog;
import app.ui.listener.RequestServiceController;
import app.util.AppUtils;

import retrofit.client.Response;

/**
 * Lets the user pick favourite genres: loads them with the user's current choice, saves the picked
 * ones and goes on to the main screen. Login and registration open it while no genres are chosen.
 */
public class ProfileGenresActivity extends BaseActivity {

    @BindView(R.id.genres_layout)
    GendersFlowLayout mGenresLayout;
    @BindView(R.id.b_next)
    Button mNextButton;

    /**
     * Owns the request service connection; getServiceManager is used between startService in
     * onStart and stopService in onStop.
     */
    private final RequestServiceController requestServiceController = new RequestServiceController();

    private LoadingDialog loadingDialog;

    /**
     * Set only after a successful load, so coming back from the background does not fetch again. A
     * failed load is retried on the next onStart.
     */
    private boolean genresLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_genres);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        requestServiceController.startService(this);
        if (!genresLoaded) {
            loadGenres();
        }
    }

    @Override
    protected void onStop() {
        requestServiceController.stopService();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // A request may still be pending at this point with the dialog shown.
        loadingDialog.dismissSafely();
        super.onDestroy();
    }

    private void loadGenres() {
        loadingDialog.show();
        requestServiceController.getServiceManager().execute(new UserGenresRequest(), new RequestListener<UserGenres>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                loadingDialog.dismiss();
                AppUtils.showShortToastResId(ProfileGenresActivity.this, R.string.sth_went_wrong);
            }

            @Override
            public void onRequestSuccess(UserGenres userGenres) {
                loadingDialog.dismiss();
                genresLoaded = true;
                // Replaces any buttons already in the layout, and the genres whose ids are in
                // getSelected start checked.
                mGenresLayout.setGenres(userGenres.getGenres(), userGenres.getSelected());
            }
        });
    }

    @OnClick(R.id.b_next)
    void nextClick() {
        loadingDialog.show();
        // Sends the ids of the checked buttons. With none checked, or before the genres have
        // loaded, getSelectedIds gives an empty list.
        requestServiceController.getServiceManager().execute(new SaveGenresRequest(mGenresLayout.getSelectedIds()), new RequestListener<Response>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                loadingDialog.dismiss();
                AppUtils.showShortToastResId(ProfileGenresActivity.this, R.string.sth_went_wrong);
            }

            @Override
            public void onRequestSuccess(Response response) {
                loadingDialog.dismiss();
                // CLEAR_TASK with NEW_TASK drops every activity in the task, this one included, so
                // back does not return to genre picking.
                startActivity(new Intent(ProfileGenresActivity.this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }
}
