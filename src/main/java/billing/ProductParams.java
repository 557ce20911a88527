/*
 * Immutable holder of a product type, built only via newBuilder(). build() throws
 * IllegalArgumentException while the type is unset or null, so a built instance always has a
 * non-null type.
 */
package billing;

public final class ProductParams {
    private final String productType;

    public static class ProductBuilder {
        private String productType;

        /**
         * Private, so newBuilder() is the only way to get a builder.
         */
        private ProductBuilder() {
        }

        public ProductParams build() {
            if (this.productType != null) {
                return new ProductParams(this);
            }
            throw new IllegalArgumentException("Product type must be set");
        }

        public ProductBuilder setProductType(String productType) {
            this.productType = productType;
            return this;
        }
    }

    private ProductParams(ProductBuilder productBuilder) {
        this.productType = productBuilder.productType;
    }

    public static ProductBuilder newBuilder() {
        return new ProductBuilder();
    }

    public final String getProductType() {
        return this.productType;
    }
}
