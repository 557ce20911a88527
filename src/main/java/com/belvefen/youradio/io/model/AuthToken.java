/*
 * Token response returned by register and getAccessToken. It inherits the message field and maps
 * snake_case JSON keys onto Java names with @SerializedName.
 */
package com.belvefen.youradio.io.model;

import com.google.gson.annotations.SerializedName;

public class AuthToken extends Message {
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("token_type")
    public String tokenType;
    @SerializedName("user_id")
    public long userId;
    @SerializedName("expires_in")
    public long expiresIn;
}
