package cache;

import android.app.Application;

import java.io.File;

import retrofit.converter.Converter;

import com.octo.android.robospice.persistence.exception.CacheCreationException;

/**
 * Concrete cache manager with no behaviour of its own. Every object cache it creates comes from
 * ConverterCache and shares its single converter.
 */
public class FileConverterCache extends ConverterCache {
    /**
     * Constructs a {@link FileConverterCache}, which will use the requested
     * context and {@link Converter} to initialize files located in
     * {@code outputDir}.
     *
     * @param context    the {@link Application} handed to the cache manager.
     * @param converter  the {@link Converter} used to serialize and parse java
     *                   pojos.
     * @param outputDir  the directory holding the cache files.
     */
    public FileConverterCache(Application context, Converter converter, File outputDir) throws CacheCreationException {
        // Passes no class list, so the three-argument ConverterCache constructor supplies null for
        // it.
        super(context, converter, outputDir);
    }

}
