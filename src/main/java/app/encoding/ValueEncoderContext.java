package app.encoding;

import java.io.IOException;

/**
 * A context to write one primitive value.
 */
public interface ValueEncoderContext {
    ValueEncoderContext add(String value) throws IOException;

    ValueEncoderContext add(boolean value) throws IOException;
}
