package com.belvefen.youradio.io.model;

import S2.c_2;

/**
 * Inherits the message field, so a response text is kept alongside the token.
 */
public class AuthToken extends Message {
    @c_2("access_token")
    public String accessToken;
    @c_2("token_type")
    public String tokenType;
    @c_2("user_id")
    public long userId;
    @c_2("expires_in")
    public long expiresIn;
}
