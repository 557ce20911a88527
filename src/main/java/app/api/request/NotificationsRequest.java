/*
 * Loads one page of notifications through an authenticated request with retries disabled, starting
 * at page 1 with 10 items per page.
 */
package app.api.request;

import android.net.Uri;

import com.belvefen.youradio.io.ApiService;
import com.belvefen.youradio.io.model.NotificationResponse;

public class NotificationsRequest extends AuthenticatedRequest {
    
    private int page = 1;
    private int pageSize = 10;
    
    public NotificationsRequest() {
        this(null);
    }
    
    public NotificationsRequest(String nextLink) {
        super(NotificationResponse.class);
        
        setRetryPolicy(null);
        
        // A next link sets the paging from its page and on_page query values; for example,
        // "...?page=3&on_page=20" gives page 3 with size 20. A link missing either value throws
        // during construction.
        if (nextLink != null) {
            Uri uri = Uri.parse(nextLink);
            page = Integer.valueOf(uri.getQueryParameter("page"));
            pageSize = Integer.valueOf(uri.getQueryParameter("on_page"));
        }
    }

    @Override
    protected NotificationResponse doRequest() {
        return ((ApiService) getService()).getNotifications(page, pageSize, 1);
    }
}
