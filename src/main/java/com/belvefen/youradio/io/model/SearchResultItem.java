/*
 * Holds one search hit and presents it through SubtitledItem: the title comes from name, the image
 * URL from motive, and there is no subtitle. Two hits count as equal only when both id and type
 * match, so the same numeric id under two types stays distinct.
 */
package com.belvefen.youradio.io.model;

import items.SubtitledItem;

import java.util.Objects;

public class SearchResultItem implements SubtitledItem {

    public int    id;
    public String name;
    public String motive;
    public String playlistUrl;
    public String type;


    public int getId() {
        return id;
    }

    @Override
    public int getItemId() {
        return getId();
    }

    public String getMotive() {
        return motive;
    }

    public String getName() {
        return name;
    }

    public String getPlaylistUrl() {
        return playlistUrl;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMotive(String motive) {
        this.motive = motive;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaylistUrl(String playlistUrl) {
        this.playlistUrl = playlistUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The image for a hit is the motive field, so setMotive and getImageUrl work on the same
     * value.
     */
    @Override
    public String getImageUrl() {
        return motive;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    /**
     * A null type matches only another null type through Objects.equals, and hashCode hashes the
     * same two fields, so equal items share a hash code.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SearchResultItem && id == ((SearchResultItem) o).id && Objects.equals(type, ((SearchResultItem) o).type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, id);
    }
}
