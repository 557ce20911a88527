/*
 * Sends a voucher code to the API with retries disabled. When the call returns, the base request
 * runs onSuccess, which stores the returned service validity string and sets the premium flag from
 * the returned service name.
 */
package app.api.request;

import com.belvefen.youradio.io.ApiService;
import com.belvefen.youradio.io.model.VoucherInfo;
import app.util.UserPrefs2;
import app.premium.PremiumPrefs;

public class ApplyVoucherRequest extends BaseRequest {

    private final String voucherCode;

    public ApplyVoucherRequest(String voucherCode) {
        super(VoucherInfo.class);
        this.voucherCode = voucherCode;
    }

    @Override
    protected void onSuccess(Object result) {
        applyVoucherInfo((VoucherInfo) result);
    }

    @Override
    protected VoucherInfo doRequest() {
        // Disable retries
        setRetryPolicy(null);

        // Get response
        VoucherInfo voucherInfo = ((ApiService) getService()).applyVoucher(voucherCode);

        return voucherInfo;
    }

    protected void applyVoucherInfo(VoucherInfo voucherInfo) {

        voucherInfo.validityToDate();
        
        UserPrefs2.setService(voucherInfo.serviceValidityString);

        // Premium becomes true only when service equals "premium" exactly; a null service gives
        // false rather than an exception.
        PremiumPrefs.setPremium("premium".equals(voucherInfo.service));
    }
}
