package app.encoding;

import java.io.IOException;

/**
 * Writes the fields of an object through the context.
 */
public interface ObjectEncoder<T> {
    void encode(T obj, ValueEncoder ctx) throws IOException;
}
