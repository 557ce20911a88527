package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;

import java.util.UUID;

/**
 * Stand-in for the Google sign-in screen (sign-in service stand-in). It signs in to a local account
 * kept on the device and finishes at once with its ID token. The system property
 * "youradio.google.signin" set to "cancel" or "error" makes it cancel or fail instead.
 */
public class StandInSignInActivity extends Activity {
    public static final String EXTRA_ID_TOKEN = "id_token";
    public static final String EXTRA_STATUS_CODE = "status_code";
    public static final String EXTRA_STATUS_MESSAGE = "status_message";

    private static final int SIGN_IN_FAILED = 12500;
    private static final int SIGN_IN_CANCELLED = 12501;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String outcome = System.getProperty("youradio.google.signin", "ok");
        if ("cancel".equals(outcome)) {
            setResult(RESULT_CANCELED, status(SIGN_IN_CANCELLED, "Sign-in cancelled"));
        } else if ("error".equals(outcome)) {
            setResult(RESULT_CANCELED, status(SIGN_IN_FAILED, "Sign-in failed"));
        } else {
            setResult(RESULT_OK, status(Status.SUCCESS, null).putExtra(EXTRA_ID_TOKEN, localAccountIdToken()));
        }
        finish();
    }

    private static Intent status(int code, String message) {
        return new Intent().putExtra(EXTRA_STATUS_CODE, code).putExtra(EXTRA_STATUS_MESSAGE, message);
    }

    /** The local account is made at the first sign-in and kept, so each sign-in gives the same token. */
    private String localAccountIdToken() {
        SharedPreferences prefs = getSharedPreferences("google_signin_stand_in", MODE_PRIVATE);
        String token = prefs.getString("id_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("id_token", token).apply();
        }
        return token;
    }
}
