/*
 * Fetches a mid-roll ad description through the request manager, then downloads the ad track into
 * the secondary cache and records it in the track database. An instance keeps a loading flag so
 * that only one load runs at a time. Once dispose has run, any track download is cancelled and
 * further loadAd calls are ignored. The static methods time ads through a private preferences
 * file: markAdPlayed stores the current time, and shouldPlayAd compares the clock with that value.
 */
package com.belvefen.youradio.playback;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.belvefen.youradio.app.YouRadioApp;
import com.belvefen.youradio.db.TrackDao;
import com.belvefen.youradio.io.model.Track;
import com.belvefen.youradio.io.request.AdRequest;
import com.belvefen.youradio.io.request.TrackRetriever;

import java.io.File;

import com.octo.android.robospice.request.listener.RequestListener;
import app.model.CachedTrack;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.SpiceManager;
import app.util.CacheDirs;
import app.util.Logger;

/**
 * Helper class for loading ads to the secondary cache.
 */
final class AdHelper {

    private static final String LOG_TAG = Logger.getTagName(AdHelper.class);

    /**
     * Replaced by loadTrack for each download; dispose cancels only the latest one.
     */
    private TrackRetriever trackRetriever;

    /**
     * True from the moment loadAd passes its guards until the ad info request fails or returns no
     * ad, or the track download finishes or is cancelled; it blocks overlapping loads.
     */
    private boolean loading = false;

    /**
     * Set once by dispose and never cleared, so a disposed instance rejects every later loadAd
     * call.
     */
    private boolean disposed = false;

    private static SharedPreferences getPrefs() {
        return YouRadioApp.getAppContext().getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
    }

    @NonNull
    private static TrackDao createTrackDao() {
        return new TrackDao(YouRadioApp.getAppContext());
    }

    /**
     * True when the track DAO reports a positive count for countTracks(true).
     */
    public static boolean hasPendingAds() {
        return createTrackDao().countTracks(true) > 0;
    }

    /**
     * Both listener outcomes clear loading, so a later loadAd can start whether the download
     * succeeded or not.
     */
    private void loadTrack(@NonNull final SpiceManager manager, @NonNull final Track track) {
        trackRetriever = new TrackRetriever(manager, new TrackRetriever.TrackRetrieverListener() {

            @Override
            public void onProgress(TrackRetriever.Type type, float progress) {
            }

            @Override
            public void onTrackReady(@NonNull final Track track, final int duration) {
                // The stored path is the secondary cache directory plus a trailing separator,
                // which is the same directory the retriever is given below.
                createTrackDao().insertTrack(new CachedTrack(track, duration, CacheDirs.getSecondaryCacheDir() + File.separator));
                loading = false;

                Logger.logInfo(LOG_TAG, "Ad track was successfully loaded and stored to DB!");
            }

            @Override
            public void onCancelled(final int trackId) {
                loading = false;

                Logger.logError(LOG_TAG, "Ad track downloading error!");
            }
        }, CacheDirs.getSecondaryCacheDir());

        trackRetriever.retrieve(track);
    }

    /**
     * @return True if the last ad was played at least 17 minutes ago (or the clock went back),
     * false otherwise, also when no ad has been recorded yet.
     */
    public static boolean shouldPlayAd() {
        // When no ad has been recorded, the 17 minutes start now, so no ad is due yet.
        if (!getPrefs().contains("key_last_ad_time")) {
            markAdPlayed();
        }
        // The fallback default is not reached, because the key was just written if it was missing;
        // apply updates the in-memory preferences at once.
        final long lastPlayedTime = getPrefs().getLong("key_last_ad_time", System.currentTimeMillis());

        final long difference = System.currentTimeMillis() - lastPlayedTime;

        // 17 minutes between ads
        final boolean shouldPlayAd = !(difference >= 0 && difference < 1020000L);
        Logger.logDebug(LOG_TAG, "shouldPlayAd: " + shouldPlayAd);

        return shouldPlayAd;
    }

    /**
     * Uses wall-clock time, which is why shouldPlayAd has to handle a negative gap.
     */
    public static void markAdPlayed() {
        getPrefs().edit().putLong("key_last_ad_time", System.currentTimeMillis()).apply();
    }

    /**
     * Resets loading as well, so the instance ends in a consistent state even if a download was in
     * flight.
     */
    public void dispose() {
        Logger.logDebug(LOG_TAG, "Disposing AdHelper!");

        if (trackRetriever != null) {
            Logger.logDebug(LOG_TAG, "Cancelling pending Ad requests!");
            trackRetriever.cancel();
        }

        loading = false;
        disposed = true;
    }


    /**
     * The guards run in order: disposed, already loading, manager not started. Any of them returns
     * without touching the cache or the flag.
     */
    public void loadAd(@NonNull final SpiceManager manager) {
        if (disposed) {
            Logger.logError(LOG_TAG, "[loadAd]:: Usage of disposed AdHelper! Ignoring request...");
            return;
        }

        if (loading) {
            Logger.logWarning(LOG_TAG, "[loadAd]::Ignoring load ad request - already loading...");
            return;
        }

        if (!manager.isStarted()) {
            Logger.logError(LOG_TAG, "[loadAd]::Request manager not started!");
            return;
        }

        Logger.logInfo(LOG_TAG, "[loadAd]::Loading ad has started...");

        // The secondary cache is emptied before each load, so files from an earlier ad are removed
        // before the new one is fetched.
        CacheDirs.clearSecondaryCache();

        // Set only after every guard has passed, so a rejected call never leaves loading stuck at
        // true.
        loading = true;

        // A null result means no ad is available right now; a non-null result is cast to Track and
        // then downloaded.
        manager.execute(new AdRequest(AdRequest.Type.MIDROLL), new RequestListener() {
            @Override
            public void onRequestFailure(SpiceException serviceException) {
                Logger.logError(LOG_TAG, "[loadAd]::Loading ad info failed...");
                loading = false;
            }

            @Override
            public void onRequestSuccess(Object result) {
                onAdTrack((Track) result);
            }

            public void onAdTrack(final Track track) {
                if (track == null) {
                    Logger.logWarning(LOG_TAG, "[loadAd]::Loading ad info successful, no ad for now...");
                    loading = false;
                    //return silently
                    return;
                }

                Logger.logDebug(LOG_TAG, "[loadAd]::Loading ad info successful, track loading has started...");

                loadTrack(manager, track);
            }
        });
    }
}
