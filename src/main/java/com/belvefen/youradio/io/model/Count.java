/*
 * Holds a single count value, the type returned by getNotificationsCount.
 */
package com.belvefen.youradio.io.model;

public class Count {

    public int count;

}
