package com.google.android.gms.common.util;

import java.io.Closeable;

/**
 * Stand-in for Play services' IOUtils (Play services stand-in): hands on to commons-io.
 */
public final class IOUtils {
    public static void closeQuietly(Closeable closeable) {
        org.apache.commons.io.IOUtils.closeQuietly(closeable);
    }
}
