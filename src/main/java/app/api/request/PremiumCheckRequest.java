/*
 * Fetches the current user at priority 0, without session renewal, and returns whether they are
 * premium; nothing is stored locally.
 */
package app.api.request;

import com.belvefen.youradio.io.ApiService;
import com.belvefen.youradio.io.model.User;
import app.util.UserPrefs2;

public class PremiumCheckRequest extends BaseRequest {

    public PremiumCheckRequest() {
        super(Boolean.class);
        setPriority(0);
    }

    @Override
    protected Boolean doRequest() {
        User user = ((ApiService) getService()).getUser().user;
        return UserPrefs2.isPremium(user);
    }

}
