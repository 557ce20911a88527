/*
 * Serializable group of a user's artists, moods and songs; the getters return the arrays
 * themselves, so changes a caller makes to elements show in this object.
 */
package com.belvefen.youradio.io.model;

import java.io.Serializable;

public class UserEntities implements Serializable{
    Artist[] artists;
    Mood[] moods;
    Song[] songs;

    public Artist[] getArtists() {
        return artists;
    }

    public Mood[] getMoods() {
        return moods;
    }

    public Song[] getSongs() {
        return songs;
    }
}
