package app.ui.adapter;

/**
 * A list adapter that loads its next page when asked.
 */
public interface PagingAdapter {
    boolean hasMoreItems();

    void loadMore();
}
