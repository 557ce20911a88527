/*
 * One page of notifications from getNotifications, together with the next value.
 */
package com.belvefen.youradio.io.model;

import java.util.List;

public class NotificationResponse {
    public List<Notification> items;
    public String next;
}
