/*
 * Station built by the user from chosen artists, genres and songs, playable through the same
 * Playable contract as server moods. Both constructors store the id arrays as given. Only the
 * second one sets an image URL, so after the first getImageUrl returns null. Identity depends only
 * on the artist and genre arrays. getPlayParameters packs the name and all three arrays into a
 * Bundle.
 */
package com.belvefen.youradio.io.model;

import items.SubtitledItem;

import android.os.Bundle;

import com.belvefen.youradio.common.Const;
import com.belvefen.youradio.interfaces.Playable;

import java.util.Arrays;
import java.util.List;

public class CustomMood implements Playable {
    public final String name;
    public final String customName;
    public final List<SubtitledItem> moodItems;
    public String imageUrl;
    /**
     * Stored by reference without copying, so a caller that later changes these arrays changes
     * this mood's equality and its play parameters.
     */
    public final String[] mArtistsId;
    public final String[] mGenresId;
    public final String[] mSongsIds;

    public CustomMood(String name, String customName,
                      List<SubtitledItem> moodItems, String[] artistsId,
                      String[] genresId, String[] songsIds) {
        this.name = name;
        this.customName = customName;
        this.moodItems = moodItems;
        this.mArtistsId = artistsId;
        this.mGenresId = genresId;
        this.mSongsIds = songsIds;
    }

    public CustomMood(String name, String customName,
                      List<SubtitledItem> moodItems, String imageUrl, String[] artistsId,
                      String[] genresId, String[] songsIds) {
        this.name = name;
        this.customName = customName;
        this.moodItems = moodItems;
        this.imageUrl = imageUrl;
        this.mArtistsId = artistsId;
        this.mGenresId = genresId;
        this.mSongsIds = songsIds;
    }

    public String getCustomName() {
        return customName;
    }

    public List<SubtitledItem> getMoodItems() {
        return moodItems;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode is content-based and gives 0 for a null array. Names and song ids are
        // left out, which keeps it consistent with equals.
        return Arrays.hashCode(mArtistsId) + Arrays.hashCode(mGenresId);

    }

    @Override
    public boolean equals(Object that) {
        if (that == this) return true;
        if (that == null) return false;
        if (that.getClass() != getClass()) return false;
        // Compares element by element, so two moods with artists {"1","2"} and genres {"5"} are
        // equal even if their names or songs differ. Order matters, so {"2","1"} makes a different
        // mood.
        return Arrays.equals(mArtistsId, ((CustomMood) that).mArtistsId)
                && Arrays.equals(mGenresId, ((CustomMood) that).mGenresId);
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
        return this.imageUrl;
    }

    @Override
    public String getType() {
        return "other";
    }

    @Override
    public int getItemId() {
        // Every custom mood reports -1, so the item id cannot tell custom moods apart.
        return -1;
    }

    @Override
    public Bundle getPlayParameters() {
        Bundle bundle = new Bundle();
        bundle.putString("moodName", name);
        // A null array is stored as a null entry under its key.
        bundle.putStringArray(Const.artistIdsKey, mArtistsId);
        bundle.putStringArray(Const.genreIdsKey, mGenresId);
        bundle.putStringArray(Const.songIdsKey, mSongsIds);

        return bundle;
    }
}
