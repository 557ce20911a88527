package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.StandInSignInActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' Auth entry point (sign-in service stand-in). The sign-in intent opens
 * StandInSignInActivity, whose result intent is read back into a GoogleSignInResult.
 */
public final class Auth {
    public static final String GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";

    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static final class SignInApi {
        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent(client.getContext(), StandInSignInActivity.class);
        }

        /**
         * Returns null when there is no result intent.
         */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null) {
                return null;
            }
            Status status = new Status(data.getIntExtra(StandInSignInActivity.EXTRA_STATUS_CODE, Status.SUCCESS),
                    data.getStringExtra(StandInSignInActivity.EXTRA_STATUS_MESSAGE));
            String idToken = data.getStringExtra(StandInSignInActivity.EXTRA_ID_TOKEN);
            return new GoogleSignInResult(idToken == null ? null : new GoogleSignInAccount(idToken), status);
        }
    }
}
