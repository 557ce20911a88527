/*
 * Holds the fields of one purchase, parsed from a JSON string with optional lookups. Missing keys
 * become empty strings or zero instead of errors, and only malformed JSON throws.
 */
package app.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseInfo {

    public String orderId;
    public String packageName;
    public String productId;
    public long purchaseTime;
    public int purchaseState;
    public String developerPayload;
    public String purchaseToken;
    // copied from the input values
    public String signature;

    public PurchaseInfo(String jsonStr, String signature) throws JSONException {
        JSONObject json = new JSONObject(jsonStr);
        orderId = json.optString("orderId");
        packageName = json.optString("packageName");
        productId = json.optString("productId");
        purchaseTime = json.optLong("purchaseTime");
        purchaseState = json.optInt("purchaseState");
        developerPayload = json.optString("developerPayload");
        // A "token" key takes priority. "purchaseToken" is read only when "token" is absent.
        purchaseToken = json.optString("token", json.optString("purchaseToken"));

        this.signature = signature;
    }
}
