/*
 * Saves a playlist either by an existing playlist id or from a builder's ids, name, token and
 * saved flag. Each constructor sets exactly one of playlistId and builder, and doRequest picks the
 * call by whether playlistId is null.
 */
package com.belvefen.youradio.io.request;

import app.api.request.AuthenticatedRequest;

import com.belvefen.youradio.io.ApiService;
import com.belvefen.youradio.io.model.PlaylistResponse;

public class SavePlaylistRequest extends AuthenticatedRequest {

    private String playlistId;
    private final GetPlaylistRequest.GetPlaylistBuilder builder;

    /**
     * The id must be non-null, because a null id sends doRequest to the builder branch while the
     * builder is null here.
     */
    public SavePlaylistRequest(String playlistId) {
        super(PlaylistResponse.class);
        this.builder = null;
        this.playlistId = playlistId;
        setRetryPolicy(null);
        setPriority(PRIORITY_NORMAL);
    }

    public SavePlaylistRequest(GetPlaylistRequest.GetPlaylistBuilder builder) {
        super(PlaylistResponse.class);
        this.builder = builder;
        this.playlistId = null;
        setRetryPolicy(null);
        setPriority(PRIORITY_NORMAL);
    }

    @Override
    protected PlaylistResponse doRequest() {
        if (playlistId == null) {
            // The saved flag is sent as an int, 1 for true and 0 for false.
            return ((ApiService) getService()).savePlaylist(builder.getArtistsIds(), builder.getGenresIds(), builder.getSongIds(), builder.isSaved() ? 1 : 0, builder.getName(), builder.getToken());
        } else {
            return ((ApiService) getService()).savePlaylist(playlistId);
        }
    }
}
