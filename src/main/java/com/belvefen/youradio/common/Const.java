package com.belvefen.youradio.common;

/**
 * Keys and values shared by the UI, the playback service and the requests.
 */
public final class Const {
    /**
     * Where the playback service is with the current track.
     */
    public enum ProgressState {
        IDLE, PLAYLIST, DOWNLOAD, PREPARE, PLAY
    }

    /** Rating of the current track: none, liked (thumbs up), disliked (thumbs down). */
    public static final int stateNone = 0;
    public static final int stateLiked = 1;
    public static final int stateDisliked = 2;

    /** Keys of the play parameters bundle (see Playable.getPlayParameters). */
    public static final String artistIdsKey = "artistIds";
    public static final String genreIdsKey = "genreIds";
    public static final String songIdsKey = "songIds";
    public static final String tokenKey = "token";
    public static final String publicTokenKey = "publicToken";

    /**
     * Keys in the "MusicManager" preferences. The player screen writes the cache interval and the
     * Wi-Fi-only switch under the first names, the music manager reads them under the second.
     */
    public static final String cacheIntervalKey = "cacheInterval";
    public static final String EXTRA_CACHE_LIMIT = cacheIntervalKey;
    public static final String cacheOnlyOnWifiKey = "cacheOnlyOnWifi";
    public static final String EXTRA_STREAM_3G = cacheOnlyOnWifiKey;
    public static final String EXTRA_STREAM_OVER_WIFI = "streamOverWifi";

    /**
     * A track's cover by cover id and width, on the API server (the system property
     * youradio.api.url, else the address written in RequestService).
     */
    public static final String apiUrlFormat =
            System.getProperty("youradio.api.url", "https://api.service.example") + "/v2/covers/%s?width=%d";

    /** The premium subscription in the store. */
    public static final String premiumSkuId = "premium_subscription";

    /**
     * The store's public key that purchases are verified with. This is a placeholder, not a key:
     * no purchase verifies under it.
     */
    public static final String billingPublicKey = "BILLING_PUBLIC_KEY_PLACEHOLDER";

    private Const() {
    }
}
