package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Asks each ImageHeaderParser in list order and returns the first definite answer. A definite
 * answer is an orientation other than -1 or a type other than UNKNOWN.
 * <p>
 * A copy of Glide's own ImageHeaderParserUtils, which the Glide library on the class path already
 * holds in this package; it keeps another name so the two don't collide. Nothing calls it.
 */
public abstract class ImageHeaderParserUtilsCopy {

    private interface OrientationReader {
        int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    private interface TypeReader {
        ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Each parser gets a new buffered stream over the descriptor. rewinder.rewindAndGet() is called
     * again after every attempt, whether it succeeded or threw.
     */
    public static int getOrientation(final List list, final ParcelFileDescriptorRewinder rewinder, final ArrayPool pool) throws IOException {
        return getOrientationInternal(list, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                InputStream inputStream = null;
                try {
                    inputStream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), pool);
                    return parser.getOrientation(inputStream, pool);
                } finally {
                    // Close failures are ignored so they cannot replace the parser's result or
                    // exception.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * Returns -1 for a null stream. A stream without mark support is wrapped so that it can be
     * reset between parsers.
     */
    public static int getOrientation(List list, InputStream inputStream, final ArrayPool pool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, pool);
        }
        // marked so that every parser can reset the stream to its start
        inputStream.mark(5242880);
        // The mark limit is 5 * 1024 * 1024 = 5 MiB. A reset after a parser has read past it may
        // fail.
        final InputStream markedStream = inputStream;
        return getOrientationInternal(list, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(markedStream, pool);
                } finally {
                    // The reset also runs on exception, so the next parser reads from the mark.
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * Returns the first result other than -1. An empty list, or no parser answering, gives -1.
     */
    private static int getOrientationInternal(List list, OrientationReader reader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int orientation = reader.getOrientation((ImageHeaderParser) list.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Same scheme as getOrientation with a rewinder, but for the image type: a fresh stream per
     * parser, and rewinder.rewindAndGet() after each attempt.
     */
    public static ImageHeaderParser.ImageType getType(final List list, final ParcelFileDescriptorRewinder rewinder, final ArrayPool pool) throws IOException {
        return getTypeInternal(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                InputStream inputStream = null;
                try {
                    inputStream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), pool);
                    return parser.getType(inputStream);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * Returns UNKNOWN for a null stream. It uses the same mark and reset steps as getOrientation
     * with a stream.
     */
    public static ImageHeaderParser.ImageType getType(List list, InputStream inputStream, final ArrayPool pool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, pool);
        }
        // marked so that every parser can reset the stream to its start
        inputStream.mark(5242880);
        final InputStream markedStream = inputStream;
        return getTypeInternal(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(markedStream);
                } finally {
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * Returns UNKNOWN for a null buffer. Otherwise the same buffer instance goes to every parser
     * in turn.
     */
    public static ImageHeaderParser.ImageType getType(List list, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return getTypeInternal(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                return parser.getType(byteBuffer);
            }
        });
    }

    /**
     * The first type other than UNKNOWN wins. An empty list gives UNKNOWN.
     */
    private static ImageHeaderParser.ImageType getTypeInternal(List list, TypeReader reader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = reader.getType((ImageHeaderParser) list.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
