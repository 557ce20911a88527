/*
 * Keeps a disk cache of downloaded tracks filled ahead of playback and hands the next one to a
 * player on request. Playlist requests queue track metadata in pendingTracks, TrackRetriever
 * downloads them one at a time into the TrackDao database, and checkCache keeps downloading until
 * the cached seconds reach cacheLimit. When requestTrackToPlay is called, a cached row is taken
 * from the database, its cover and data are prepared on an AsyncTask, and the result goes to the
 * PlaybackListener. The boolean flags coordinate these asynchronous steps so only one playlist
 * request, one download and one preparation run at a time. initialize must run before caching or
 * playback works, stop resets the session, and destroy undoes the constructor's registration.
 */
package com.belvefen.youradio.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Log;

import app.model.CachedTrack;
import app.premium.PremiumPrefs;
import com.octo.android.robospice.SpiceManager;
import app.util.AppUtils;
import app.util.CacheDirs;
import app.util.Logger;
import app.util.NetworkUtils;
import app.util.PermissionUtils;
import app.util.RenderScriptBlur;

import com.belvefen.youradio.R;
import com.belvefen.youradio.common.Const;
import com.belvefen.youradio.db.TrackDao;
import com.belvefen.youradio.io.model.PlaylistResponse;
import com.belvefen.youradio.io.model.Track;
import com.belvefen.youradio.io.request.GetPlaylistRequest;
import com.belvefen.youradio.io.request.TrackRetriever;
import com.belvefen.youradio.io.service.RequestService;

import com.octo.android.robospice.request.listener.RequestListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

import com.octo.android.robospice.persistence.exception.SpiceException;

/**
 * Manages caching of tracks to be played and retrieves them on demand.
 */

public class MusicManager {

    /**
     * Created in initialize and disposed in stop, so requestTrackToPlay needs a prior initialize
     * call for a non-premium user.
     */
    private AdHelper advertManager;
    /**
     * Created in initialize and set to null in stop; onCancelled checks initialized before using
     * it.
     */
    private EventLogger eventLogger;

    /**
     * Handles the result of the GetPlaylistRequest sent by generatePlaylist; both outcomes clear
     * playlistGenerating so a later request is not ignored.
     */
    private class PlaylistCallback implements RequestListener<PlaylistResponse> {
        @Override
        public void onRequestFailure(SpiceException ex) {
            playlistGenerating = false;
            Logger.logError(TAG, "Failed to download playlist: " + ex.getMessage());
            // Reports an error and stops only if a track is awaited and none is cached or being
            // prepared.
            checkUndeliverable();
        }

        @Override
        public void onRequestSuccess(PlaylistResponse response) {
            playlistGenerating = false;

            if (response == null || response.root == null || response.root.playlist == null) {
                Logger.logError(TAG, "Invalid playlist downloaded!");
                checkUndeliverable();
                return;
            }

            // With a token set, later generatePlaylist calls continue this session via withToken
            // instead of the original bundle.
            playlistToken = response.root.SessionToken;
            Logger.logVerbose(TAG, "PlaylistToken received");

            // commit writes synchronously; initialize reads "token" back when it gets no params,
            // and requestTrackToPlay reads "advertEnable".
            CacheDirs.getMusicManagerPrefs()
                    .edit()
                    .putString("token", playlistToken)
                    .putString("publicToken", response.root.publicToken)
                    .putBoolean("favoritePlaylist", response.root.profileSaved)
                    .putBoolean("advertEnable", response.root.advert)
                    .putString("moodName", response.root.profileName)
                    .commit();

            favoritePlaylist = response.root.profileSaved;
            advertEnabled = response.root.advert;
            // Tracks join the FIFO queue in response order; retrieveNextTrack downloads them one
            // at a time.
            for (Track track : response.root.playlist.track) {
                pendingTracks.offer(track);
            }

            // Starts downloading the queue head; if the response held no tracks the queue is empty
            // and this asks for another playlist.
            retrieveNextTrack();
        }
    }

