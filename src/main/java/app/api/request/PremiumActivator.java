/*
 * Activates premium for an in-app purchase token on its own API service instance, outside the
 * request queue, with up to three attempts. A call that returns, whatever its status, ends the
 * loop, as does an error response with status 400 or above. A RetrofitError without a response
 * retries at once, and any other exception, such as a null response, waits two seconds first. The
 * calling thread blocks throughout.
 */
package app.api.request;

import com.belvefen.youradio.io.ApiService;
import com.belvefen.youradio.io.service.RequestService;
import app.util.Logger;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Responsible for separated activation of premium service.
 *
 */
public class PremiumActivator {

    private static final String LOG_TAG = Logger.getTagName(PremiumActivator.class);

    private final ApiService service;
    private final String token;

    public PremiumActivator(String token) {

        // A null token is rejected before any service is built.
        if(token == null) {
            throw new IllegalArgumentException("token == null");
        }

        // Get token
        this.token = token;

        // Build service
        service = RequestService.createApiService();
    }

    /**
     * Try to activate premium only once.
     */
    private Boolean sendPremiumRequest() {

        Logger.logInfo(LOG_TAG, "Enable premium request has started...");

        Response premiumResponse = service.setPremium("google-iap", token, "premium");

        // Process response
        if(premiumResponse == null) {
            Logger.logError(LOG_TAG, "Premium response is null");
            throw new NullPointerException("Response null");
        }

        // Parse response code
        boolean premiumSuccess = false;
        // Only status 201 counts as success; for example, 200 is logged as false.
        if(premiumResponse.getStatus() == 201){
            premiumSuccess = true;
        }

        Logger.logInfo(LOG_TAG, "Set premium result: " + premiumSuccess);

        return premiumSuccess;
    }

    private static void sleepQuietly(long millis){
        try {
            // An interrupt ends the sleep early; the exception is printed and not rethrown.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void activatePremium() {

        // Try to send premium requests
        for (int i = 0; i < 3; i++) {
            try {
                sendPremiumRequest();

                // Break when success
                break;
            } catch (RetrofitError e) {
                e.printStackTrace();

                // Break when server reported some fail
                if (e.getResponse() != null && e.getResponse().getStatus() >= 400) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                sleepQuietly(2000);
            }
        }
    }
}
