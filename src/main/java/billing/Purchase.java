/*
 * Immutable purchase token set only through PurchaseBuilder. build() rejects a null token with
 * IllegalArgumentException, so getToken on a built Purchase never returns null.
 */
package billing;

public final class Purchase {
    private String token;

    public static final class PurchaseBuilder {
        private String token;

        private PurchaseBuilder() {
        }

        public Purchase build() {
            String token = this.token;
            if (token != null) {
                Purchase purchase = new Purchase();
                purchase.token = token;
                return purchase;
            }
            throw new IllegalArgumentException("Purchase token must be set");
        }

        public PurchaseBuilder setToken(String token) {
            this.token = token;
            return this;
        }
    }

    /**
     * Private, so instances come only from the builder, which assigns the token field directly.
     */
    private Purchase() {
    }

    public static PurchaseBuilder newBuilder() {
        return new PurchaseBuilder();
    }

    public String getToken() {
        return this.token;
    }
}
