/*
 * Voucher result whose validity arrives as text; validityToDate parses it into serviceValidity,
 * and convertValidityToString writes that Date back in the same yyyy-MM-dd HH:mm:ss layout.
 */
package com.belvefen.youradio.io.model;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VoucherInfo {

    public boolean subscription_exists;
    public String message;
    public String service;
    @SerializedName("service_validity")
    public String serviceValidityString;

    public Date serviceValidity;


    /**
     * Zero-pads to two digits: 5 becomes 05, while 12 stays 12.
     */
    String pad(int n) {
        return (n > 9 ? "" : "0") + n;
    }

    /**
     * Needs serviceValidity set first, usually by validityToDate, and reads its parts in the
     * default time zone.
     */
    public String convertValidityToString() {
        // Date's year is counted from 1900 and its month from 0
        String s = (serviceValidity.getYear() + 1900) + "-" + pad(serviceValidity.getMonth() + 1) + "-" + pad(serviceValidity.getDate()) + " " + pad(serviceValidity.getHours()) + ":" + pad(serviceValidity.getMinutes()) + ":" + pad(serviceValidity.getSeconds());
        return s;
    }

    /**
     * On a parse failure serviceValidity keeps its previous value, which is null if it was never
     * set.
     */
    public void validityToDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            serviceValidity = dateFormat.parse(serviceValidityString);
        } catch (ParseException ignored) {

        }

    }
}
