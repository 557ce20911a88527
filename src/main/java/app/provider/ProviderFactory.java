package app.provider;

import android.content.Context;

import P2.f_2;

import m2.c_2;
import m2.r_2;

public abstract class ProviderFactory {
    public static c_2 buildKeyedProvider(String key, String version) {
        // The version string is fixed when this method is called.
        return c_2.l(f_2.a(key, version), f_2.class);
    }

    public static c_2 buildContextProvider(String key, Resolver resolver) {
        // The version is resolved from the Context each time the lambda runs.
        return c_2.m(f_2.class).b(r_2.i(Context.class)).e(container -> {
            Context context = (Context) container.a(Context.class);
            return f_2.a(key, resolver.resolve(context));
        }).c();
    }

    public interface Resolver {
        /**
         * Receives the Context, typed as Object.
         */
        String resolve(Object value);
    }
}
