package sync;

import android.content.Context;
import android.os.AsyncTask;

import com.belvefen.youradio.app.YouRadioApp;

import app.util.CacheDirs;

import java.io.File;

/**
 * Start-up clean-up of the cache folders: the "cache" and "cache2" folders under the app's cache
 * dirs, which nothing reads any more (the track caches live under the files dirs), are emptied in
 * the background by CacheDirs.clearAllCaches.
 */
public class CacheSyncTask extends AsyncTask<Void, Void, Boolean> {

	/**
	 * True while one of those folders still holds files.
	 */
	public static boolean shouldRun() {
		Context context = YouRadioApp.getAppContext();
		for (File root : new File[]{context.getExternalCacheDir(), context.getCacheDir()}) {
			for (String name : new String[]{"cache", "cache2"}) {
				String[] files = root == null ? null : new File(root, name).list();
				if (files != null && files.length > 0) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	protected Boolean doInBackground(Void... voids) {
		return CacheDirs.clearAllCaches();
	}
}
