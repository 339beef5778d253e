package app.encoding;

import java.io.IOException;

/**
 * Writes an object as one primitive value through the context.
 */
public interface ValueEncoder2<T> {
    void encode(T value, ValueEncoderContext ctx) throws IOException;
}
