package com.belvefen.youradio.helpers;

import java.util.LinkedList;

/**
 * Most-recent-first list without duplicates, capped at mMaxSize. Adding an equal element moves it
 * to the front.
 */
public class UniqueTopList<T> extends LinkedList<T> {
    private final int mMaxSize;

    public UniqueTopList(int maxSize) {
        this.mMaxSize = maxSize;
    }

    @Override
    public void add(int location, T object) {
        // Positional inserts are refused so that every add goes through the front-insertion rule.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean add(T object) {
        // Inserts an element to the top of our list (first item), with respect to existing items,
        // and removes an item from the bottom if max size is exceeded.
        this.remove(object);

        this.addFirst(object);

        while (this.size() > mMaxSize) {
            this.removeLast();
        }

        return true;
    }
}