    /**
     * Receives the outcome of the single download started by retrieveNextTrack.
     */
    private class TrackRetrieverCallback implements TrackRetriever.TrackRetrieverListener {

        @Override
        public void onTrackReady(Track track, int length) {

            // Results that arrive after stop are dropped, because stop has already reset all
            // state.
            if (!initialized) {
                return;
            }
            Logger.logWarning(TAG, "Track retrieved...Length: " + length);
            // Inserting the row makes the track count in countDownloaded and getCachedSeconds;
            // retrievingTrack is cleared afterwards so the next retrieveNextTrack can start a
            // download.
            storeTrack(track, length);
            retrievingTrack = false;

            // A waiting player gets this track at once; playNextTrack ends in checkCache, so both
            // branches keep filling the cache.
            if (trackRequested && !preparingTrack) {
                playNextTrack(false);
            } else {
                checkCache();
            }
        }

        @Override
        public void onProgress(TrackRetriever.Type what, float progress) {
            // Filter only for track progress
            if ((what != TrackRetriever.Type.TrackData)) {
                return;
            }
            // notifyProgress forwards this only while a track is requested.
            setProgress(Const.ProgressState.DOWNLOAD, progress);
        }

        @Override
        public void onCancelled(int trackId) {
            if (!initialized) {
                return;
            }
            // The failed track is not queued again; clearing retrievingTrack lets the next check
            // download another.
            eventLogger.sendDownloadFail(trackId);
            Logger.logError(TAG, "Could not retrieve song!");
            retrievingTrack = false;
            checkUndeliverable();
        }
    }

    /**
     * Callbacks to the player: onCacheChanged gets cached seconds and onError gets a string
     * resource id.
     */
    public interface PlaybackListener {

        void onTrackReady(CachedTrack track);

        void onCacheChanged(int seconds);

        void onError(int resId);

        void onProgress(Const.ProgressState what, float progress);
    }

    public String getPlaylistTokenValue() {
        return playlistToken;
    }

    /**
     * Registers the connectivity receiver and starts the request manager; no caching happens until
     * initialize sets initialized.
     */
    public MusicManager(Context context) {

        this.context = context;

        this.context.registerReceiver(networkReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));

        if (!requestManager.isStarted()) {
            requestManager.start(context);
        }

        cacheDatabase = new TrackDao(context);
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so this
     * runs once per constructed instance.
     */
    public void destroy() {
        if (cacheDatabase != null) {
            cacheDatabase = null;
        }
        context.unregisterReceiver(networkReceiver);
        if (requestManager.isStarted()) {
            requestManager.shouldStop();
        }
    }

    private static final String TAG = "MusicManager";

    private final Context context;

    private final SpiceManager requestManager = new SpiceManager(RequestService.class);

    private TrackRetriever trackRetriever;

    /**
     * Playlist entries not yet downloaded, in response order.
     */
    private final Queue<Track> pendingTracks = new LinkedList<Track>();

    private PlaybackListener listener;

    private String playlistToken;

    /**
     * Target cache size in seconds; -1 disables ahead-of-time caching beyond one downloaded track.
     * The default is 30 minutes.
     */
    private int cacheLimit = 30 * 60;

    /**
     * Covers of the most recently prepared track, assigned on the AsyncTask's background thread
     * and read through the getters.
     */
    private Bitmap coverBitmap = null;
    private Bitmap blurredCover = null;
    private Bitmap circleCover = null;

    /**
     * Data paths of tracks already handed to the listener; clearOldTracks deletes those whose rows
     * are gone.
     */
    private Set<String> cachedTracks = new HashSet<String>();

    private Set<String> cachedCovers = new HashSet<String>();

    private TrackDao cacheDatabase;

    /**
     * Set while the player waits for a track; gates progress events, immediate playback in
     * onTrackReady and checkUndeliverable.
     */
    private boolean trackRequested = false;

