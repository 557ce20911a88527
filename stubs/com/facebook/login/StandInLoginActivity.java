package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for the Facebook login screen (sign-in service stand-in). It signs in to a local account
 * kept on the device and finishes at once with its access token. The system property
 * "youradio.facebook.login" set to "cancel" or "error" makes it cancel or fail instead.
 */
public class StandInLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String outcome = System.getProperty("youradio.facebook.login", "ok");
        if ("cancel".equals(outcome)) {
            setResult(RESULT_CANCELED);
        } else if ("error".equals(outcome)) {
            setResult(RESULT_CANCELED, new Intent().putExtra(LoginManager.EXTRA_ERROR, "Facebook login failed"));
        } else {
            setResult(RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_TOKEN, localAccountToken()));
        }
        finish();
    }

    /** The local account is made at the first login and kept, so each login gives the same token. */
    private String localAccountToken() {
        SharedPreferences prefs = getSharedPreferences("facebook_login_stand_in", MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
