/*
 * Plain data holder for one track's details, with a nested ValidTo pairing a Date with a size; no
 * logic acts on these fields here.
 */
package com.belvefen.youradio.io.model;

import java.util.Date;

public class TrackInfo {
    public String artist;
    public String album;
    public String title;
    public String status;
    public int length;
    public String trackUrl;
    public ValidTo validTo;

    public static class ValidTo {
        public Date valid;
        public int size;
    }
}
