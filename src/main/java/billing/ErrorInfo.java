/*
 * Immutable pairing of an integer error code with a message text.
 */
package billing;

public final class ErrorInfo {
    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
