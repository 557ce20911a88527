package app.ui.adapter;

import android.content.Context;
import android.widget.ListAdapter;

import com.belvefen.youradio.io.model.NotificationResponse;

import com.octo.android.robospice.request.listener.RequestListener;

import app.api.request.NotificationsRequest;

import com.octo.android.robospice.SpiceManager;

import com.octo.android.robospice.persistence.exception.SpiceException;

public class EndlessNotificationAdapter extends EndlessAdapter {

    private final SpiceManager spiceManager;
    private String nextPageUrl;

    public EndlessNotificationAdapter(SpiceManager spiceManager, String nextPageUrl, Context context, ListAdapter wrapped, int pendingResource) {
        super(context, wrapped, pendingResource);
        this.spiceManager = spiceManager;
        this.nextPageUrl = nextPageUrl;
    }

    /**
     * Returns false when no request can start, either because the helper is not started or because
     * there is no next page. A null URL at construction means nothing is ever loaded. True means a
     * request is in flight.
     */
    @Override
    protected boolean loadNextPage() {
        // Don't download more pages if we reached the last one.
        if (spiceManager == null || !spiceManager.isStarted() || nextPageUrl == null) {
            return false;
        }

        // Clears any earlier failure before this attempt.
        setLoadFailed(false);

        // On success, the wrapped adapter must be a NotificationAdapter, or the cast throws
        // ClassCastException.
        spiceManager.execute(new NotificationsRequest(nextPageUrl), new RequestListener<NotificationResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                setLoadFailed(true);

                onLoadFailed();
            }

            @Override
            public void onRequestSuccess(NotificationResponse response) {
                setLoadFailed(false);

                // save next page url for loading next page.
                nextPageUrl = response.next;

                // If the next page url is null, then it means, all the feeds are downloaded.
                if (nextPageUrl == null) {
                    // On the last page, stopAppending runs before that page's items are added.
                    stopAppending();
                }
                // Append all the data to the adapter.
                ((NotificationAdapter) getWrappedAdapter()).addNotifications(response.items);

                onDataReady();
            }
        });
        return true;
    }
}
