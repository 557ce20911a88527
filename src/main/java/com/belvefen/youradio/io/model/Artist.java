/*
 * Artist from search results that acts as a list item and, being Serializable, can be stored in a
 * Bundle.
 */
package com.belvefen.youradio.io.model;

import items.SubtitledItem;

import java.io.Serializable;

public class Artist implements SubtitledItem, Serializable {
    public int id;
    public String name;
    public String motive;
    public String playlistUrl;

    @Override
    public int hashCode() {
        // Derived from id alone, matching equals, so artists with the same id count as one in hash
        // sets and maps whatever their names.
        return 31 + id;
    }

    @Override
    public boolean equals(Object that) {
        if (that == this) return true;
        if (that == null) return false;
        // Exact class comparison means a subclass instance never equals an Artist, even with the
        // same id.
        if (that.getClass() != getClass()) return false;

        return id == ((Artist) that).id;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getImageUrl() {
        // The motive field serves as the image URL.
        return motive;
    }

    @Override
    public String getType() {
        return "artist";
    }

    @Override
    public int getItemId() {
        return id;
    }
}
