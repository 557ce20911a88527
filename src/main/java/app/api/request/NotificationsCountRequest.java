/*
 * Fetches the notification count through an authenticated request, passing "unreaded" and "mobile"
 * as fixed filter arguments.
 */
package app.api.request;

import com.belvefen.youradio.io.ApiService;
import com.belvefen.youradio.io.model.Count;

public class NotificationsCountRequest extends AuthenticatedRequest {
    
    public NotificationsCountRequest() {
        super(Count.class);
    }

    @Override
    protected Count doRequest() {
        return ((ApiService) getService()).getNotificationsCount("unreaded", "mobile");
    }

}
