package config;

/**
 * Registers a set of encoders on a config.
 */
public interface EncoderConfigurator {
    void configure(EncoderConfig<?> config);
}
