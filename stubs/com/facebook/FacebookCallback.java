package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookCallback (sign-in service stand-in): the outcome of a login.
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
