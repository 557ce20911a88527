package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Play services' GoogleSignInAccount (sign-in service stand-in): a signed-in account and
 * its ID token.
 */
public class GoogleSignInAccount {
    private final String idToken;

    public GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
