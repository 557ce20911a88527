/*
 * Category model filled from JSON and shown as a list item, with getters exposing its
 * package-private fields.
 */
package com.belvefen.youradio.io.model;

import com.google.gson.annotations.SerializedName;

import items.SubtitledItem;

import java.io.Serializable;

public class Category implements SubtitledItem, Serializable {
    long id;
    String name;
    String type;
    /**
     * The JSON keys moods_count and cover_url map onto these fields, while the other fields match
     * by name.
     */
    @SerializedName("moods_count")
    int moodCount;
    @SerializedName("cover_url")
    String coverUrl;
    String flag;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMoodCount() {
        return moodCount;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return coverUrl;
    }

    @Override
    public int getItemId() {
        // The narrowing cast keeps only the low 32 bits, so an id above Integer.MAX_VALUE wraps;
        // 4294967297 becomes 1.
        return (int) id;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getType() {
        return type;
    }

    public String getFlag() {
        return flag;
    }
}
