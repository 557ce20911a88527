package com.belvefen.youradio.io.model;

import items.SubtitledItem;

import java.io.Serializable;

/**
 * A song chosen into a user mood, as the API lists it in the mood's entities.
 */
public class Song implements SubtitledItem, Serializable {
    public int id;
    public String name;
    public String motive;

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
        return motive;
    }

    @Override
    public String getType() {
        return "song";
    }

    @Override
    public int getItemId() {
        return id;
    }
}
