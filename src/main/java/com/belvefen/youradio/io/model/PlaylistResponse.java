/*
 * Result of the playlist requests: a root object with the playlist, its public and session tokens,
 * an ad flag and profile details, plus the user's saved moods as an array.
 */
package com.belvefen.youradio.io.model;

public class PlaylistResponse {

    public static class Root {
        public Playlist playlist;
        public String publicToken;
        public String SessionToken;
        public boolean advert;
        public String profileName;
        public String profileCover;
        public boolean profileSaved;
    }

    public Root root;
    public UserMood[] saved;

}
