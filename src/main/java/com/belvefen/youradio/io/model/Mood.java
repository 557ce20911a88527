/*
 * Station model parsed from the server's mood lists and also built locally from string resources.
 * It acts as a list item and a Playable, and getPlayParameters turns its entities into the id
 * arrays used to start playback. Equality and hashing use only the string id, and two null ids
 * count as equal.
 */
package com.belvefen.youradio.io.model;

import com.google.gson.annotations.SerializedName;

import android.os.Bundle;

import com.belvefen.youradio.common.Const;
import com.belvefen.youradio.interfaces.Playable;

import app.util.AppUtils;


public class Mood implements Playable {
    public String name;
    public String description;
    @SerializedName("motive")
    public String motive;
    public String id;
    public String flag;
    public Integer played;
    public Integer listeners;
    public String tempo;
    @SerializedName("cover_url")
    public String coverUrl;

    public Entitie entities;

    /**
     * When Gson builds a Mood from JSON it allocates the object without running this constructor,
     * because there is no no-argument constructor. Only moods built here get resource strings and
     * an id copied from the name.
     */
    public Mood(int nameResId, int descriptionResId, int motiveResId) {
        this.name = AppUtils.getString(nameResId);
        this.description = AppUtils.getString(descriptionResId);
        this.motive = AppUtils.getString(motiveResId);
        this.coverUrl = AppUtils.getString(motiveResId);
        // custom moods has set also custom id
        this.id = name;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSubtitle() {
        return description;
    }

    @Override
    public String getImageUrl() {
        // motive wins when present and coverUrl is the fallback, so a server mood with only
        // cover_url set shows that cover.
        return motive == null ? coverUrl : motive;
    }

    @Override
    public String getType() {
        return "genre";
    }

    @Override
    public int getItemId() {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric id.
        return Integer.parseInt(id);
    }

    public Integer getPlayed() {
        return played;
    }

    public Integer getListeners() {
        return listeners;
    }

    public String getTempo() {
        return tempo;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null id hashes to 0 and matches another null id.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public boolean equals(Object that) {
        if (that == this) return true;
        if (that == null) return false;
        if (that.getClass() != getClass()) return false;

        Mood thatMood = ((Mood) that);
        if (id == null && thatMood.id == null) {
            return true;
        }
        if (id == null) {
            return false;
        }
        if (thatMood.id == null) {
            return false;
        }

        return id.equals(thatMood.id) || id == thatMood.id;
    }

    @Override
    public String toString() {
        return name;
    }

    public Entitie getEntities() {
        return entities;
    }

    @Override
    public Bundle getPlayParameters() {
        Bundle bundle = new Bundle();
        bundle.putString("moodName", name);
        // The entity mood ids go under the genre key. Without entities the bundle carries only the
        // name.
        if (getEntities() != null) {
            bundle.putStringArray(Const.genreIdsKey, getEntities().getMoods());
            bundle.putStringArray(Const.artistIdsKey, getEntities().getArtists());
            bundle.putStringArray(Const.songIdsKey, getEntities().getSongs());
        }
        return bundle;
    }

    public String getFlag() {
        return flag;
    }
}
