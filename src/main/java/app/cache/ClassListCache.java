/*
 * Base for caches that accept a fixed list of classes, or every class when that list is null.
 * Subclasses hand out a separate SingleClassCache for each result type through getCache.
 */
package app.cache;

import android.app.Application;

import java.util.List;

public abstract class ClassListCache implements ClassFilter {

    private Application application;
    private List classes;

    private boolean active;

    public ClassListCache(Application application, List classes) {
        this.application = application;
        this.classes = classes;
    }

    public boolean supports(Class clazz) {
        return classes == null || classes.contains(clazz);
    }

    protected final Application getApplication() {
        return application;
    }

    public boolean getActive() {
        return active;
    }

    public abstract SingleClassCache getCache(Class resultType);
}
