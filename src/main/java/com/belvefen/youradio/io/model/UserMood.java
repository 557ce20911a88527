/*
 * A named mood that can be played: its token identifies it both for playback and for equality, and
 * its entities hold the artists, moods and songs behind it. getPlayParameters packs name and token
 * into a Bundle that GetPlaylistBuilder.fromBundle reads back through the same token key.
 */
package com.belvefen.youradio.io.model;

import com.google.gson.annotations.SerializedName;

import android.os.Bundle;

import com.belvefen.youradio.common.Const;
import com.belvefen.youradio.interfaces.Playable;

public class UserMood implements Playable {

    private UserEntities entities;

    public UserMood(String name) {
        this.name = name;
    }

    public String name;
    public boolean editable;
    public String token;

    @SerializedName("cover_url")
    public String coverUrl;

    @SerializedName("public_token")
    public String publicToken;

    public UserEntities getEntities() {
        return entities;
    }

    public void setEntities(UserEntities entities) {
        this.entities = entities;
    }

    @Override
    public Bundle getPlayParameters() {
        Bundle bundle = new Bundle();

        bundle.putString("moodName", name);
        bundle.putString(Const.tokenKey, token);

        return bundle;
    }

    @Override
    public int getItemId() {
        return -1;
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
        return coverUrl;
    }

    @Override
    public String getType() {
        return "other";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj == null || obj.getClass() != this.getClass()) {
            return false;
        }

        if(this.token == null)
            return false;

        UserMood other = (UserMood) obj;
        return this.token.equals(other.token);
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.token == null ? 0 : this.token.hashCode());
        return result;
    }
}
