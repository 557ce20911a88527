package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Play services' GoogleSignInOptions (sign-in service stand-in). The local account of
 * StandInSignInActivity has an ID token only, so the e-mail and profile asked for add nothing.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestProfile() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
