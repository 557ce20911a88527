/*
 * Keeps the list of recent moods in memory and on disk, as a Java-serialized UniqueTopList in the
 * app's files directory. getRecentMoods loads it lazily on first use. addRecentMood adds to the
 * in-memory list and then saves it in a background AsyncTask, which reads whatever list is current
 * when it runs. deleteCache drops the in-memory list and removes the file, so the next read builds
 * a new UniqueTopList(3).
 */
package app.ui.listener;

import android.os.AsyncTask;

import com.belvefen.youradio.app.YouRadioApp;
import com.belvefen.youradio.helpers.UniqueTopList;
import com.belvefen.youradio.interfaces.Playable;

import app.util.AppUtils;
import app.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public abstract class RecentMoodCache {
    private final static String TAG = Logger.getTagName(RecentMoodCache.class);

    private static final String CACHE_FILE_NAME = "recentMoods.cache";

    private static UniqueTopList recentMoods;

    public static List getRecentMoods() {
        if (recentMoods == null) {
            recentMoods = loadRecentMoods();
        }

        return recentMoods;
    }

    /**
     * A missing file, or any failure while reading or casting, gives a new UniqueTopList(3). The
     * stream is closed in every case.
     */
    public static UniqueTopList loadRecentMoods() {
        ObjectInputStream ois = null;
        try {
            final File cacheFile = resolveCacheFile();
            if (!(cacheFile.exists()))
                return new UniqueTopList(3);
            ois = new ObjectInputStream(new FileInputStream(cacheFile));
            return (UniqueTopList) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return new UniqueTopList(3);
        } finally {
            AppUtils.closeQuietly(ois);
        }
    }

    public static void addRecentMood(final Playable mood) {
        // Going through getRecentMoods makes sure the stored list is loaded before the add, so
        // earlier entries are kept.
        getRecentMoods().add(mood);
        // The write happens later, off the calling thread. Adds made before the task runs are
        // included in that write.
        new CacheWriteTask().execute();
    }

    public static void deleteCache() {
        recentMoods = null;
        // delete returns false when the file is missing or could not be removed. Either case only
        // logs a warning.
        if(!resolveCacheFile().delete()) {
            Logger.logWarning(TAG, "No recent mood cache file to delete.");
        }
    }

    /**
     * Package-private accessors that let CacheWriteTask reach the file and the current list.
     */
    static File getCacheFile() {
        return resolveCacheFile();
    }

    static UniqueTopList getCachedMoods() {
        return recentMoods;
    }

    private static File resolveCacheFile() {
        return new File(YouRadioApp.getAppContext().getFilesDir(), CACHE_FILE_NAME);
    }

    private static class CacheWriteTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            ObjectOutputStream oos = null;
            UniqueTopList moods = getCachedMoods();
            // A list that deleteCache dropped since this task was queued is not written back.
            if (moods == null) {
                return null;
            }
            try {
                // Overwrites the whole file with the current list each time.
                oos = new ObjectOutputStream(new FileOutputStream(getCacheFile()));
                oos.writeObject(moods);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                AppUtils.closeQuietly(oos);
            }
            return null;
        }
    }
}
