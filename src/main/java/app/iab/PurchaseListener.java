package app.iab;

/**
 * Listener given to a billing helper for its purchases.
 */
public interface PurchaseListener {
}
