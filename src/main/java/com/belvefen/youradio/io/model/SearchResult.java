/*
 * Autocomplete response holding artists, genres and mixed items. Each getter copies parsed lists
 * into a fresh list typed as the common list-item interface. Callers can mix and change the result
 * without touching the parsed data.
 */
package com.belvefen.youradio.io.model;

import items.SubtitledItem;

import java.util.ArrayList;
import java.util.List;

public class SearchResult {
    public List<Artist> artists;
    public List<Genre> genres;
    public List<SearchResultItem> all;

    public List<SubtitledItem> getAll() {
        ArrayList<SubtitledItem> result = new ArrayList<>();

        result.addAll(all);

        return result;
    }

    public List<SubtitledItem> getData() {
        ArrayList<SubtitledItem> result = new ArrayList<>();

        // Artists come first, then genres, each keeping its own order.
        result.addAll(artists);
        result.addAll(genres);

        return result;
    }

    public List<SubtitledItem> getGenres() {
        ArrayList<SubtitledItem> result = new ArrayList<>();

        result.addAll(genres);

        return result;
    }
}
