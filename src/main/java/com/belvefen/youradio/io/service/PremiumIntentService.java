/*
 * Runs premium activation off the main thread. start packs the token into an Intent extra under a
 * fixed key, and the IntentService worker thread reads it back in onHandleIntent and hands it to
 * PremiumActivator, logging before and after.
 */
package com.belvefen.youradio.io.service;

import app.api.request.PremiumActivator;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.util.Logger;

/**
 * Service that activates premium for the given token.
 */
public class PremiumIntentService extends IntentService {

    private static final String TAG = Logger.getTagName(PremiumIntentService.class);

    public PremiumIntentService() {
        // The tag also names the IntentService worker thread.
        super(TAG);
    }

    /**
     * Convenient method to start this service.
     *
     * @param context context
     */
    public static void start(Context context, String token) {
        Intent intent = new Intent(context, PremiumIntentService.class);
        // The key must match the one read in onHandleIntent, or the token arrives as null.
        intent.putExtra("INTENT_TOKEN", token);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.logInfo(TAG, "PremiumIntentService started");

        // getStringExtra yields null when the extra is absent, and that null is passed straight to
        // PremiumActivator.
        String deflyAuthorization = intent.getStringExtra("INTENT_TOKEN");

        final PremiumActivator premiumActivator =
                new PremiumActivator(deflyAuthorization);

        premiumActivator.activatePremium();

        Logger.logInfo(TAG, "PremiumIntentService ended");
    }
}
