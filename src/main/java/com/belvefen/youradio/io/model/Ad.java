/*
 * Model of an ad response: a status string plus two Media entries, each with a url, type and link.
 */
package com.belvefen.youradio.io.model;

public class Ad {
    public String status;
    public Media banner;
    public Media media;

    public static class Media {
        public String url;
        public String type;
        public String link;
    }
}
