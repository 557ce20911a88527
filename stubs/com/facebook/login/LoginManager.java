package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's LoginManager (sign-in service stand-in). A login starts
 * StandInLoginActivity for result; the activity's onActivityResult hands the result to the
 * CallbackManager, which passes it to the callback registered here.
 */
public class LoginManager {
    static final int REQUEST_CODE = 0xFB;
    static final String EXTRA_TOKEN = "access_token";
    static final String EXTRA_ERROR = "error";

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (data != null && data.hasExtra(EXTRA_ERROR)) {
                    callback.onError(new FacebookException(data.getStringExtra(EXTRA_ERROR)));
                } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_TOKEN)) {
                    callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(EXTRA_TOKEN))));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * The local account grants every permission asked for.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(activity, StandInLoginActivity.class), REQUEST_CODE);
    }

    /**
     * The stand-in keeps no session between logins, so there is none to end.
     */
    public void logOut() {
    }
}
