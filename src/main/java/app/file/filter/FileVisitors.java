package app.file.filter;

import java.nio.file.FileVisitResult;
import java.nio.file.Path;

/**
 * Static helpers for {@link FileVisitorFilter}.
 */
public abstract class FileVisitors {

    /**
     * Checks a path against a filter without file attributes.
     *
     * @param filter to check with.
     * @param path   to check.
     * @return true unless the filter returns {@link FileVisitResult#TERMINATE}.
     */
    public static boolean shouldVisit(final FileVisitorFilter filter, final Path path) {
        // Attributes are passed as null, so filters must handle that. SKIP_SUBTREE and
        // SKIP_SIBLINGS still count as a visit.
        return filter.accept(path, null) != FileVisitResult.TERMINATE;
    }
}
