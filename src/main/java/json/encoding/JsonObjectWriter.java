/*
 * Serializes object graphs to JSON through a Gson JsonWriter. add picks the output by a fixed
 * order of checks: null, numbers, per-class value encoders, collections, maps, enums without an
 * object encoder, and finally an object encoder or the fallback. Object encoders call back into
 * the addX field methods, which write a name and then recurse into add, so nested values all go
 * through the one writer.
 */
package json.encoding;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

import app.encoding.FieldDescriptor;
import app.encoding.ObjectEncoder;
import app.encoding.ValueEncoder;
import app.encoding.ValueEncoder2;
import app.encoding.ValueEncoderContext;

/**
 * Writes objects as JSON with the registered encoders; a class without one goes to the fallback.
 */
public final class JsonObjectWriter implements ValueEncoder, ValueEncoderContext {
    public final JsonWriter json;
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder2<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonObjectWriter(Writer writer, Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, ValueEncoder2<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder,
            boolean ignoreNullValues) {
        this.json = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    // inline writes an object's fields into the object being written instead of a new one.
    @SuppressWarnings("unchecked")
    public JsonObjectWriter add(Object o, boolean inline) throws IOException {
        if (o == null) {
            json.nullValue();
        } else if (o instanceof Number) {
            // Numbers are checked before the encoder maps, so a value encoder registered for
            // Integer or another Number class is never reached.
            json.value((Number) o);
        } else if (valueEncoders.containsKey(o.getClass())) {
            ((ValueEncoder2<Object>) valueEncoders.get(o.getClass())).encode(o, this);
        } else if (o instanceof Collection) {
            // Elements and map values are written with inline false, so each nested object gets
            // its own braces.
            json.beginArray();
            for (Object item : (Collection<?>) o) {
                add(item, false);
            }
            json.endArray();
        } else if (o instanceof Map) {
            json.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                // Keys go through String.valueOf, so a null key is written as the name "null".
                json.name(String.valueOf(entry.getKey()));
                add(entry.getValue(), false);
            }
            json.endObject();
        } else if (o instanceof Enum && !objectEncoders.containsKey(o.getClass())) {
            // An enum with no object encoder is written as its constant name, for example CARD;
            // one that has an encoder falls through to the object branch.
            json.value(((Enum<?>) o).name());
        } else {
            // Both maps are looked up by exact runtime class, so a subclass of a registered class
            // gets the fallback encoder.
            ObjectEncoder<Object> encoder = (ObjectEncoder<Object>) objectEncoders.get(o.getClass());
            // With inline true the encoder's fields go into the object already open in json, so
            // the caller must have begun one for the names to be valid.
            if (!inline) json.beginObject();
            (encoder != null ? encoder : fallbackEncoder).encode(o, this);
            if (!inline) json.endObject();
        }
        return this;
    }

    @Override
    public ValueEncoder addValue(FieldDescriptor fieldDescriptor, Object value) throws IOException {
        // With ignoreNullValues a null field is left out entirely, name included; otherwise the
        // name is written followed by null. The primitive methods below never skip.
        if (value == null && ignoreNullValues) return this;
        json.name(fieldDescriptor.getName());
        return add(value, false);
    }

    @Override
    public ValueEncoder addBoolean(FieldDescriptor fieldDescriptor, boolean value) throws IOException {
        json.name(fieldDescriptor.getName()).value(value);
        return this;
    }

    @Override
    public ValueEncoder addLong(FieldDescriptor fieldDescriptor, long value) throws IOException {
        json.name(fieldDescriptor.getName()).value(value);
        return this;
    }

    @Override
    public ValueEncoder addInt(FieldDescriptor fieldDescriptor, int value) throws IOException {
        json.name(fieldDescriptor.getName()).value(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(String value) throws IOException {
        json.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(boolean value) throws IOException {
        json.value(value);
        return this;
    }

    // Flushes what was written; the writer stays open for its owner.
    public void close() throws IOException {
        json.flush();
    }
}
