/*
 * Extends the list-item and Serializable contracts with getPlayParameters, which returns a Bundle
 * describing what to play.
 */
package com.belvefen.youradio.interfaces;

import items.SubtitledItem;

import android.os.Bundle;

import java.io.Serializable;

public interface Playable extends SubtitledItem, Serializable {
    Bundle getPlayParameters();
}
