/*
 * Pairs the list of available genres with the ids of the selected ones, both handed out as the
 * lists themselves.
 */
package com.belvefen.youradio.io.model;

import java.util.List;

public class UserGenres {
    List<Genre> genres;
    List<Long> selected;

    public List<Genre> getGenres() {
        return genres;
    }

    public List<Long> getSelected() {
        return selected;
    }
}
