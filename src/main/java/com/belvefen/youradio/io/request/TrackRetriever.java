/*
 * Downloads one track's audio file and its cover image into a cache directory, and tells a
 * listener about progress, about cancellation, and when both files are ready. retrieve starts the
 * two downloads; each either finds its file already cached or runs a DownloadToCacheRequest
 * through the SpiceManager. Each finished part calls complete, and only the second call fires
 * onTrackReady. Any failure calls cancel, which deletes whichever files are still pending and
 * reports the track id, and one instance serves a single retrieve call.
 */
package com.belvefen.youradio.io.request;

import com.octo.android.robospice.SpiceManager;

import app.api.request.DownloadToCacheRequest;

import app.util.AppUtils;
import app.util.CacheDirs;
import app.util.Logger;

import com.belvefen.youradio.common.Const;
import com.belvefen.youradio.io.model.Track;

import com.octo.android.robospice.request.listener.RequestListener;
import com.octo.android.robospice.request.listener.RequestProgress;
import com.octo.android.robospice.request.listener.RequestProgressListener;

import java.io.File;
import java.io.InputStream;

import com.octo.android.robospice.persistence.exception.SpiceException;

public class TrackRetriever {

    public interface TrackRetrieverListener {
        void onProgress(Type type, float progress);

        void onCancelled(int trackID);

        void onTrackReady(Track track, int duration);
    }

    /**
     * Handles the results for one download; type tells the listener which file a progress update
     * belongs to, and each instance keeps its own progress, so the two downloads are throttled
     * separately.
     */
    private class DownloadCallback implements RequestListener, RequestProgressListener {

        private float progress = 0.0f;
        private float lastProgress = 0.0f;
        private Type type;

        public DownloadCallback(Type type) {
            this.type = type;
        }

        @Override
        public void onRequestFailure(SpiceException e) {
            Logger.logError(TAG, "Failed download " + type.toString());
            cancel();
        }

        @Override
        public void onRequestSuccess(Object result) {
            // The result is cast to InputStream, and only whether it is null is checked.
            onStreamReceived((InputStream) result);
        }

        public void onStreamReceived(InputStream is) {
            if(is != null) {
                complete();
            } else {
                Logger.logError(TAG,
                        "Downloaded, but stream is null: " + type.toString());
                cancel();
            }
        }

        @Override
        public void onRequestProgressUpdate(RequestProgress progressInfo) {
            if(listener != null) {
                progress = progressInfo.getProgress();

                // prevent multiple calls with too small value increase
                if ((progress - lastProgress) > 0.02f || progress == 1.0f) {
                    // With 0.10 last reported, 0.11 is skipped, 0.13 is reported, and 1.0 is
                    // always reported.
                    listener.onProgress(type, progress);
                    lastProgress = progress;
                }
            }
        }
    }

    // Specifies type of downloaded file
    public enum Type {
        TrackData,
        CoverImage
    }

    private String    TAG           = "TrackRetriever";
    private final SpiceManager   spiceManager;
    private final TrackRetrieverListener     listener;
    private final File              cacheDir;
    private Track track     = null;
    private File              pendingCover  = null;
    private File              pendingTrack  = null;
    private boolean requested     = false;
    /**
     * Makes the cleanup and the onCancelled call in cancel happen only once.
     */
    private boolean cancelled     = false;
    /**
     * Set by the first complete call, so the second call knows that both the track and the cover
     * are done.
     */
    private boolean firstStageDone = false;

    /**
     * Create with the primary cache directory
     */
    public TrackRetriever(SpiceManager spiceManager, TrackRetrieverListener listener) {
        this(spiceManager, listener, CacheDirs.getPrimaryCacheDir());
    }

    /**
     * The cache directory holds track files named trackID.yrcf and cover files named by coverId.
     */
    public TrackRetriever(SpiceManager spiceManager, TrackRetrieverListener listener, File cacheDir) {
        this.listener = listener;
        this.spiceManager = spiceManager;
        this.cacheDir = cacheDir;
    }

    /**
     * Counts two completions: the first only sets the flag, and the second notifies the listener
     * and drops the pending files, so a later cancel no longer deletes them. After a cancel, track
     * is null and nothing is reported.
     */
    private void complete() {

        if (!firstStageDone) {
            firstStageDone = true;
        } else {
            if (listener != null && track != null) {
                listener.onTrackReady(track, track.duration);
            }
            pendingCover = null;
            pendingTrack = null;
        }
    }

    private void downloadCover() {
        // A null coverId or an earlier cancel ends the retrieval; cancel does nothing if it has
        // already run.
        if (cancelled || track.coverId == null) {
            Logger.logError(TAG, "Invalid cover ID provided, cancelling...");
            cancel();
        } else {
            pendingCover = new File(cacheDir, track.coverId);

            // A cached cover counts as done at once, and pendingCover is cleared so that a cancel
            // never deletes a file that was already in the cache.
            if (pendingCover.exists()) {
                pendingCover = null;
                complete();
            } else {
                String url = track.coverUrl;
                // Without a cover URL, one is built from coverId and the screen width capped at
                // 800: a 1080 pixel wide screen asks for 800, a 720 pixel one for 720.
                if (url == null) {
                    int size = AppUtils.getScreenWidth();
                    size = Math.min(800, size);
                    url = String.format(Const.apiUrlFormat, track.coverId, size);
                }

                spiceManager.execute(new DownloadToCacheRequest(url, pendingCover),
                        new DownloadCallback(Type.CoverImage));
            }
        }
    }

    private void downloadTrack() {
        if (cancelled) {
            Logger.logError(TAG, "Invalid Track ID provided, cancelling...");
            cancel();
        } else {
            // For example, trackID 42 maps to the file 42.yrcf.
            pendingTrack = new File(cacheDir, track.trackID + ".yrcf");

            if (pendingTrack.exists()) {
                pendingTrack = null;
                complete();
            } else {
                spiceManager.execute(new DownloadToCacheRequest(track.trackerLink, pendingTrack),
                        new DownloadCallback(Type.TrackData));
            }
        }
    }

    /**
     * Needs retrieve to have set track, since its id is read first. Files still downloading, or
     * finished but not yet reported, are deleted, and track is set to null so a late complete
     * cannot report it.
     */
    public void cancel() {
        if (!cancelled) {
            int oldTrack = track.trackID;
            cancelled = true;
            track = null;

            if (pendingCover != null) {
                Logger.logWarning(TAG, "Deleting pending cover file! - " + pendingCover.toString());
                pendingCover.delete();
                pendingCover = null;
            }

            if (pendingTrack != null) {
                Logger.logWarning(TAG, "Deleting pending track file! - " + pendingTrack.toString());
                pendingTrack.delete();
                pendingTrack = null;
            }

            if (listener != null) {
                listener.onCancelled(oldTrack);
            }
        }
    }

    /**
     * Throws IllegalStateException on a second call, even after a cancel. The track download
     * starts before the cover's, so when both files are cached the track gives the first complete
     * and the cover's complete fires onTrackReady immediately.
     */
    public void retrieve(Track track) {
        if (requested) {
            throw new IllegalStateException("Request has been already made!");
        }

        requested = true;
        this.track = track;
        cancelled = false;
        firstStageDone = false;

        downloadTrack();
        downloadCover();
    }

    /**
     * Returns the path of the cover still being downloaded, or null when none is pending.
     */
    public String getPendingCoverName() {
        if (pendingCover == null) {
            return null;
        }

        return pendingCover.toString();
    }

    public String getPendingTrackName() {
        if (pendingTrack == null) {
            return null;
        }

        return pendingTrack.toString();
    }
}
