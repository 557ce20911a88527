/*
 * Shows the user's name and a list of profile actions, all routed through one click handler.
 * getShowsDialog decides the mode. As a dialog, the sleep timer and premium items replace it with
 * their own dialog and it dismisses itself, while the voucher dialog opens on top of it. As
 * embedded content, each of these opens its own activity. Logout and account deletion share one
 * request path, whose Boolean result decides between opening login in a fresh task and showing a
 * toast. A SpiceManager runs the requests between onStart and onStop.
 */
package com.belvefen.youradio.ui.fragments.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.service.RequestService;
import com.belvefen.youradio.ui.activities.VoucherActivity;
import com.belvefen.youradio.ui.activities.login.LoginActivity;
import com.belvefen.youradio.ui.activities.profile.BuyActivity;
import com.belvefen.youradio.ui.activities.profile.ProfileGenresActivity;
import com.belvefen.youradio.ui.activities.profile.SleepActivity;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import app.api.request.BaseRequest;
import app.api.request.DeleteUserRequest;
import app.api.request.LogoutRequest;
import app.util.AppUtils;
import app.util.UserPrefs2;
import sleeptimer.SleepTimerDialog;

/**
 * The profile hub: profile editing, genres, sleep timer, premium, voucher, logout and deleting the
 * account. On tablets it shows as a dialog, opens the sleep timer, premium and voucher as dialogs,
 * and the sleep timer and premium dialogs reopen it when they close; on phones it is
 * ProfileActivity's content and opens their screens.
 */
public class ProfileFragment extends DialogFragment implements View.OnClickListener {

    /**
     * One SpiceManager per fragment; it runs requests only while started.
     */
    private final SpiceManager spiceManager = new SpiceManager(RequestService.class);

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.profile_name)).setText(UserPrefs2.getName());
        // Every id listed must exist in activity_profile, or findViewById returns null and setting
        // the listener throws.
        for (int id : new int[]{R.id.profile_edit, R.id.profile_genres, R.id.profile_sleep, R.id.profile_premium,
                R.id.profile_voucher, R.id.profile_logout, R.id.profile_delete}) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guards make start and shouldStop each run only in the matching state.
        if (!spiceManager.isStarted()) {
            spiceManager.start(getContext());
        }
    }

    @Override
    public void onStop() {
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }

    /** Leaving the profile dialog leaves its screen, as the back key does on phones. */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // With ProfileActivity as host, this goes through its onBackPressed, which starts
        // MainActivity and finishes.
        requireActivity().onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // New dialogs go into the manager that holds this fragment, so they sit beside it and are
        // not removed when this one dismisses.
        FragmentManager fm = getParentFragmentManager();
        if (id == R.id.profile_edit) {
            new ProfileEditFragment().show(fm, "edit_profile");
        } else if (id == R.id.profile_genres) {
            startActivity(new Intent(getActivity(), ProfileGenresActivity.class));
        } else if (id == R.id.profile_sleep) {
            // getShowsDialog is true when the fragment was shown with show(), as ProfileActivity
            // does on tablets, and false when it was added as content.
            if (getShowsDialog()) {
                SleepTimerDialog.newInstance().show(fm, "sleep_timer");
                dismiss();
            } else {
                startActivity(new Intent(getActivity(), SleepActivity.class));
            }
        } else if (id == R.id.profile_premium) {
            if (getShowsDialog()) {
                // BuyActivity passes false to the same factory.
                BuyFragment.newInstance(true).show(fm, "buy_dialog");
                dismiss();
            } else {
                startActivity(new Intent(getActivity(), BuyActivity.class));
            }
        } else if (id == R.id.profile_voucher) {
            if (getShowsDialog()) {
                // Unlike the two branches above, this does not dismiss, so the profile dialog
                // stays under the voucher dialog.
                VoucherFragment.newInstance().show(fm, "voucher_dialog");
            } else {
                startActivity(new Intent(getActivity(), VoucherActivity.class));
            }
        } else if (id == R.id.profile_logout) {
            sendAccountRequest(new LogoutRequest());
        } else if (id == R.id.profile_delete) {
            // Deletion needs a confirmation: only OK sends the request, and cancel just closes the
            // alert.
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.profile_delete_confirm)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> sendAccountRequest(new DeleteUserRequest()))
                    .show();
        }
    }

    /**
     * Logout and account deletion clear the local user data on success; the login screen then
     * replaces everything.
     */
    private void sendAccountRequest(BaseRequest request) {
        // Both requests are read as a Boolean, and a null or false result gets the same toast as a
        // failure.
        spiceManager.execute(request, new RequestListener<Boolean>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                AppUtils.showShortToastResId(getContext(), R.string.sth_went_wrong);
            }

            @Override
            public void onRequestSuccess(Boolean done) {
                if (Boolean.TRUE.equals(done)) {
                    // CLEAR_TASK with NEW_TASK empties the task, so no screen from the signed-in
                    // session stays on the back stack.
                    startActivity(new Intent(getActivity(), LoginActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    AppUtils.showShortToastResId(getContext(), R.string.sth_went_wrong);
                }
            }
        });
    }
}
