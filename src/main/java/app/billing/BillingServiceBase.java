/*
 * Base class for billing handlers that reads purchase results out of Intent extras and turns them
 * into PurchaseInfo objects and integer response codes. Subclasses call getResponseCode and
 * isConnected while handling activity results. The service connection sends onServiceConnected
 * through the static handleConnected to this instance's onServiceReady. release runs teardown and
 * then logs.
 */
package app.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;

import app.iab.ActivityResultHandler;
import app.iab.PurchaseListener;
import app.util.Logger;

import org.json.JSONException;

public abstract class BillingServiceBase implements ActivityResultHandler {

    private final PurchaseListener listener;
    private final Activity activity;

    private boolean bound;
    private boolean ready;

    /**
     * Returns null when either extra is missing, or when the purchase JSON fails to parse. In that
     * case the JSONException is printed, not rethrown.
     */
    public static PurchaseInfo parsePurchase(@NonNull Intent data) {
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        if (purchaseData != null && signature != null) {
            try {
                return new PurchaseInfo(purchaseData, signature);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A disconnect does nothing here. Only a connect is forwarded to this instance.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            handleConnected(BillingServiceBase.this);
        }
    };


    /**
     * Turns the extra into an int. Null counts as 0 (OK) and an Integer is returned as is. A Long
     * is narrowed by a cast that keeps only its low 32 bits, so 4294967297L becomes 1. Any other
     * type is logged and thrown as a RuntimeException.
     */
    private int parseResponseCode(final Object responseCode) {
        if (responseCode == null) {
            Logger.logError("BillingHelper", "Intent with no response code, assuming OK (known issue)");
            return 0;
        } else if (responseCode instanceof Integer) {
            return (Integer) responseCode;
        } else if (responseCode instanceof Long) {
            return (int) ((Long) responseCode).longValue();
        } else {
            Logger.logError("BillingHelper", "Unexpected type for intent response code.");
            Logger.logError("BillingHelper", responseCode.getClass().getName());
            throw new RuntimeException("Unexpected type for intent response code: " + responseCode.getClass().getName());
        }
    }

    /**
     * setup runs here, before the body of any subclass constructor, so subclass fields are still
     * unassigned while it runs.
     */
    protected BillingServiceBase(@NonNull Activity activity, @NonNull PurchaseListener listener) {
        this.activity = activity;
        this.listener = listener;
        setup();
    }

    private void setup() {
    }

    static void handleConnected(BillingServiceBase serviceBase) {
        serviceBase.onServiceReady();
    }

    private void onServiceReady() {

    }

    private void teardown() {
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /**
     * Expects data to carry an extras bundle. A missing RESPONSE_CODE reaches parseResponseCode as
     * null and is treated as 0.
     */
    protected int getResponseCode(Intent data) {
        return parseResponseCode(data.getExtras().get("RESPONSE_CODE"));
    }

    protected boolean isConnected() {
        return bound;
    }

    @Override
    public void release() {
        teardown();

        Logger.logDebug("BillingHelper", "Billing service was released!");
    }
}
