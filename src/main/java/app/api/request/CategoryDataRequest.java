/*
 * Loads mood data for one category id through an authenticated request, so an expired session is
 * renewed before the call.
 */
package app.api.request;

import com.belvefen.youradio.io.ApiService;
import com.belvefen.youradio.io.model.MoodData;

public class CategoryDataRequest extends AuthenticatedRequest {
    
    long categoryId;
    
    public CategoryDataRequest(long categoryId) {
        super(MoodData.class);
        this.categoryId = categoryId;
    }

    @Override
    protected MoodData doRequest() {
        return ((ApiService) getService()).getCategoryData(categoryId);
    }

}
