/*
 * Process-wide premium billing manager built on BaseManager. It records handled purchases in the
 * private SharedPreferences file "cncb_r_gp" and, when handling is async, sends the purchase token
 * on a worker thread. initialize creates one instance under double-checked locking and connects on
 * every call. A registered ActivityTracker connects whenever an activity is created and
 * disconnects once the created count drops to zero or below. Both purchase handlers guard each
 * item with a stored value and a "sending_" flag. onPurchaseHandled stores the value, clears the
 * flag, runs the refresher and completes the callback.
 */
package app.billing;

import app.api.request.PremiumActivator;
import app.api.request.PremiumCheckRequest;
import app.premium.PremiumPrefs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.belvefen.youradio.io.service.RequestService;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

@SuppressLint("StaticFieldLeak")
public class PremiumBillingManager extends BaseManager {

    public interface Refresher {
        void onRefresh();
    }

    public interface Marker {
    }

    /**
     * Most recently resumed activity, held weakly so the manager does not keep it alive.
     */
    private WeakReference currentActivity;
    private WeakReference activityRef;

    private static String sku;
    private static volatile PremiumBillingManager instance;
    private static Refresher defaultPurchase;
    private static Marker billingMarker;

    /**
     * Counts created and started activities across the whole application and ties the billing
     * connection to that count.
     */
    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        private int createdCount = 0;
        private int startedCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Every creation calls connect, so opening three activities calls it three times.
            createdCount++;
            connect();
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            createdCount--;

