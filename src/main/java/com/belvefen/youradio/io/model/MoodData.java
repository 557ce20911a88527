/*
 * Response for the mood overview and category requests, grouping moods into categories, popular,
 * recommended, saved, all and genre lists, plus their counts. Each list getter replaces a missing
 * list with an empty ArrayList and stores it. Callers can therefore iterate or add without null
 * checks, and later calls return the same list.
 */
package com.belvefen.youradio.io.model;

import java.util.ArrayList;
import java.util.List;

public class MoodData {
    List<Category> categories;
    List<Mood> popular;
    List<Mood> recommended;
    List<UserMood> saved;
    List<Mood> all;
    MoodCount counts;
    List<Mood> genres;

    public List<Mood> getGenres() {
        if (genres == null) {
            genres = new ArrayList<>();
        }
        return genres;
    }

    /**
     * Unlike the list getters, this returns null when the response had no counts.
     */
    public MoodCount getCounts() {
        return counts;
    }

    public List<Mood> getAll() {
        if (all == null) {
            all = new ArrayList<>();
        }
        return all;
    }

    public List<Mood> getPopular() {
        if (popular == null) {
            popular = new ArrayList<>();
        }
        return popular;
    }

    public List<Category> getCategories() {
        if (categories == null) {
            categories = new ArrayList<>();
        }
        return categories;
    }

    public List<UserMood> getSaved() {
        if (saved == null) {
            saved = new ArrayList<>();
        }
        return saved;
    }

    public List<Mood> getRecommended() {
        if (recommended == null) {
            recommended = new ArrayList<>();
        }
        return recommended;
    }


}