    /**
     * Allows one download at a time.
     */
    private boolean retrievingTrack = false;

    private boolean playlistGenerating = false;

    /**
     * True from the moment playNextTrack picks a row until onPostExecute runs.
     */
    private boolean preparingTrack = false;

    private boolean trackPending = false;

    /**
     * True between initialize and stop; callbacks and cache checks do nothing while it is false.
     */
    private boolean initialized = false;

    private boolean advertEnabled = true;

    private boolean favoritePlaylist;

    private Bundle playlistParams;

    private float progress;
    /**
     * -1 means the cached seconds have not been read from the database yet.
     */
    private int currentCache = -1;

    /**
     * When any network connects during a session, the caching policy is re-evaluated, so downloads
     * can resume on Wi-Fi.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (initialized && NetworkUtils.isAnyNetworkConnected(context)) {
                    Logger.logInfo(TAG, "Network change detected - launching cache checking...");
                    CacheDirs.requestStoragePermission("networkStateReceiver: Network change detected - launching cache checking...");
                    checkCache();
                }
            }
        }
    };

    private Const.ProgressState progressState = Const.ProgressState.IDLE;

    /**
     * The policy is refreshed before the initialized check, so cacheLimit follows the current
     * network even between sessions.
     */
    private void checkCache() {
        updateCachingPolicy();
        if (!initialized) {
            return;
        }
        updateCurrentCache();
        // Example: limit 1800 with 1200 s cached downloads more. With limit -1 the second test
        // never holds, and a download starts only when no track is cached.
        if ((cacheLimit < 0 && cacheDatabase.countDownloaded() < 1) || (currentCache < cacheLimit)) {
            Logger.logWarning(TAG, "Cache is too small, continue retrieving");
            retrieveNextTrack();
            CacheDirs.requestStoragePermission("Cache is too small, continue retrieving");
        }

        if (listener != null) {
            listener.onCacheChanged(currentCache);
        }
    }

    /**
     * Removes the files of delivered tracks and covers that no longer have a database row.
     */
    private void clearOldTracks() {

        Logger.logVerbose(TAG, "--:CLEARING OLD TRACKS STARTED:--");

        Logger.logVerbose(TAG, "--:TRACKS:--");
        deleteStaleFiles(cachedTracks.iterator(), "data", false);

        Logger.logVerbose(TAG, "--:COVERS:--");
        deleteStaleFiles(cachedCovers.iterator(), "cover", true);

        Logger.logVerbose(TAG, "--:CLEARING OLD TRACKS ENDED:--");

    }

    /**
     * The cover file holds Base64 text and is decoded while it is read. Decode errors are caught
     * and printed, leaving the previous bitmaps in place; only closing the stream can throw.
     */
    private void loadCoverFile(String cover) throws IOException {

        InputStream inputStream = null;

        try {
            inputStream = new Base64InputStream(new FileInputStream(new File(cover)), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Log.d("DDD", "cover: " + width + "x" + height);
                // Example: 1200x800 becomes 600x400, while 600x600 stays as it is because the
                // width is not above 600.
                if (width > 600 && height >= 600) {
                    Log.d("DDDje maly", "cover: " + width + "x" + height);
                    width = width / 2;
                    height = height / 2;
                }
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                // The blurred copy and the circle crop are built from the scaled bitmap before the
                // fields are replaced.
                Bitmap blurredBitmap = RenderScriptBlur.blurBitmap(this.context, bitmap, 25);

                Bitmap oldCircle = this.circleCover;
                this.circleCover = createCircleBitmap(55, bitmap);

                this.coverBitmap = bitmap;
                this.blurredCover = blurredBitmap;

                recycleBitmap(oldCircle);
                recycleBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                Logger.logInfo(TAG, "Closing input stream for cover bitmap");
                inputStream.close();
            }
        }
    }

    private void recycleBitmap(Bitmap bitmap) {
        // Intentionally does nothing; bitmaps are not recycled
    }

