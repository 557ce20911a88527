package com.belvefen.youradio.io.request;

import android.util.Log;

import app.api.request.AuthenticatedRequest;

import com.belvefen.youradio.io.ApiService;
import com.belvefen.youradio.io.model.PlaylistResponse;

/**
 * Sends the builder's ID arrays, name and token to editPlaylist.
 */
public class EditPlaylistRequest extends AuthenticatedRequest {

    private final GetPlaylistRequest.GetPlaylistBuilder builder;

    public EditPlaylistRequest(GetPlaylistRequest.GetPlaylistBuilder factory) {
        super(PlaylistResponse.class);
        this.builder = factory;
        setRetryPolicy(null);
        setPriority(50);
    }

    @Override
    protected PlaylistResponse doRequest() {
        // Logging reads each array's length, so all three ID arrays must be non-null or this
        // throws before the service call.
        Log.e("aaa", "[%s]::[factory.getArtistsIds(): ]" + builder.getArtistsIds().length);
        Log.e("aaa", "[%s]::[factory.getSongIds(): ]" + builder.getSongIds().length);
        Log.e("aaa", "[%s]::[factory.getGenresIds(): ]" + builder.getGenresIds().length);
        return ((ApiService) getService()).editPlaylist(builder.getArtistsIds(), builder.getGenresIds(), builder.getSongIds(), builder.getName(), builder.getToken());
    }
}
