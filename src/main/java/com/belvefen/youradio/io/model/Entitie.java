/*
 * Holds the mood, artist and song ids behind a Mood as string arrays. Mood.getPlayParameters
 * copies them into its play bundle.
 */
package com.belvefen.youradio.io.model;

import java.io.Serializable;

public class Entitie implements Serializable {
    String[] moods;
    String[] artists;
    String[] songs;

    public String[] getMoods() {
        return moods;
    }

    public String[] getArtists() {
        return artists;
    }

    public String[] getSongs() {
        return songs;
    }
}
