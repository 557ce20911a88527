package com.belvefen.youradio.io.service;

import spice.SpiceService;

import android.app.Application;
import android.app.Notification;

import androidx.core.app.NotificationCompat;

import cache.CacheManager;
import network.RequestInterceptor;
import cache.FileConverterCache;
import com.belvefen.youradio.R;
import com.belvefen.youradio.io.ApiService;
import com.google.gson.GsonBuilder;

import request.SpiceRequest;
import apirequest.ApiServiceRequest;
import logging.LogConfig;
import app.util.NotificationChannels;
import util.UiUtils;

import java.util.Set;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

import robospice.persistence.exception.CacheCreationException;

/**
 * Service for processing server requests.
 * Defines a number of threads and implements service behaviour.
 */
public class RequestService extends SpiceService {

    /**
     * Shared by the network adapter and the file cache, so cached objects are read back with the
     * same date pattern they were written with.
     */
    private static final GsonConverter converter =
            new GsonConverter(new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create());

    private ApiService apiService;

    /**
     * Builds a new adapter on every call; the service keeps one instance from onCreate.
     */
    public static ApiService createApiService() {
        return new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint("https://api.service.example")
                .setConverter(converter)
                .setRequestInterceptor(new RequestInterceptor())
                .build()
                .create(ApiService.class);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void configureRequest(SpiceRequest spiceRequest,
                                 Set requestProcessors) {
        // Only ApiServiceRequest instances get the service injected; other requests pass through
        // unchanged.
        if (spiceRequest.getRequest() instanceof ApiServiceRequest) {
            ApiServiceRequest request = (ApiServiceRequest) spiceRequest.getRequest();
            // apiService is assigned in onCreate, so it is null if a request is configured before
            // that runs.
            request.setService(apiService);
        }
        super.configureRequest(spiceRequest, requestProcessors);
    }

    @Override
    public CacheManager createCacheManager(Application application)
            throws CacheCreationException {

        CacheManager cacheManager = new CacheManager();

        FileConverterCache fileConverterCache = new FileConverterCache(application, converter, null);

        cacheManager.addPersistor(fileConverterCache);

        return cacheManager;
    }

    @Override
    public Notification createNotification() {
        return new NotificationCompat.Builder(this, NotificationChannels.createPendingRequestChannel(this))
                .j(UiUtils.getString(R.string.notification_pending_requests))
                .q(-2)
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 6 is android.util.Log.ERROR
        LogConfig.getConfig().setLoggingLevel(6);

        apiService = createApiService();
    }

    @Override
    public int getThreadCount() {
        // Up to five requests are processed concurrently.
        return 5;
    }
}
