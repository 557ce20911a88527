/*
 * Mutable record for one playable item; TrackRetriever names its cached files from trackID and
 * coverId, and AdRequest fills one with skip set for adverts. toString gives only the title.
 */
package com.belvefen.youradio.io.model;

public class Track {

    public String artist;
    public String album;
    public String title;
    public String coverId;
    public String coverUrl;
    public int duration;
    public long size;

    public int trackID;
    public String trackerLink;

    public boolean skip;
    public String bannerUrl;
    public String cover;

    @Override
    public String toString() {
        return title;
    }
}
