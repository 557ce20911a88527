package com.google.firebase.platforminfo;

import android.content.Context;

import com.google.firebase.platforminfo.LibraryVersion;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

/**
 * A copy of firebase-common's LibraryVersionComponent, which the library on the class path already
 * holds in this package; it keeps another name so the two don't collide. Nothing calls it.
 */
public abstract class LibraryVersionComponentCopy {
    public static Component create(String key, String version) {
        // The version string is fixed when this method is called.
        return Component.intoSet(LibraryVersion.create(key, version), LibraryVersion.class);
    }

    public static Component fromContext(String key, VersionExtractor extractor) {
        // The version is resolved from the Context each time the lambda runs.
        return Component.intoSetBuilder(LibraryVersion.class).add(Dependency.required(Context.class)).factory(container -> {
            return LibraryVersion.create(key, extractor.extract(container.get(Context.class)));
        }).build();
    }

    public interface VersionExtractor {
        /**
         * Receives the Context, typed as Object.
         */
        String extract(Object value);
    }
}
