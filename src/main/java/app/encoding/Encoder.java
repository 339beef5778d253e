package app.encoding;

import java.io.IOException;
import java.io.Writer;

/**
 * Encodes an object as text.
 */
public interface Encoder {
    String encode(Object obj);

    void encode(Object obj, Writer writer) throws IOException;
}
