/*
 * Loads the mood data with fixed numeric parameters through an authenticated request, renewing an
 * expired session before the call.
 */
package app.api.request;

import com.belvefen.youradio.io.ApiService;
import com.belvefen.youradio.io.model.MoodData;

public class MoodDataRequest extends AuthenticatedRequest {
    
    public MoodDataRequest() {
        super(MoodData.class);
    }

    @Override
    protected MoodData doRequest() {
        // get data 
        return ((ApiService) getService()).getMoodData(50, 200, 200, 50, 200);
    }

}
