package app.cache;

/**
 * A cache that can drop everything it holds.
 */
public interface Releasable {
    void release();
}
