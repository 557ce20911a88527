package com.google.firebase.platforminfo;

import android.content.Context;

import com.google.firebase.platforminfo.LibraryVersion;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public abstract class LibraryVersionComponentCopy {
    public static Component buildKeyedProvider(String key, String version) {
        // The version string is fixed when this method is called.
        return Component.intoSet(LibraryVersion.create(key, version), LibraryVersion.class);
    }

    public static Component buildContextProvider(String key, Resolver resolver) {
        // The version is resolved from the Context each time the lambda runs.
        return Component.intoSetBuilder(LibraryVersion.class).add(Dependency.required(Context.class)).factory(container -> {
            Context context = (Context) container.get(Context.class);
            return LibraryVersion.create(key, resolver.resolve(context));
        }).build();
    }

    public interface Resolver {
        /**
         * Receives the Context, typed as Object.
         */
        String resolve(Object value);
    }
}
