/*
 * Saves the user's chosen genre ids through an authenticated request; the raw list is copied into
 * a Long array, so every element must be a Long or the copy throws.
 */
package app.api.request;

import com.belvefen.youradio.io.ApiService;

import java.util.List;

import retrofit.client.Response;

public class SaveGenresRequest extends AuthenticatedRequest {
    
    List genreIds;

    public SaveGenresRequest(List genreIds) {
        super(Response.class);
        this.genreIds = genreIds;
        
    }

    @Override
    protected Response doRequest() {
        return ((ApiService) getService()).saveGenres((Long[]) genreIds.toArray(new Long[genreIds.size()]));
    }

}
