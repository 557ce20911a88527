/*
 * Genre that acts as both a list item and a Playable. Its identity rests only on its numeric id,
 * and its play bundle carries that single id.
 */
package com.belvefen.youradio.io.model;

import android.os.Bundle;

import com.belvefen.youradio.common.Const;
import com.belvefen.youradio.interfaces.Playable;

public class Genre implements Playable {
    public int id;
    public String name;
    public String motive;
    public String playlistUrl;

    @Override
    public int hashCode() {
        // Derived from id alone, matching equals, which compares ids and exact classes.
        return 31 + id;
    }

    @Override
    public boolean equals(Object that) {
        if (that == this) return true;
        if (that == null) return false;
        if (that.getClass() != getClass()) return false;

        return id == ((Genre) that).id;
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
        return motive;
    }

    @Override
    public String getType() {
        return "genre";
    }

    @Override
    public int getItemId() {
        return id;
    }

    @Override
    public Bundle getPlayParameters() {
        Bundle bundle = new Bundle();
        bundle.putString("moodName", name);
        // Wraps the single id in a one-element array, so id 7 becomes {"7"} under the genre key.
        // Genres and multi-id moods therefore share the same bundle format.
        bundle.putStringArray(Const.genreIdsKey, new String[]{String.valueOf(id)});
        return bundle;
    }
}