    /**
     * Draws a circle filled with the bitmap through a shader, so pixels outside it stay
     * transparent. Example: with a side of 110 px the circle has radius 55 and its center at (55,
     * 55).
     */
    private Bitmap createCircleBitmap(float dp, Bitmap bitmap) {

        final int sideLength = AppUtils.dpToPx(dp, context);
        final float radius = sideLength / 2f;

        final Paint paint = new Paint();
        final Bitmap output = Bitmap.createBitmap(sideLength, sideLength, Bitmap.Config.ARGB_8888);
        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, sideLength, sideLength, true);
        final Canvas canvas = new Canvas(output);

        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(scaledBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawCircle(radius, radius, radius, paint);

        if (scaledBitmap != bitmap) {
            recycleBitmap(scaledBitmap);
        }

        return output;
    }

    private void notifyProgress() {
        if ((listener != null) && (trackRequested)) {
            listener.onProgress(progressState, progress);
        }
    }

    /**
     * Takes the first cached row, advert or regular depending on the flag, and prepares it
     * asynchronously. With no matching row nothing is prepared and only checkCache runs.
     */
    private void playNextTrack(boolean advert) {
        // This early return skips the trailing checkCache.
        if (preparingTrack) {
            Logger.logWarning(TAG, "Trying to play track while preparing another one.");
            return;
        }

        Cursor cursor = null;

        try {
            cursor = cacheDatabase.queryTracks(advert);
            if (cursor.moveToNext()) {

                preparingTrack = true;
                notifyProgress();

                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                prepareTrack(new CachedTrack(cursor), advert);
                // The row goes before preparation ends, so the cached seconds stop counting it;
                // its path joins cachedTracks in onPostExecute, and a later clearOldTracks deletes
                // the file.
                cacheDatabase.deleteTrack(id);
            }
        } finally {
            AppUtils.closeCursor(cursor);
        }
        // Refills the cache now that a row has been removed.
        checkCache();
    }

    /**
     * A stored token is preferred to the bundle; with neither, the listener gets error_no_music
     * and no request is sent.
     */
    private void generatePlaylist() {
        if (playlistGenerating) {
            Logger.logWarning(TAG, "Generating playlist already started, ignoring request...");
            return;
        }

        playlistGenerating = true;
        GetPlaylistRequest.GetPlaylistBuilder builder = new GetPlaylistRequest.GetPlaylistBuilder();

        if (playlistToken != null) {
            builder.withToken(playlistToken);
            Logger.logInfo(TAG, "Generating playlist FROM TOKEN started...");
        } else if (playlistParams != null) {
            builder.fromBundle(playlistParams).withLoadPreRoll(true);
            Logger.logInfo(TAG, "Generating playlist FROM INTENT started...");
        } else {
            Logger.logError(TAG, "No parameters to create playlist from!");
            if (listener != null) {
                listener.onError(R.string.error_no_music);
            }
            return;
        }

        requestManager.execute(builder.build(), new PlaylistCallback());
        // Progress moves to PLAYLIST with 0.
        setProgressState(Const.ProgressState.PLAYLIST);
    }

