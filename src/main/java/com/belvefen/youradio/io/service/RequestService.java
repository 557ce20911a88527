/*
 * Configures a RoboSpice service that runs Retrofit requests. onCreate builds one ApiService with
 * the shared Gson converter and request interceptor, and addRequest injects that instance into
 * every Retrofit request before queuing it. The same converter backs the file cache persister, so
 * network and cached data are read with one date format. Requests run on five threads, and the
 * service's notification uses the pending-requests channel.
 */
package com.belvefen.youradio.io.service;

import com.octo.android.robospice.SpiceService;

import android.app.Application;
import android.app.Notification;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.octo.android.robospice.persistence.CacheManager;
import network.RequestInterceptor;
import cache.FileConverterCache;
import com.belvefen.youradio.R;
import com.belvefen.youradio.io.ApiService;
import com.google.gson.GsonBuilder;

import com.octo.android.robospice.request.CachedSpiceRequest;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;
import roboguice.util.temp.Ln;
import app.util.NotificationChannels;
import app.util.AppUtils;

import java.util.Set;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

import com.octo.android.robospice.persistence.exception.CacheCreationException;

/**
 * Service for processing server requests.
 * Defines a number of threads and implements service behaviour.
 */
public class RequestService extends SpiceService {

    /**
     * Static so the network converter and the cache persister share one Gson configuration, with
     * dates as year-month-day hour:minute:second.
     */
    private static final GsonConverter converter =
            new GsonConverter(new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create());

    private ApiService apiService;

    public static ApiService createApiService() {
        // The endpoint comes from the youradio.api.url system property and falls back to the
        // built-in URL; FULL logging records headers and bodies.
        return new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(System.getProperty("youradio.api.url", "https://api.service.example"))
                .setConverter(converter)
                .setRequestInterceptor(new RequestInterceptor())
                .build()
                .create(ApiService.class);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void addRequest(CachedSpiceRequest spiceRequest,
                                 Set requestProcessors) {
        // Only RetrofitSpiceRequest instances get the service injected; other requests pass through
        // unchanged.
        if (spiceRequest.getSpiceRequest() instanceof RetrofitSpiceRequest) {
            RetrofitSpiceRequest request = (RetrofitSpiceRequest) spiceRequest.getSpiceRequest();
            // apiService is assigned in onCreate, so this depends on onCreate having run before
            // requests are added.
            request.setService(apiService);
        }
        // Called for every request, so non-Retrofit requests are still queued.
        super.addRequest(spiceRequest, requestProcessors);
    }

    @Override
    public CacheManager createCacheManager(Application application)
            throws CacheCreationException {

        CacheManager cacheManager = new CacheManager();

        // The only persister, built on the same converter, so cached responses deserialize exactly
        // like network ones.
        cacheManager.addPersister(new FileConverterCache(application, converter, null));

        return cacheManager;
    }

    @Override
    public Notification createDefaultNotification() {
        // The channel helper supplies the channel id, and minimum priority keeps the notification
        // unobtrusive.
        return new NotificationCompat.Builder(this, NotificationChannels.createPendingRequestChannel(this))
                .setSmallIcon(R.drawable.notification_icon)
                .setContentText(AppUtils.getString(R.string.notification_pending_requests))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Restricts RoboGuice's Ln logging to errors once the base service is set up.
        Ln.getConfig().setLoggingLevel(Log.ERROR);

        apiService = createApiService();
    }

    @Override
    public int getThreadCount() {
        // Up to five requests are processed at the same time.
        return 5;
    }
}
