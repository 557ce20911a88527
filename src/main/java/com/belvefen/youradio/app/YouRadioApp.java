package com.belvefen.youradio.app;

import android.app.Application;
import android.content.Context;

/**
 * The application: it gives the parts that have no context of their own (prefs, requests) the
 * application context.
 */
public class YouRadioApp extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
