/*
 * Account data mapped from JSON, with snake_case keys bound through SerializedName, while Response
 * wraps a single user.
 */
package com.belvefen.youradio.io.model;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class User {

    public long id;
    public String email;
    public String name;
    public String avatar;
    public String service;

    @SerializedName("service_validity")
    public String serviceValidity;

    @SerializedName("preferred_genres_selected")
    public boolean genresSelected;

    public CreatedData created;

    public static class CreatedData {
        private String date;
        private int timezone_type;
        private String timezone;

        /**
         * Parses date as yyyy-MM-dd HH:mm:ss in the device's default time zone on each call; an
         * unparsable string prints its stack trace and returns null.
         */
        public Date getDate() {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                return dateFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return null;
        }

        public TimeZone getTimeZone() {
            // Standard TimeZone lookup, which gives GMT for an ID it does not recognise.
            return TimeZone.getTimeZone(timezone);
        }
    }

    public static class Response {
        public User user;
    }
}
