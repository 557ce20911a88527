package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookException (sign-in service stand-in): a failed login.
 */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
