package app.file.filter;

import org.apache.commons.io.file.PathFilter;

import java.io.FileFilter;
import java.io.FilenameFilter;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.attribute.BasicFileAttributes;

/**
 * A file, file name and path filter in one interface.
 */
public interface FileVisitorFilter
        extends FileFilter, FilenameFilter, PathFilter, PathMatcher {
    /**
     * Attributes may be null, since FileVisitors.shouldVisit passes none. There, only TERMINATE
     * means rejected.
     */
    @Override
    FileVisitResult accept(Path path, BasicFileAttributes attributes);
}
