package items;

/**
 * An item shown in a list with a title, a subtitle and an image: moods, artists, genres, songs and
 * search results.
 */
public interface SubtitledItem {
    String getTitle();

    String getSubtitle();

    String getImageUrl();

    /**
     * "artist", "genre", "song", ... as the API names the entity.
     */
    String getType();

    int getItemId();
}
