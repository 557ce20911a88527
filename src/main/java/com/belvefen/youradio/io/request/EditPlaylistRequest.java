/*
 * Sends an edited playlist described by a GetPlaylistBuilder: artist, genre and song ids together
 * with the name and token. The three id arrays are logged before the call, and the service result
 * is returned unchanged.
 */
package com.belvefen.youradio.io.request;

import android.util.Log;

import app.api.request.AuthenticatedRequest;

import com.belvefen.youradio.io.ApiService;
import com.belvefen.youradio.io.model.PlaylistResponse;

import java.util.Arrays;

public class EditPlaylistRequest extends AuthenticatedRequest {

    private final GetPlaylistRequest.GetPlaylistBuilder builder;

    public EditPlaylistRequest(GetPlaylistRequest.GetPlaylistBuilder builder) {
        super(PlaylistResponse.class);
        this.builder = builder;
        setRetryPolicy(null);
        setPriority(PRIORITY_NORMAL);
    }

    @Override
    protected PlaylistResponse doRequest() {
        // Logging prints each array, null included, so a builder without one still sends.
        Log.e("aaa", "[%s]::[factory.getArtistsIds(): ]" + Arrays.toString(builder.getArtistsIds()));
        Log.e("aaa", "[%s]::[factory.getSongIds(): ]" + Arrays.toString(builder.getSongIds()));
        Log.e("aaa", "[%s]::[factory.getGenresIds(): ]" + Arrays.toString(builder.getGenresIds()));
        // The saved flag and public token are not sent here, unlike SavePlaylistRequest, which
        // sends saved as 1 or 0.
        return ((ApiService) getService()).editPlaylist(builder.getArtistsIds(), builder.getGenresIds(), builder.getSongIds(), builder.getName(), builder.getToken());
    }
}
