/*
 * Two remaining-item counts nested in MoodCount, read through getters.
 */
package com.belvefen.youradio.io.model;

public class RemainingMoodCount {
    int myhits;
    int mynews;

    public int getMyHits() {
        return myhits;
    }

    public int getMyNews() {
        return mynews;
    }
}
