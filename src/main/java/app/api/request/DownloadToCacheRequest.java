/*
 * Downloads a URL as a binary request and writes the body into the given cache file as Base64
 * text. It then returns a stream that reads that file. Retries are disabled, and any failure while
 * writing is logged and turned into a null stream instead of an exception.
 */
package app.api.request;

import android.util.Base64;
import android.util.Base64OutputStream;

import com.google.android.gms.common.util.IOUtils;
import com.octo.android.robospice.request.ProgressByteProcessor;
import com.octo.android.robospice.request.simple.BinaryRequest;

import app.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import roboguice.util.temp.Ln;

public class DownloadToCacheRequest extends BinaryRequest {
    
    protected File cacheFile;
    
    public DownloadToCacheRequest(String url, File cacheFile) {
        super(url);
        this.cacheFile = cacheFile;
        
        setRetryPolicy(null);
        setPriority(PRIORITY_NORMAL);
    }
    
    public File getCacheFile() {
        return cacheFile;
    }

    @Override
    public InputStream processStream(int contentLength, InputStream body) {

        Base64OutputStream cacheOutputStream = null;

        try {
            // update the modification time of the cache file
            if (!cacheFile.setLastModified(System.currentTimeMillis())) {
                // A failed timestamp update is only logged; the download still proceeds.
                Ln.d("Modification time of file %s could not be changed normally ", cacheFile.getAbsolutePath());
            }

            // copy stream to cache file
            cacheOutputStream = new Base64OutputStream(new FileOutputStream(cacheFile), Base64.DEFAULT);
            // The body is Base64-encoded on its way to disk, so the file and the returned stream
            // hold encoded text, not the raw bytes; progress is reported against contentLength.
            readBytes(body, new ProgressByteProcessor(this, cacheOutputStream, contentLength));

            // return cache file input stream
            return new FileInputStream(cacheFile);
        } catch (FileNotFoundException e) {
            Logger.logError("", "Cache file deleted during request.");
        } catch (SocketTimeoutException ste) {
            Logger.logError("", "Connection was aborted due to timeout.");
        } catch (Exception e) {
            Logger.logError("", "Unable to download file.");
        } finally {
            // Runs on every path, the successful return included, so the encoding stream and its
            // file are closed before the caller reads.
            IOUtils.closeQuietly(cacheOutputStream);
        }

        // Reached only through one of the catches; a missing file, a timeout or any other failure
        // gives the caller null.
        return null;
    }

}
