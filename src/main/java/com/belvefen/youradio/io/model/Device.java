/*
 * Model of a registered device: its id, name, platform and push token.
 */
package com.belvefen.youradio.io.model;

public class Device {
    public long id;
    public String name;
    public String platform;
    public String token;
}
