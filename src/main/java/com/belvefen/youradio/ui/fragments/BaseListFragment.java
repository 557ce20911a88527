/*
 * Base for list screens that run a subclass-built request through a RoboSpice manager on every
 * start, passing a non-null result to onDataLoaded or a failure to onLoadFailed. onCreateView must
 * run before onStart and showError, because both use the status view it finds. loadData picks an
 * uncached run or a 15-minute cached run by comparing the auth token saved on the previous call
 * with the current one, then saves the current one. playItem saves the mood name and forwards play
 * parameters to the listener.
 */
package com.belvefen.youradio.ui.fragments;

import app.api.request.BaseRequest;

import com.octo.android.robospice.SpiceManager;

import com.octo.android.robospice.request.listener.RequestListener;

import app.premium.TypefaceLoader;

import app.ui.item.PlayListener;

import app.ui.listener.RecentMoodCache;

import app.util.CacheDirs;
import app.util.UserPrefs;

import com.bumptech.glide.request.RequestOptions;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.belvefen.youradio.R;
import com.belvefen.youradio.interfaces.Playable;
import com.belvefen.youradio.io.model.CustomMood;
import com.belvefen.youradio.io.service.RequestService;

import com.octo.android.robospice.persistence.exception.SpiceException;

public abstract class BaseListFragment<T> extends ListFragment {
    String lastToken;
    protected PlayListener listener;
    protected SpiceManager spiceManager = new SpiceManager(RequestService.class);
    /**
     * Uses the same mood background while loading, on error and for a null source, for subclasses'
     * image loads.
     */
    protected RequestOptions imageOptions;
    private TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        imageOptions = new RequestOptions().placeholder(R.drawable.mood_background)
                .error(R.drawable.mood_background).fallback(R.drawable.mood_background);
        lastToken = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ftag_item_list, container, false);
        messageView = view.findViewById(R.id.ftag_status);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        messageView.setVisibility(View.GONE);

        if (!spiceManager.isStarted()) {
            spiceManager.start(getActivity());
        }
        // Reloads on every start, unless createRequest returns null.
        loadData();
    }

    @Override
    public void onStop() {
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getListView().setDivider(null);
        getListView().setDividerHeight(0);
        getListView().setCacheColorHint(getResources().getColor(android.R.color.transparent));
    }

    /**
     * The mood name is saved even with no listener; recording the recent mood and sending the play
     * request need one.
     */
    protected void playItem(Playable item) {
        SharedPreferences preferences = CacheDirs.getMusicManagerPrefs();
        if (item instanceof CustomMood) {
            preferences.edit().putString("moodName", ((CustomMood) item).getCustomName()).apply();
        } else {
            preferences.edit().putString("moodName", item.getTitle()).apply();
        }
        if (listener != null) {
            RecentMoodCache.addRecentMood(item);
            listener.onPlayRequested(item.getPlayParameters());
        }
    }

    protected void loadData() {
        BaseRequest request = createRequest();
        SharedPreferences preferences = CacheDirs.getMusicManagerPrefs();
        lastToken = preferences.getString("lastToken", "");
        // Examples: stored "abc" with current "abc" leaves this false after the next line, so the
        // cache is used. Stored "abc" with current "xyz", or nothing stored, ends true. Stored "-"
        // with a null current token also ends true, since equals(null) is false.
        boolean tokensDiffer = lastToken.isEmpty() || lastToken.equals(UserPrefs.getAuthToken());
        // Only a stored, non-empty token equal to the current one allows the cached result
        tokensDiffer = !(tokensDiffer && !lastToken.isEmpty());
        if (request != null) {
            // A stored token containing force_refresh skips the cache even when the tokens match.
            if (lastToken.contains("force_refresh") || tokensDiffer) {
                spiceManager.execute(request, new RequestCallback());
            } else {
                if (!tokensDiffer) {
                    // 1000 * 60 * 15 = 900,000 ms, so a result cached under getCacheKey within the
                    // last 15 minutes is reused.
                    spiceManager.execute(request, getCacheKey(), 1000 * 60 * 15, new RequestCallback());
                }
            }
        }
        // Saved after the request is sent, so the next call compares against this one; a null
        // token is saved as "-" so it is not read back as empty.
        preferences.edit().putString("lastToken", UserPrefs.getAuthToken() == null ? "-" : UserPrefs.getAuthToken()).apply();
    }

    protected abstract BaseRequest createRequest();

    protected abstract void onLoadFailed();

    protected abstract void onDataLoaded(T data);

    protected abstract String getCacheKey();

    protected abstract void onRetry();

    public void setListener(PlayListener listener) {
        this.listener = listener;
    }

    /**
     * label is a string resource id; tapping the message hides it and calls onRetry.
     */
    protected void showError(int label) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(label);
        messageView.setTypeface(TypefaceLoader.loadTypeface(getActivity(), "ProximaNovaRegular.otf"));
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageView.setVisibility(View.GONE);
                onRetry();
            }
        });
    }

    protected final class RequestCallback implements RequestListener<T> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            onLoadFailed();
        }

        @Override
        public void onRequestSuccess(T result) {
            // A null result reaches neither onDataLoaded nor onLoadFailed.
            if (result == null) {
                return;
            }
            onDataLoaded(result);
        }
    }
}
