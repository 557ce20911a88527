/*
 * Signs a purchase JSON with a freshly made RSA key and checks verifyPurchase in three cases: the
 * matching key and data pass, changed data fails, and the app's configured key fails.
 */
package app.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.belvefen.youradio.common.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {

    private static final String PURCHASE = "{\"productId\":\"premium_subscription\",\"purchaseToken\":\"t1\"}";

    @Test
    public void onlyAnUntouchedPurchaseSignedForTheKeyVerifies() throws Exception {
        // A key pair of the test's own, to show the check is a real signature check.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The test expects verifyPurchase to check SHA1withRSA over the UTF-8 bytes, with the
        // signature and the key both given as Base64 without line breaks.
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(PURCHASE.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        // getEncoded gives the public key in X.509 form, so verifyPurchase receives the key as
        // Base64 of that encoding.
        String publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);

        assertTrue(SignatureVerifier.verifyPurchase(publicKey, PURCHASE, signature));
        // Swapping "t1" for "t2" changes a single character of the signed data, and that is enough
        // to fail the check.
        assertFalse(SignatureVerifier.verifyPurchase(publicKey, PURCHASE.replace("t1", "t2"), signature));
        // The app's key is a placeholder: no purchase verifies under it.
        assertFalse(SignatureVerifier.verifyPurchase(Const.billingPublicKey, PURCHASE, signature));
    }
}
