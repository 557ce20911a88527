package app.iab;

import android.content.Intent;

/**
 * A billing helper that starts purchase flows and checks the results they return to the activity.
 */
public interface ActivityResultHandler {

    boolean isReady();

    /**
     * Starts the purchase flow for sku; its result comes back to onActivityResult with
     * requestCode. Returns false when the flow could not be started.
     */
    boolean purchase(String sku, String itemType, String extraData, int requestCode);

    /**
     * Returns true when the result holds a valid, verified purchase.
     */
    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    void release();
}
