/*
 * Base for a cache tied to a single class. supports accepts only that exact Class object, so
 * subclasses of it are rejected. Concrete subclasses supply loading, lookup, merging of a stored
 * value with a network value, and release. The active flag is plain state that callers set and
 * read.
 */
package app.cache;

import android.app.Application;

import com.octo.android.robospice.persistence.exception.CacheLoadingException;

public abstract class SingleClassCache implements ClassFilter, Releasable {
    private Application application;
    private Class cacheClass;
    private boolean active;
    public SingleClassCache(Application application, Class cacheClass) {
        this.application = application;
        this.cacheClass = cacheClass;
    }

    public boolean supports(Class clazz) {
        // This is an exact match. A null argument throws NullPointerException, because equals is
        // called on it.
        return clazz.equals(this.cacheClass);
    }

    public Application getApplication() {
        return application;
    }

    public Class getCacheClass() {
        return cacheClass;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public abstract void release();

    public abstract Object loadEntry(Object o, long l) throws CacheLoadingException;

    public abstract boolean contains(Object o);

    public abstract Object mergeEntry(Object oldNetworkValue, Object cachedValue);
}
