/*
 * Track list wrapped inside a playlist response root.
 */
package com.belvefen.youradio.io.model;

import java.util.List;

public class Playlist {

    public List<Track> track;

}
