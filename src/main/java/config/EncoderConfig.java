package config;

import app.encoding.ObjectEncoder;

/**
 * Takes the encoders to use for given classes.
 */
public interface EncoderConfig<T extends EncoderConfig<T>> {
    <U> T registerObjectEncoder(Class<U> type, ObjectEncoder<? super U> encoder);
}
