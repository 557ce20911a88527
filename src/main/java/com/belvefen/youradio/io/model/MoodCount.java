/*
 * Mood totals for each section of the mood overview response, plus a nested object of remaining
 * counts. Fields are filled by JSON parsing and stay at 0 when absent.
 */
package com.belvefen.youradio.io.model;

public class MoodCount {
    int all;
    int recommended;
    int saved;
    int popular;
    int last;
    int categories;
    int genres;
    /**
     * Stays null when the response has no remaining object.
     */
    RemainingMoodCount remaining;

    public int getAll() {
        return all;
    }

    public int getRecommended() {
        return recommended;
    }

    public int getSaved() {
        return saved;
    }

    public int getPopular() {
        return popular;
    }

    public int getCategories() {
        return categories;
    }

    public RemainingMoodCount getRemaining() {
        return remaining;
    }

    public int getLast() {
        return last;
    }

    public int getGenres() {
        return genres;
    }
}
