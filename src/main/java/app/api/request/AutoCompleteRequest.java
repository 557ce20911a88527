/*
 * Fetches up to 30 autocomplete results at high priority through an authenticated request, cached
 * under a key such as "search.rock".
 */
package app.api.request;

import com.belvefen.youradio.io.ApiService;
import com.belvefen.youradio.io.model.SearchResult;

public class AutoCompleteRequest extends AuthenticatedRequest{

    private String query;
    
    public AutoCompleteRequest(String query) {
        super(SearchResult.class);
        this.query = query;
        setPriority(PRIORITY_HIGH);
    }

    public String getCacheKey() {
        return "search." + query;
    }
    
    @Override
    protected SearchResult doRequest() {
        SearchResult sr;
        
        // A query containing "recommendation" goes in the third argument with empty search text;
        // any other query is the search text with "all" as the third argument.
        if (query.contains("recommendation")) {
            sr = ((ApiService) getService()).getAutoComplete("", 30, query);
        } else {
            sr = ((ApiService) getService()).getAutoComplete(query, 30, "all");
        }
        
        return sr;
    }
}
