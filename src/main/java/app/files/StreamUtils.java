/*
 * Stream helpers for copying, reading and closing, plus shared 8192-element buffers and
 * line-separator constants. The copy methods narrow down step by step: copyToInt calls copyStream,
 * which calls copyWithBufferSize, which allocates a buffer and calls copyWithBuffer for the
 * read/write loop. readAllBytes reuses that copy path, writing into an in-memory stream with a
 * size cap.
 */
package app.files;

import org.apache.commons.io.output.ThresholdingOutputStream;
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;
import java.util.function.Consumer;

import org.apache.commons.io.StandardLineSeparator;

public abstract class StreamUtils {

    public static final char FILE_SEPARATOR = File.separatorChar;

    /**
     * Gives each thread its own lazily created 8192-byte buffer, so threads never share one array.
     */
    private static final ThreadLocal BYTE_BUFFER_LOCAL = ThreadLocal.withInitial(StreamUtils::allocateDefaultBuffer);

    /**
     * A single 8192-byte array shared by every caller in the process.
     */
    private static final byte[] DEFAULT_BUFFER = allocateDefaultBuffer();

    public static final byte[] EMPTY_BYTES = new byte[0];

    private static final ThreadLocal CHAR_BUFFER_LOCAL = ThreadLocal.withInitial(StreamUtils::allocateCharBuffer);

    private static final char[] DEFAULT_CHAR_BUFFER = allocateCharBuffer();

    public static final String LINE_SEPARATOR = System.lineSeparator();

    public static final String LF_SEPARATOR = StandardLineSeparator.LF.getString();

    public static final String CRLF_SEPARATOR = StandardLineSeparator.CRLF.getString();

    public static byte[] allocateDefaultBuffer() {
        return allocateBytes(8192);
    }

    public static byte[] allocateBytes(int size) {
        return new byte[size];
    }

    private static char[] allocateCharBuffer() {
        return allocateChars(8192);
    }

    private static char[] allocateChars(int size) {
        return new char[size];
    }

    private static void closeQuietly(Closeable closeable) {
        closeWithHandler(closeable, null);
    }

    /**
     * Ignores a null closeable. An IOException from close is passed to onError, or dropped when
     * onError is null; other exceptions still propagate.
     */
    public static void closeWithHandler(Closeable closeable, Consumer onError) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                if (onError != null) {
                    onError.accept(e);
                }

            }

        }
    }

    public static void closeInputStream(InputStream inputStream) {
        closeQuietly(inputStream);
    }

    /**
     * All bytes are still copied; only the reported count changes. A 3,000,000,000-byte copy
     * returns -1, while a 500-byte copy returns 500.
     */
    public static int copyToInt(InputStream inputStream, OutputStream outputStream) throws IOException {
        long result = copyStream(inputStream, outputStream);
        return result > Integer.MAX_VALUE ? -1 : (int) result;
    }

    public static long copyWithBufferSize(InputStream inputStream, OutputStream outputStream, int bufferSize) throws IOException {
        return copyWithBuffer(inputStream, outputStream, allocateBytes(bufferSize));
    }

    public static long copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        return copyWithBufferSize(inputStream, outputStream, 8192);
    }

    /**
     * Reads chunks up to buffer.length until end of stream and returns the total byte count.
     * Neither stream is closed or flushed here.
     */
    public static long copyWithBuffer(InputStream inputStream, OutputStream outputStream, byte[] buffer) throws IOException {
        Objects.requireNonNull(inputStream, "inputStream");
        Objects.requireNonNull(outputStream, "outputStream");
        long totalBytes = 0L;

        int bytesRead;
        while (true) {
            bytesRead = inputStream.read(buffer);
            if (-1 == bytesRead) {
                break;
            }

            // Only the first bytesRead bytes are written, because the rest of the buffer may hold
            // data left from an earlier read.
            outputStream.write(buffer, 0, bytesRead);
            totalBytes += bytesRead;
        }

        return totalBytes;
    }

    public static int lengthOrZero(Object[] array) {
        return array == null ? 0 : array.length;
    }

    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        byte[] bytes;
        try (UnsynchronizedByteArrayOutputStream cachedOutputStream = UnsynchronizedByteArrayOutputStream.builder().get()) {
            // Once more than Integer.MAX_VALUE bytes have been written, the threshold callback
            // throws IllegalArgumentException. Until then, every write is forwarded to
            // cachedOutputStream.
            try (ThresholdingOutputStream boundOutput = new ThresholdingOutputStream(Integer.MAX_VALUE, stream -> {
                String message = String.format("Cannot read more than %,d into a byte array", Integer.MAX_VALUE);
                throw new IllegalArgumentException(message);
            }, stream -> cachedOutputStream)) {
                // The int result is ignored, since the threshold stream already rejects oversized
                // input.
                copyToInt(inputStream, boundOutput);
                bytes = cachedOutputStream.toByteArray();
            }
        }
        return bytes;
    }
}
