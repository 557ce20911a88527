/*
 * File-system helpers built on commons-io, plus binary size constants from kilobyte to yottabyte.
 * deleteDirectoryContents validates and lists a directory through listFilesOrFail and
 * checkDirectory, then passes each entry to forceDelete. forceDelete uses the deletion counters to
 * tell a missing path apart from a successful delete.
 */
package app.files;

import org.apache.commons.io.file.Counters;
import org.apache.commons.io.file.PathUtils;

import org.apache.commons.io.function.IOConsumer;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Objects;

import org.apache.commons.io.file.StandardDeleteOption;

public abstract class FileUtils {
    public static final BigInteger KILOBYTE = BigInteger.valueOf(1024L);
    public static final BigInteger MEGABYTE;
    public static final BigInteger GIGABYTE;
    public static final BigInteger TERABYTE;
    public static final BigInteger PETABYTE;
    public static final BigInteger EXABYTE;
    public static final BigInteger ZETTABYTE;
    public static final BigInteger YOTTABYTE;
    public static final File[] EMPTY_FILES;

    /**
     * Deletes only the entries inside the directory and keeps the directory itself; the listing
     * fails before anything is deleted if the path is not a readable directory.
     */
    public static void deleteDirectoryContents(File directory) throws IOException {
        IOConsumer.forAll(file -> forceDelete((File) file), listFilesOrFail(directory, null));
    }

    public static void forceDelete(File file) throws IOException {
        Objects.requireNonNull(file, "file");

        Counters.PathCounters fs;

        try {
            // Deletes a file or a whole directory tree, clearing read-only flags first. The
            // returned counters record how many files and directories were removed.
            fs = PathUtils.delete(file.toPath(), PathUtils.EMPTY_LINK_OPTION_ARRAY, StandardDeleteOption.OVERRIDE_READ_ONLY);
        } catch (IOException e) {
            // Adds the path to the message and keeps the original failure as the cause.
            throw new IOException("Cannot delete file: " + file, e);
        }

        // Nothing was deleted: neither a file nor a directory existed at the path
        if (fs.getFileCounter().get() < 1L && fs.getDirectoryCounter().get() < 1L) {
            // A path that never existed is reported as an error rather than treated as already
            // deleted.
            throw new FileNotFoundException("File does not exist: " + file);
        }
    }

    private static File[] listFilesOrFail(File directory, FileFilter filter) throws IOException {
        checkDirectory(directory, "directory");
        // A null filter lists every entry.
        File[] files = filter == null ? directory.listFiles() : directory.listFiles(filter);
        // File.listFiles returns null on an I/O failure, so that case becomes an exception here
        // rather than reaching callers.
        if (files == null) {
            throw new IOException("Unknown I/O error listing contents of directory: " + directory);
        } else {
            return files;
        }
    }

    /**
     * A null argument raises NullPointerException carrying the parameter name. An existing
     * non-directory raises IllegalArgumentException, and a missing path raises
     * FileNotFoundException.
     */
    private static void checkDirectory(File directory, String name) throws FileNotFoundException {
        Objects.requireNonNull(directory, name);
        if (!directory.isDirectory()) {
            if (directory.exists()) {
                throw new IllegalArgumentException("Parameter '" + name + "' is not a directory: '" + directory + "'");
            } else {
                throw new FileNotFoundException("Directory '" + directory + "' does not exist.");
            }
        }
    }

    static {
        // Each unit is 1024 times the one before, for example MEGABYTE = 1024 × 1024 = 1,048,576.
        MEGABYTE = KILOBYTE.multiply(KILOBYTE);
        GIGABYTE = KILOBYTE.multiply(MEGABYTE);
        TERABYTE = KILOBYTE.multiply(GIGABYTE);
        PETABYTE = KILOBYTE.multiply(TERABYTE);
        EXABYTE = KILOBYTE.multiply(PETABYTE);
        ZETTABYTE = BigInteger.valueOf(1024L).multiply(BigInteger.valueOf(1152921504606846976L));
        YOTTABYTE = KILOBYTE.multiply(ZETTABYTE);
        EMPTY_FILES = new File[0];
    }
}
