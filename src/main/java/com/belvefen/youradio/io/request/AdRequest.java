/*
 * Fetches an advert of the requested kind and turns it into a skippable Track, or returns null
 * when the response is missing, not ok, or not audio or video. The banner image becomes the cover
 * URL and the banner link becomes bannerUrl.
 */
package com.belvefen.youradio.io.request;

import app.api.request.AuthenticatedRequest;

import com.belvefen.youradio.R;
import com.belvefen.youradio.app.YouRadioApp;
import com.belvefen.youradio.io.ApiService;
import com.belvefen.youradio.io.model.Ad;
import com.belvefen.youradio.io.model.Track;

import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class AdRequest extends AuthenticatedRequest {

    public enum Type {
        PREROLL,
        MIDROLL
    }

    private final Type type;

    public AdRequest(Type type) {
        super(Track.class);
        this.type = type;
        setRetryPolicy(null);
    }

    /**
     * Checks only the prefix, so values such as audio/mpeg or video/mp4 pass and null fails.
     */
    private boolean isPlayableMediaType(String type) {
        if (type == null) {
            return false;
        }

        return type.startsWith("audio") || type.startsWith("video");
    }

    @Override
    protected Track doRequest() {
        // The enum name is sent in lower case, so PREROLL becomes preroll.
        final Ad ad = ((ApiService) getService()).getAd(type.name().toLowerCase(Locale.US));
        if (ad == null || !ad.status.equalsIgnoreCase("ok")) {
            return null;
        }

        if (!isPlayableMediaType(ad.media.type)) {
            return null;
        }

        final Track track = new Track();
        // Pre-rolls always get id 0; mid-rolls get 0 to -99999, since nextInt(100000) yields 0 to
        // 99999 and the result is negated.
        track.trackID = type == Type.PREROLL ? 0 : -(new Random(System.currentTimeMillis()).nextInt(100000));
        // A fresh random coverId means TrackRetriever never finds an earlier advert's cover in its
        // cache and downloads this one from coverUrl.
        track.coverId = UUID.randomUUID().toString();
        track.coverUrl = ad.banner.url;
        track.trackerLink = ad.media.url;
        track.skip = true;
        track.title = YouRadioApp.getAppContext().getString(R.string.advert);
        track.album = "";
        track.artist = "";
        track.duration = 0;
        track.bannerUrl = ad.banner.link;

        return track;
    }
}