            // The <= 0 test also disconnects if the count ever goes negative.
            if (createdCount <= 0) {
                disconnect();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
        }
    }

    /**
     * Re-runs initialize with the key, refresher and marker already stored, so it triggers another
     * connect.
     */
    public static PremiumBillingManager fromActivity(@NonNull Activity activity) {
        return getInstance(activity.getApplication(), sku, defaultPurchase);
    }

    /**
     * Replaces the key and refresher but passes the stored marker back in unchanged.
     */
    public static PremiumBillingManager getInstance(@NonNull Application application,
                                                    String key,
                                                    Refresher refresher) {
        return initialize(application, key, refresher, billingMarker);
    }

    public static PremiumBillingManager initialize(@NonNull Application application,
                                                   String key,
                                                   Refresher refresher,
                                                   Marker marker) {
        // These statics are overwritten on every call, even when the instance already exists, so
        // the most recent caller's key, refresher and marker win.
        sku = key;
        defaultPurchase = refresher;
        billingMarker = marker;

        // Because instance is volatile, a thread that skips the lock still sees a fully
        // constructed manager.
        if (instance == null) {
            synchronized (PremiumBillingManager.class) {
                if (instance == null) {
                    instance = new PremiumBillingManager(application);
                }
            }
        }

        // Runs outside the lock on every call, whether or not the instance was just created.
        instance.connect();

        return instance;
    }

    private PremiumBillingManager(@NonNull Application application) {
        super(application);
        application.registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    @Override
    protected void onBillingUpdated(boolean refresh) {
        super.onBillingUpdated(refresh);
        if (activityRef != null) {
            ActivityCompat.invalidateOptionsMenu((Activity) activityRef.get());
        }
    }

    @Override
    protected void onPremiumUpdated(boolean refresh) {
        super.onPremiumUpdated(refresh);
        if (activityRef != null) {
            ActivityCompat.invalidateOptionsMenu((Activity) activityRef.get());
        }
    }

    @Override
    protected void onPurchaseHandled(String itemId, String itemType, CompletionCallback callback) {
        super.onPurchaseHandled(itemId, itemType, callback);
        // Stores itemType as the last handled value for itemId and removes the in-flight flag in
        // one apply. For item "gold", the file ends up holding gold=itemType and no sending_gold.
        // A later call with the same value is then skipped.
        SharedPreferences.Editor editor = context.getSharedPreferences("cncb_r_gp", Context.MODE_PRIVATE).edit();
        editor.putString(itemId, itemType);
        editor.remove("sending_" + itemId);
        editor.apply();

        if (defaultPurchase != null) {
            defaultPurchase.onRefresh();
        }

        if (activityRef != null) {
            ActivityCompat.invalidateOptionsMenu((Activity) activityRef.get());
        }
        if (callback != null) {
            callback.onCompleted();
        }
    }

    public void refresh() {
        queryPurchases(true);
    }

    @Override
    protected void handlePurchase(String itemId, String itemType, CompletionCallback callback) {
        super.handlePurchase(itemId, itemType, callback);

        SharedPreferences prefs = this.context.getSharedPreferences("cncb_r_gp", Context.MODE_PRIVATE);
        // Handling only proceeds when the stored value differs from itemType and no send is
        // flagged. A repeat of a stored value, or a call while the flag is set, just completes the
        // callback.
        final String lastToken = prefs.getString(itemId, "");
        final boolean sending = prefs.getBoolean("sending_" + itemId, false);
        if (!lastToken.equals(itemType) && !sending) {
            SharedPreferences.Editor editor = prefs.edit();
            // The flag is set before handling starts. apply updates the in-memory preferences at
            // once, so a second call for the same item right after this sees the flag.
            editor.putBoolean("sending_" + itemId, true);
            editor.apply();
            onPurchaseHandled(itemId, itemType, callback);
        } else if (callback != null) {
            callback.onCompleted();
        }
    }

    @Override
    protected void handlePurchaseAsync(String itemId, String itemType, CompletionCallback callback) {
        super.handlePurchaseAsync(itemId, itemType, callback);

        SharedPreferences prefs = this.context.getSharedPreferences("cncb_r_gp", Context.MODE_PRIVATE);
        final String lastToken = prefs.getString(itemId, "");
        final boolean sending = prefs.getBoolean("sending_" + itemId, false);
        if (!lastToken.equals(itemType) && !sending) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("sending_" + itemId, true);
            editor.apply();
            // Runs on the shared thread pool. The flag stays set until onPostExecute calls
            // onPurchaseHandled on the main thread.
            new SendTokenTask(itemId, itemType, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (callback != null) {
            callback.onCompleted();
        }
    }

    /**
     * Sends one purchase value in the background and then records it as handled.
     */
    private class SendTokenTask extends AsyncTask<Void, Void, Integer> {

        private final String key;
        private final String value;
        private final CompletionCallback callback;

        public SendTokenTask(String key, String value, CompletionCallback callback) {
            this.key = key;
            this.value = value;
            this.callback = callback;
        }

        @Override
        protected Integer doInBackground(Void... ids) {
            int status = -1;
            int attempts = 0;
            // Tries at most three times and stops at the first 0. Statuses -1, -1, 0 return 0
            // after three attempts; three -1 values return -1. sendPurchaseToken returns 0 for any
            // JSON that parses, so retries happen only when an exception is thrown.
            while (status != 0 && attempts < 3) {
                status = sendPurchaseToken(value);
                attempts++;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // Called whatever the final status is, so the value is stored and the flag cleared
            // even after three failed attempts.
            onPurchaseHandled(key, value, callback);
        }
    }

    /**
     * Returns 0 whenever value parses as JSON, including when it has no purchaseToken and nothing
     * is sent. Returns -1 on any exception, such as invalid JSON or a null check result.
     */
    private int sendPurchaseToken(String value) {
        try {

            JSONObject json = new JSONObject(value);
            // optString gives an empty string when the key is absent, so such a value skips
            // activation and still returns 0.
            String purchaseToken = json.optString("purchaseToken");

            if (!purchaseToken.isEmpty()) {
                new PremiumActivator(purchaseToken).activatePremium();

                //do a premium check
                final PremiumCheckRequest premiumCheckRequest = new PremiumCheckRequest();
                premiumCheckRequest.setService(RequestService.createApiService());
                final Boolean result = (Boolean) premiumCheckRequest.loadDataFromNetwork();

                // Premium is only ever switched on here, never off.
                if (result && !PremiumPrefs.isPremium()) {
                    PremiumPrefs.setPremium(true);
                }

            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public interface ResultCallback {
        void onResult(boolean success);
    }

}
