/*
 * Deletes one playlist by id at normal priority through an authenticated request and returns the
 * raw response; retries are disabled in the constructor, so a failed delete is not repeated.
 */
package app.api.request;

import com.belvefen.youradio.io.ApiService;

import retrofit.client.Response;

public class DeletePlaylistRequest extends AuthenticatedRequest {

    String playlistId;
    
    public DeletePlaylistRequest(String playlistId) {
        super(Response.class);
        this.playlistId = playlistId;
        
        setRetryPolicy(null);
        setPriority(PRIORITY_NORMAL);
    }

    @Override
    protected Response doRequest() {
        return ((ApiService) getService()).deletePlaylist(playlistId);
    }

}
