/*
 * Asks a list of image header parsers, in list order, for an image type or an orientation, and
 * returns the first known answer. Each source kind (ByteBuffer, InputStream, file descriptor
 * rewinder) is wrapped in a callback that lets one parser read and then puts the source back at
 * its start, so the next parser sees the same header bytes. The two generic overloads run the
 * short-circuit loop. The source-specific overloads only build the callbacks.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ParserHelper {
    /**
     * A null buffer returns UNKNOWN without asking any parser. Otherwise every parser receives the
     * same buffer object, and nothing here rewinds it between parsers.
     */
    public static ImageType imageType(List<ImageHeaderParser> parsers, ByteBuffer buffer) throws IOException {
        return buffer == null ? ImageType.UNKNOWN : imageType(parsers, new TypeCallback() {
            @Override
            public ImageType parse(ImageHeaderParser parser) throws IOException {
                return parser.getType(buffer);
            }
        });
    }

    /**
     * A null stream returns UNKNOWN without asking any parser.
     */
    public static ImageType imageType(List<ImageHeaderParser> parsers, InputStream stream, ArrayPool byteArrayPool) throws IOException {
        if (stream == null) {
            return ImageType.UNKNOWN;
        } else {
            InputStream markedStream = stream;
            // Reset between parsers needs mark support. A stream without it is wrapped in a
            // buffered stream that borrows its byte arrays from the pool.
            if (!stream.markSupported()) {
                markedStream = new RecyclableBufferedInputStream(stream, byteArrayPool);
            }
            // 5 MB mark limit so each parser can read the header and reset
            markedStream.mark(5242880);
            // Final copy so the anonymous callback can capture whichever stream was chosen.
            final InputStream readStream = markedStream;
            return imageType(parsers, new TypeCallback() {
                @Override
                public ImageType parse(ImageHeaderParser parser) throws IOException {
                    try {
                        return parser.getType(readStream);
                    } finally {
                        // Reset sits in finally so the next parser starts at the mark even when
                        // this parser throws.
                        readStream.reset();
                    }
                }
            });
        }
    }

    /**
     * Each parser gets a new buffered stream opened over the descriptor right after a rewind, so
     * parsers never share a read position.
     */
    public static ImageType imageType(List<ImageHeaderParser> parsers, ParcelFileDescriptorRewinder rewinder, ArrayPool byteArrayPool) throws IOException {
        return imageType(parsers, new TypeCallback() {
            @Override
            public ImageType parse(ImageHeaderParser parser) throws IOException {
                InputStream stream = null;
                try {
                    stream = new RecyclableBufferedInputStream(
                            new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getType(stream);
                } finally {
                    if (stream != null) {
                        try {
                            // A close failure is swallowed so it cannot replace the parser's
                            // result or exception.
                            stream.close();
                        } catch (IOException e) {
                            // Ignored.
                        }
                    }

                    // Rewinds again after each parser, including the last, so the descriptor is
                    // left at its start for the next reader.
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * Stops at the first non-UNKNOWN result, and later parsers are never called. An empty list
     * returns UNKNOWN, and an exception from the callback ends the search. For example, with
     * parsers A, B and C, if A gives UNKNOWN and B gives JPEG, then C is skipped and JPEG is
     * returned.
     */
    public static ImageType imageType(List<ImageHeaderParser> parsers, ParserHelper.TypeCallback callback) throws IOException {
        int size = parsers.size();

        for (int i = 0; i < size; ++i) {
            ImageType type = callback.parse(parsers.get(i));
            if (type != ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageType.UNKNOWN;
    }

    /**
     * Same first-hit search as the type loop, with UNKNOWN_ORIENTATION as the no-answer marker. An
     * empty list returns that marker.
     */
    public static int orientation(List<ImageHeaderParser> parsers, ParserHelper.ParserCallback callback) throws IOException {
        int size = parsers.size();

        for (int i = 0; i < size; ++i) {
            int orientation = callback.parse(parsers.get(i));
            if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                return orientation;
            }
        }

        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    /**
     * A null stream returns UNKNOWN_ORIENTATION without asking any parser. Otherwise the stream is
     * marked and reset between parsers in the same way as the stream type overload.
     */
    public static int orientation(List<ImageHeaderParser> parsers, InputStream stream, ArrayPool byteArrayPool) throws IOException {
        if (stream == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        } else {
            InputStream markedStream = stream;
            if (!stream.markSupported()) {
                markedStream = new RecyclableBufferedInputStream(stream, byteArrayPool);
            }
            // 5 MB mark limit so each parser can read the header and reset
            markedStream.mark(5242880);
            final InputStream readStream = markedStream;
            return orientation(parsers, new ParserCallback() {
                @Override
                public int parse(ImageHeaderParser parser) throws IOException {
                    try {
                        return parser.getOrientation(readStream, byteArrayPool);
                    } finally {
                        // Reset in finally keeps the next parser at the marked start even after a
                        // failed read.
                        readStream.reset();
                    }
                }
            });
        }
    }

    /**
     * Uses the same reopen, close and rewind pattern per parser as the descriptor overload for
     * image type.
     */
    public static int orientation(List<ImageHeaderParser> parsers, ParcelFileDescriptorRewinder rewinder, ArrayPool byteArrayPool) throws IOException {
        return orientation(parsers, new ParserCallback() {
            @Override
            public int parse(ImageHeaderParser parser) throws IOException {
                InputStream stream = null;
                // Declared outside the try so the value is still available after the finally
                // cleanup runs.
                int orientation;
                try {
                    stream = new RecyclableBufferedInputStream(
                            new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    orientation = parser.getOrientation(stream, byteArrayPool);
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            // Ignored.
                        }
                    }

                    // Rewinds after every parser so the descriptor is left at its start.
                    rewinder.rewindAndGet();
                }

                return orientation;
            }
        });
    }

    /**
     * One parser's orientation read against whatever source the caller wraps. The loop calls it
     * once per parser until one answers.
     */
    public interface ParserCallback {
        int parse(ImageHeaderParser parser) throws IOException;
    }

    /**
     * One parser's type read against the wrapped source. The loop calls it once per parser until
     * one returns a known type.
     */
    public interface TypeCallback {
        ImageType parse(ImageHeaderParser parser) throws IOException;
    }
}
