/*
 * Resolves and clears the "cache" and "cache2" subdirectories, reads and writes a private file
 * named "temp", and hands out two SharedPreferences files, all through the app's context.
 * Directories come from getOrCreateDir, which creates them on demand and returns null on failure.
 * So getPrimaryCacheDir and getSecondaryCacheDir can return null when neither the external nor the
 * internal files root works. decodeToTempFile fills the "temp" file that openTempInput later reads
 * back.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Base64InputStream;

import app.files.FileUtils;

import com.belvefen.youradio.app.YouRadioApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class CacheDirs {

    /**
     * Succeeds when the path ends up a directory. A plain file in the way is deleted first, and
     * the isDirectory check is needed because mkdirs returns false for a directory that already
     * exists.
     */
    private static boolean ensureDirectory(File cacheDir) {
        if (cacheDir == null) {
            return false;
        }
        if (cacheDir.exists() && cacheDir.isFile() && !cacheDir.delete()) {
            return false;
        }
        return cacheDir.mkdirs() || cacheDir.isDirectory();
    }

    /**
     * Clears the named subdirectory under the external files root, then the internal one. A null
     * root yields a null directory, which deleteRecursively skips, and false is returned only on
     * IOException.
     */
    private static boolean clearCacheNamed(String cacheName) {
        try {
            // getOrCreateDir creates the directory when it is missing, so it exists, emptied,
            // after the call.
            deleteRecursively(getOrCreateDir(CacheDirs.getExternalFilesRoot(),  cacheName));
            deleteRecursively(getOrCreateDir(CacheDirs.getInternalFilesRoot(),  cacheName));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void deleteRecursively(File dir) throws IOException {
        if (dir != null) {
            FileUtils.deleteDirectoryContents(dir);
        }
    }

    /**
     * Works on the context's cache roots rather than the files roots used by clearCacheNamed. The
     * first IOException skips the remaining deletions and returns false.
     */
    public static boolean clearAllCaches() {
        try {
            File externalCacheDir = YouRadioApp.getAppContext().getExternalCacheDir();
            File internalCacheDir = YouRadioApp.getAppContext().getCacheDir();
            deleteRecursively(getOrCreateDir(externalCacheDir, "cache"));
            deleteRecursively(getOrCreateDir(internalCacheDir, "cache"));
            deleteRecursively(getOrCreateDir(externalCacheDir, "cache2"));
            deleteRecursively(getOrCreateDir(internalCacheDir, "cache2"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean clearPrimaryCache() {
        return CacheDirs.clearCacheNamed("cache");
    }

    public static boolean clearSecondaryCache() {
        return CacheDirs.clearCacheNamed("cache2");
    }

    /**
     * Decodes the Base64 text at filePath and overwrites "temp" with the bytes. A missing file,
     * malformed input or any other exception is printed and gives false, and try-with-resources
     * closes both streams.
     */
    public static boolean decodeToTempFile(String filePath) {
        try (InputStream fileInputStream = new Base64InputStream(new FileInputStream(filePath), Base64.DEFAULT);
             FileOutputStream fileOutputStream = CacheDirs.openTempOutput()) {
            byte[] buf = new byte[1024];
            int n;
            while ((n = fileInputStream.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        return file.delete();
    }

    public static File getSecondaryCacheDir() {
        return resolveCacheDir("cache2");
    }

    /**
     * Falls back to internal storage when external storage is unavailable or the directory can't
     * be made, and returns null if both fail.
     */
    private static File resolveCacheDir(String name) {
        File externalDir = getOrCreateDir(getExternalFilesRoot(), name);
        if (externalDir != null) {
            return externalDir;
        }
        return getOrCreateDir(getInternalFilesRoot(), name);
    }

    private static File getExternalFilesRoot() {
        return YouRadioApp.getAppContext().getExternalFilesDir(null);
    }

    private static File getInternalFilesRoot() {
        return YouRadioApp.getAppContext().getFilesDir();
    }

    public static SharedPreferences getMusicManagerPrefs() {
        return YouRadioApp.getAppContext().getSharedPreferences("MusicManager", Context.MODE_PRIVATE);
    }

    private static File getOrCreateDir(File parent, String childName) {
        if (parent == null || childName == null) {
            return null;
        }
        File dir = new File(parent, childName);
        boolean ok = ensureDirectory(dir);
        if (!ok) {
            return null;
        }
        return dir;
    }

    public static SharedPreferences getPhotoPrefs() {
        return YouRadioApp.getAppContext().getSharedPreferences("PhotoPreferences", Context.MODE_PRIVATE);
    }

    public static File getPrimaryCacheDir() {
        return resolveCacheDir("cache");
    }

    public static FileInputStream openTempInput() throws FileNotFoundException {
        return YouRadioApp.getAppContext().openFileInput("temp");
    }

    public static FileOutputStream openTempOutput() throws FileNotFoundException {
        return YouRadioApp.getAppContext().openFileOutput("temp", Context.MODE_PRIVATE);
    }

    public static void requestStoragePermission(String tag) {
        PermissionUtils.hasPermission(YouRadioApp.getAppContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
    }
}
