package cache;

import android.app.Application;

import com.octo.android.robospice.persistence.file.InFileObjectPersister;
import com.octo.android.robospice.persistence.file.InFileObjectPersisterFactory;
import com.octo.android.robospice.persistence.retrofit.RetrofitObjectPersister;

import java.io.File;
import java.util.List;

import retrofit.converter.Converter;

import com.octo.android.robospice.persistence.exception.CacheCreationException;

/**
 * Cache manager whose object caches all serialize through one Converter, held here and passed to
 * each cache it creates.
 */
public abstract class ConverterCache extends InFileObjectPersisterFactory {
    // ============================================================================================
    // ATTRIBUTE
    // ============================================================================================

    /**
     * This attribute holds the converter handed to every object cache
     * created by this manager.
     */
    private Converter converter;

    // ============================================================================================
    // CONSTRUCTORS
    // ============================================================================================

    /**
     * Constructs a {@link ConverterCache}, which will use the requested
     * context and {@link Converter} to initialize files located in
     * {@code outputDir}.
     *
     * @param context    the {@link Application} handed to the cache manager.
     * @param converter  the {@link Converter} used to serialize and parse java
     *                   pojos.
     * @param outputDir  the directory holding the cache files.
     */
    public ConverterCache(Application context, Converter converter, File outputDir) throws CacheCreationException {
        // The cast gives the null a declared type so the call matches the four-argument
        // constructor. The cache manager then receives no class list.
        this(context, converter, (List<Class<?>>) null, outputDir);
    }

    /**
     * Constructs a {@link ConverterCache}, which will use the requested
     * context and {@link Converter} to initialize files located in
     * {@code outputDir}.
     *
     * @param context            the {@link Application} handed to the cache manager.
     * @param converter          the {@link Converter} used to serialize and parse java
     *                           pojos.
     * @param listCacheClasspath the classes passed on to the cache manager, may be null.
     * @param outputDir          the directory holding the cache files.
     */
    public ConverterCache(Application context, Converter converter, List<Class<?>> listCacheClasspath, File outputDir) throws CacheCreationException {
        super(context, listCacheClasspath, outputDir);
        // The converter is stored only after the super constructor returns. Until then the field
        // is null.
        this.converter = converter;
    }

    @Override
    public InFileObjectPersister createInFileObjectPersister(Class classCache, File outputDir) throws CacheCreationException {
        // Each call builds a new RetrofitObjectPersister, but all of them share the same converter
        // and application instance.
        return new RetrofitObjectPersister(getApplication(), converter, classCache, outputDir);
    }
}