    /**
     * Stores the cover path of the first non-advert cached row under "nextCover", or null when no
     * such row exists.
     */
    private void saveNextCover() {
        String nextCover = null;
        Cursor cursor = null;
        try {
            cursor = cacheDatabase.queryTracks(false);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    CachedTrack track = new CachedTrack(cursor);
                    nextCover = track.getCoverUrl();
                }
                CacheDirs.getMusicManagerPrefs().edit().putString("nextCover", nextCover).commit();
            }
        } finally {
            AppUtils.closeCursor(cursor);
        }
    }

    /**
     * The background step loads the cover bitmaps and decodes the data file to a temp file;
     * onPostExecute runs on the main thread.
     */
    private void prepareTrack(final CachedTrack track, final boolean advert) {

        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected void onPostExecute(Boolean success) {

                if (!initialized) {
                    return;
                }

                // Registering the paths lets clearOldTracks remove these files once their rows are
                // gone.
                cachedTracks.add(track.getDataPath());
                cachedCovers.add(track.getCoverUrl());

                // The flags are cleared whether preparation succeeded or not.
                trackRequested = false;
                preparingTrack = false;
                trackPending = false;
                if (success && (listener != null)) {
                    if (advert) {
                        AdHelper.markAdPlayed();
                    }
                    listener.onTrackReady(track);
                } else if (!success && (listener != null)) {
                    Logger.logError(TAG, "Error during preparing track, skipping...");
                    requestTrackToPlay();
                }
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    loadCoverFile(track.getCoverUrl());
                    return CacheDirs.decodeToTempFile(track.getDataPath());
                } catch (Exception e) {
                    Logger.logError(TAG, "Error during preparing track: " + e.getMessage());
                    return false;
                }
            }
        }.execute();
    }

    /**
     * An empty queue asks for a new playlist, whose callback calls back here.
     */
    private void retrieveNextTrack() {
        if (pendingTracks.isEmpty()) {
            generatePlaylist();
        } else {
            // The request manager may have been stopped by stop, so it is started again before
            // downloading.
            if (!requestManager.isStarted()) {
                requestManager.start(context);
                Logger.logError(TAG, "Request manager not started while retrieving song!");
            }
            if (!retrievingTrack) {
                retrievingTrack = true;
                Logger.logInfo(TAG, "Retrieving new song started...");
                trackRetriever = new TrackRetriever(requestManager, new TrackRetrieverCallback());
                // poll removes the head of the queue before the download starts.
                trackRetriever.retrieve(pendingTracks.poll());
            } else {
                Logger.logWarning(TAG, "Ignoring request, retrieving track already in progress.");
            }
        }
    }

    private void storeTrack(Track track, int length) {
        if (track != null) {
            // Cached paths are based on the primary cache directory plus a separator.
            CachedTrack cachedTrack = new CachedTrack(track, length, CacheDirs.getPrimaryCacheDir()
                    + File.separator);
            cacheDatabase.insertTrack(cachedTrack);
            Logger.logInfo(TAG, "Track "+track.toString()+" stored");
        }
    }

    /**
     * Sets cacheLimit from premium status, Wi-Fi state and preferences. Premium caches on Wi-Fi,
     * or on any network when EXTRA_STREAM_3G is false, up to EXTRA_CACHE_LIMIT (default 3600).
     * Free caches 1800 s only on Wi-Fi with EXTRA_STREAM_OVER_WIFI false and write permission.
     * Example: a free user on mobile data gets -1.
     */
    private void updateCachingPolicy() {
        SharedPreferences prefs = CacheDirs.getMusicManagerPrefs();

        // Check network first
        boolean online = NetworkUtils.isWifiConnected(context);
        boolean cachingEnabled = false;

        if (PremiumPrefs.isPremium()) {
            // For premium, allow caching in wi-fi always, and in 3G only if
            // settings allows that
            cachingEnabled = (online || !prefs.getBoolean(Const.EXTRA_STREAM_3G, true));
            if (cachingEnabled) {
                cacheLimit = prefs.getInt(Const.EXTRA_CACHE_LIMIT, 3600);
                Logger.logInfo(TAG, "Enabling PREMIUM caching (wifi is on or 3G is permitted)");
                CacheDirs.requestStoragePermission("updateCachingPolicy: Enabling PREMIUM caching (wifi is on or 3G is permitted) " + cacheLimit);
            }
        } else {
            cachingEnabled = online && !prefs.getBoolean(Const.EXTRA_STREAM_OVER_WIFI, true)
                    && PermissionUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
            if (cachingEnabled) {
                cacheLimit = 30 * 60;
                Logger.logInfo(TAG, "Enabling FREE caching (wifi and streaming optimization is on)");
                CacheDirs.requestStoragePermission("updateCachingPolicy: Enabling FREE caching (wifi and streaming optimization is on) " + cacheLimit);
            }
        }

        if (!cachingEnabled) {
            cacheLimit = -1;
            Logger.logInfo(TAG, "Disabling caching (required network not available)");
            CacheDirs.requestStoragePermission("updateCachingPolicy: Disabling caching (required network not available) " + cacheLimit);
        }
    }

    private void updateCurrentCache() {
        // Sum of seconds of all cached rows, as TrackDao reports it.
        currentCache = cacheDatabase.getCachedSeconds();
        Logger.logInfo(TAG, String.format("Current cache is %d s", currentCache));
        CacheDirs.requestStoragePermission("updateCurrentCache: " + String.format("Current cache is %d s", currentCache));
    }

    private void setProgress(Const.ProgressState what, float progress) {
        progressState = what;
        this.progress = progress;
        notifyProgress();
    }

    private void setProgressState(Const.ProgressState what) {
        setProgress(what, 0);
    }

    public Bitmap getBlurredCover() {
        return blurredCover;
    }

    public boolean isPreparingTrack() {
        return preparingTrack;
    }

    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }

    public Bitmap getCircleCover() {
        return circleCover;
    }

    public int getCurrentCache() {
        // Reads the database once when the value is still unset.
        if (currentCache == -1) {
            updateCurrentCache();
        }
        return currentCache;
    }

    /**
     * Reports failure only when a track is awaited, none is downloaded and none is being prepared.
     */
    private void checkUndeliverable() {

        if (!trackRequested) {
            return;
        }

        if (cacheDatabase.countDownloaded() != 0) {
            return;
        }

        if (preparingTrack) {
            return;
        }

        trackRequested = false;
        if (listener != null) {
            Logger.logError(TAG, "Music manager is unable to deliver song!");
            // stop runs before onError, so the listener sees a manager that is already stopped.
            stop();
            listener.onError(R.string.error_music_load);
        }
    }

    /**
     * Deletes cached files whose path is no longer in the given database column, skipping the file
     * the retriever is downloading.
     */
    private void deleteStaleFiles(Iterator<String> fileList, String databaseColumn,
                                  boolean isCover) {
        while (fileList.hasNext()) {
            String path = fileList.next();
            if (cacheDatabase.containsColumnWithText(databaseColumn, path)) {
                continue;
            }

            if (trackRetriever != null) {
                String pendingFile = isCover ? trackRetriever.getPendingCoverName() : trackRetriever.getPendingTrackName();
                if (path.equals(pendingFile)) {
                    Logger.logVerbose(TAG, "File: " + path + " is currently downloading");
                    continue;
                }
            }

            // A path leaves the set only if deletion succeeded, so a failed delete is tried again
            // next time; Iterator.remove avoids a ConcurrentModificationException.
            if (CacheDirs.deleteFile(path)) {
                Logger.logVerbose(TAG, "File: " + path + " not found - deleted from cache");
                CacheDirs.requestStoragePermission("File: " + path + " not found - deleted from cache");
                fileList.remove();
            }
        }
    }

    /**
     * Marks a track as awaited, deletes stale files, and then plays an advert or a cached track,
     * or starts a download whose onTrackReady will play it.
     */
    public void requestTrackToPlay() {
        Logger.logDebug(TAG, "requestTrackToPlay");
        trackRequested = true;
        clearOldTracks();
        boolean advertsAvailable = false;
        if (!PremiumPrefs.isPremium()) {
            advertsAvailable = AdHelper.hasPendingAds();
            if (!advertsAvailable) {
                // With no advert available, one is loaded for a later request.
                advertManager.loadAd(requestManager);
            }
        }
        // Uses the advert flag from the last playlist response stored in preferences, defaulting
        // to true.
        advertEnabled = CacheDirs.getMusicManagerPrefs().getBoolean("advertEnable", true);
        //play advert
        if (advertsAvailable && AdHelper.shouldPlayAd() && advertEnabled) {
            playNextTrack(true);
        } else {
            if (cacheDatabase.countDownloaded() > 0) {
                playNextTrack(false);
            } else {
                retrieveNextTrack();
            }
        }
        notifyProgress();
    }

    /**
     * Updates maximum cache limit for currently playing playlist. The value
     * will be stored and remembered
     *
     * @param limit new limit in seconds
     */
    public void setCacheLimit(int limit) {
        Logger.logDebug(TAG, "Setting new cache: " + limit + "s");
        // 0 becomes -1, so caching is turned off.
        cacheLimit = (limit == 0 ? -1 : limit);
        CacheDirs.getMusicManagerPrefs().edit().putInt(Const.EXTRA_CACHE_LIMIT, cacheLimit).apply();
        CacheDirs.requestStoragePermission("Setting new cache: " + limit + "s");
        // checkCache runs updateCachingPolicy first, which for premium reads back this stored
        // value and for free users replaces it with 1800 or -1.
        checkCache();
    }

    public void setToken(String token) {
        playlistToken = token;
    }

    /**
     * Calling it again without stop in between throws IllegalStateException.
     */
    public void initialize(boolean clearData, Bundle playlistParams, PlaybackListener listener) {
        if (initialized) {
            throw new IllegalStateException("Music manager already initialized!");
        }
        this.listener = listener;
        this.playlistParams = playlistParams;
        // With no params the session continues from the token saved by the last playlist response.
        if (playlistParams == null) {
            // Without new parameters, continue from the stored token
            playlistToken = CacheDirs.getMusicManagerPrefs().getString("token", null);
        }

        // Clear any pending generation, track retrieval etc.
        retrievingTrack = false;
        playlistGenerating = false;
        trackPending = false;
        preparingTrack = false;
        trackRequested = false;
        currentCache = -1;
        progressState = Const.ProgressState.IDLE;
        progress = 0;

        // Update caching policy
        updateCachingPolicy();

        // Clear all songs from database and delete cache data
        if (clearData) {
            CacheDirs.requestStoragePermission("CLEAR ALL TRACKS (DELETE TRACKS AND COVERS)");
            // Removes all rows and forgets the delivered paths, so a new session starts with an
            // empty cache.
            cacheDatabase.deleteTracks();
            cachedTracks.clear();
            cachedCovers.clear();
        }

        // stop() stopped the request manager if this instance ran a session before.
        if (!requestManager.isStarted()) {
            requestManager.start(context);
        }
        // New helper instances are created for every session, matching the dispose and null in
        // stop.
        advertManager = new AdHelper();
        eventLogger = new EventLogger(context, requestManager);

        initialized = true;
        Logger.logInfo(TAG, "Starting music managing");
    }

    public void stop() {
        if (!initialized) {
            return;
        }

        // Clearing the flag first makes in-flight callbacks and AsyncTasks ignore their results.
        initialized = false;
        // Runs before the path sets are cleared, so files of delivered tracks without rows are
        // deleted.
        clearOldTracks();

        playlistToken = null;
        trackRequested = false;
        playlistGenerating = false;
        preparingTrack = false;
        trackPending = false;
        retrievingTrack = false;
        cacheLimit = 30 * 60;
        playlistParams = null;
        progressState = Const.ProgressState.IDLE;
        progress = 0;

        // The cover is saved while the database rows are still present.
        saveNextCover();

        coverBitmap = null;
        circleCover = null;
        blurredCover = null;

        pendingTracks.clear();
        cachedTracks.clear();
        cachedCovers.clear();

        // Cancels any download in progress; the retriever is recreated by the next
        // retrieveNextTrack.
        if (trackRetriever != null) {
            trackRetriever.cancel();
            trackRetriever = null;
        }

        advertManager.dispose();
        eventLogger = null;

        // initialize and retrieveNextTrack start the request manager again.
        requestManager.shouldStop();

        Logger.logInfo(TAG, "Stopping music managing");
    }

}
