package com.belvefen.youradio.helpers;

import C0.a_2;

/**
 * Glide module.
 */
public final class MyAppGlideModule extends a_2 {

}
