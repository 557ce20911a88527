/*
 * Base response carrying a server message string; AuthToken extends it.
 */
package com.belvefen.youradio.io.model;

public class Message {
    public String message;
}
