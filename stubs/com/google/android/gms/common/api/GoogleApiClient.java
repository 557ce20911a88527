package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Stand-in for Play services' GoogleApiClient (sign-in service stand-in). It connects when
 * GoogleApiAvailability answers that Play services are there, and reports a failed connection
 * otherwise. Its one API, Auth.GOOGLE_SIGN_IN_API, needs no connection of its own.
 */
public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Ignores the API and options given, unlike Play services, which adds them to the client.
         */
        public Builder addApi(String api, Object options) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            this.failedListener = listener;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final Context context;
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        this.context = builder.context;
        this.callbacks = builder.callbacks;
        this.failedListener = builder.failedListener;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Connects at once and calls back before returning, unlike Play services, where connect() is
     * asynchronous.
     */
    public void connect() {
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (code == ConnectionResult.SUCCESS) {
            connected = true;
            if (callbacks != null) {
                callbacks.onConnected(null);
            }
        } else if (failedListener != null) {
            failedListener.onConnectionFailed(new ConnectionResult(code));
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }
}
