/*
 * Loads a playlist for the ids and tokens held in a GetPlaylistBuilder and, when the builder asked
 * for it and the response allows adverts, puts a pre-roll advert at the front. The builder is the
 * only way to create this request, and EditPlaylistRequest and SavePlaylistRequest reuse it as a
 * parameter holder, reading name and saved, which this request never sends. The advert loads
 * inside doRequest on the same thread, so the playlist is returned only after that attempt ends.
 */
package com.belvefen.youradio.io.request;

import android.os.Bundle;

import app.api.request.AuthenticatedRequest;
import app.premium.PremiumPrefs;

import com.belvefen.youradio.common.Const;
import com.belvefen.youradio.io.ApiService;
import com.belvefen.youradio.io.model.PlaylistResponse;
import com.belvefen.youradio.io.model.Track;

import java.util.Arrays;

public class GetPlaylistRequest extends AuthenticatedRequest {

    private final GetPlaylistBuilder builder;

    /**
     * Private, so requests are created only through GetPlaylistBuilder.build().
     */
    private GetPlaylistRequest(GetPlaylistBuilder builder) {
        super(PlaylistResponse.class);
        this.builder = builder;
        setRetryPolicy(null);
        setPriority(PRIORITY_NORMAL);
    }

    @Override
    protected PlaylistResponse doRequest() {
        // Only the three id arrays and the two tokens are sent; name and saved play no part here.
        PlaylistResponse response = ((ApiService) getService()).getPlaylist(
                builder.artistsIds,
                builder.genresIds,
                builder.songIds,
                builder.token,
                builder.publicToken);

        // Both the builder flag and the server's advert flag must be true; the builder flag stays
        // false when withLoadPreRoll is only called while premium.
        if (builder.loadPreRoll && response.root.advert) {
            try {
                AdRequest request = new AdRequest(AdRequest.Type.PREROLL);
                request.setService((ApiService) getService());
                // loadDataFromNetwork is called directly, so the advert request runs here on this
                // thread with this request's service.
                Track preroll = (Track) request.loadDataFromNetwork();

                if (preroll != null) {
                    // Index 0 places the advert before every playlist track; a null advert leaves
                    // the playlist unchanged.
                    response.root.playlist.track.add(0, preroll);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Collects playlist parameters; the with-methods and fromBundle return the builder for
     * chaining, while setName and setSaved return nothing.
     */
    public static class GetPlaylistBuilder {
        private boolean loadPreRoll;
        private String token;
        private String publicToken;
        private String[] songIds;
        private String[] artistsIds;
        private String[] genresIds;
        private boolean saved;
        private String name;


        public GetPlaylistBuilder() {
        }

        public GetPlaylistRequest build() {
            return new GetPlaylistRequest(this);
        }

        public String[] getArtistsIds() {
            return artistsIds;
        }

        public String[] getGenresIds() {
            return genresIds;
        }

        public String getName() {
            return name;
        }

        public String getPublicToken() {
            return publicToken;
        }

        public String[] getSongIds() {
            return songIds;
        }

        public String getToken() {
            return token;
        }

        public GetPlaylistBuilder withArtistsIds(String[] val) {
            artistsIds = val;
            return this;
        }

        public GetPlaylistBuilder withGenresIds(String[] val) {
            genresIds = val;
            return this;
        }

        public boolean isSaved() {
            return saved;
        }

        public GetPlaylistBuilder withLoadPreRoll(boolean val) {
            // never include preroll track for premium users
            if (!PremiumPrefs.isPremium()) {
                // Only this line sets the flag, so a call made while premium leaves its earlier
                // value, false by default.
                loadPreRoll = val;
            }
            return this;
        }

        public GetPlaylistBuilder fromBundle(Bundle bundle) {
            // Overwrites the token, public token and all three id arrays; a missing key gives
            // null, so a bundle from UserMood.getPlayParameters yields its token with null id
            // arrays and a null public token.
            this.token = bundle.getString(Const.tokenKey);
            this.publicToken = bundle.getString(Const.publicTokenKey);
            this.songIds = bundle.getStringArray(Const.songIdsKey);
            this.artistsIds = bundle.getStringArray(Const.artistIdsKey);
            this.genresIds = bundle.getStringArray(Const.genreIdsKey);

            return this;
        }

        public GetPlaylistBuilder withSongIds(String[] val) {
            songIds = val;
            return this;
        }

        public GetPlaylistBuilder withToken(String val) {
            token = val;
            return this;
        }

        public void setName(String val) {
            name = val;
        }

        public void setSaved(boolean val) {
            saved = val;
        }

        /**
         * Leaves out name and saved.
         */
        @Override
        public String toString() {
            return "Builder{" +
                    "loadPreRoll=" + loadPreRoll +
                    ", token='" + token + '\'' +
                    ", publicToken='" + publicToken + '\'' +
                    ", songIds=" + Arrays.toString(songIds) +
                    ", artistsIds=" + Arrays.toString(artistsIds) +
                    ", genresIds=" + Arrays.toString(genresIds) +
                    '}';
        }
    }
}
