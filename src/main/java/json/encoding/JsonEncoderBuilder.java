/*
 * Gathers per-class encoders for JSON output and turns them into an Encoder. A class maps either
 * to an object encoder or to a value encoder. Registering through the register methods removes the
 * class from the other map, so the later registration wins. The built Encoder reads the maps, the
 * fallback encoder and the null flag at each encode call and hands them to a fresh
 * JsonObjectWriter. Changes made to the builder after build therefore still apply.
 */
package json.encoding;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.encoding.Encoder;
import app.encoding.EncodingException;
import app.encoding.ObjectEncoder;
import app.encoding.ValueEncoder;
import app.encoding.ValueEncoder2;
import app.encoding.ValueEncoderContext;
import config.EncoderConfig;
import config.EncoderConfigurator;

public final class JsonEncoderBuilder implements EncoderConfig<JsonEncoderBuilder> {
    /**
     * Both maps are keyed by the exact Class object given at registration and are handed to each
     * JsonObjectWriter the built Encoder creates.
     */
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<Class<?>, ObjectEncoder<?>>();
    public final Map<Class<?>, ValueEncoder2<?>> valueEncoders = new HashMap<Class<?>, ValueEncoder2<?>>();
    /**
     * Starts as unknownEncoder, which throws EncodingException naming the object's class.
     */
    public ObjectEncoder<Object> defaultEncoder = unknownEncoder;
    public boolean ignoreNullValues = false;

    /**
     * String, Boolean and Date start out as value encoders; a later registerObjectEncoder for one
     * of them moves it to the object map.
     */
    public JsonEncoderBuilder() {
        this.registerValueEncoder(String.class, stringEncoder);
        this.registerValueEncoder(Boolean.class, booleanEncoder);
        this.registerValueEncoder(Date.class, dateEncoder);
    }

    public static final ObjectEncoder<Object> unknownEncoder = (obj, objWriter) -> throwUnknownType(obj, objWriter);

    public static final ValueEncoder2<String> stringEncoder = (string, valWriter) -> encodeString(string, valWriter);

    public static final ValueEncoder2<Boolean> booleanEncoder = (value, valWriter) -> encodeBoolean(value, valWriter);

    public static void throwUnknownType(Object obj, ValueEncoder valWriter) throws IOException {
        // A null obj fails here with NullPointerException from getClass rather than
        // EncodingException.
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }

    public static void encodeString(String string, ValueEncoderContext valWriter) throws IOException {
        valWriter.add(string);
    }

    public static void encodeBoolean(Boolean value, ValueEncoderContext valWriter) throws IOException {
        valWriter.add(value);
    }

    /**
     * Each returned Encoder keeps a reference to this builder, not a snapshot of its settings.
     */
    public Encoder build() {
        return new Encoder() {
            @Override
            public String encode(Object obj) {
                StringWriter stringWriter = new StringWriter();
                try {
                    this.encode(obj, stringWriter);
                } catch (IOException ex) {
                    // A StringWriter does not fail; the exception is ignored.
                }
                return stringWriter.toString();
            }

            @Override
            public void encode(Object obj, Writer writer) throws IOException {
                // A new JsonObjectWriter per call, so no writer state carries over between encode
                // calls.
                JsonObjectWriter jsonObjectWriter = new JsonObjectWriter(writer, JsonEncoderBuilder.this.objectEncoders, JsonEncoderBuilder.this.valueEncoders, JsonEncoderBuilder.this.defaultEncoder, JsonEncoderBuilder.this.ignoreNullValues);
                jsonObjectWriter.add(obj, false);
                // Reached only if add does not throw; an IOException from add or close propagates
                // to the caller.
                jsonObjectWriter.close();
            }
        };
    }

    public JsonEncoderBuilder configure(EncoderConfigurator conf) {
        conf.configure(this);
        return this;
    }

    public JsonEncoderBuilder setIgnoreNullValues(boolean shouldIgnore) {
        this.ignoreNullValues = shouldIgnore;
        return this;
    }

    @Override
    public <T> JsonEncoderBuilder registerObjectEncoder(Class<T> cls, ObjectEncoder<? super T> encoder) {
        // put replaces any encoder already mapped to cls, and the remove keeps the class in a
        // single map.
        this.objectEncoders.put(cls, encoder);
        this.valueEncoders.remove(cls);
        return this;
    }

    public <T> JsonEncoderBuilder registerValueEncoder(Class<T> cls, ValueEncoder2<? super T> encoder) {
        this.valueEncoders.put(cls, encoder);
        this.objectEncoders.remove(cls);
        return this;
    }

    public static final class DateEncoder implements ValueEncoder2<Date> {
        /**
         * The literal Z suffix matches the output only because the static block fixes the zone to
         * UTC; for example new Date(0) formats as 1970-01-01T00:00:00.000Z. The instance is shared
         * by every DateEncoder.
         */
        public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        public DateEncoder() {
        }

        @Override
        public void encode(Date value, ValueEncoderContext valWriter) throws IOException {
            valWriter.add(dateFormat.format(value));
        }

        static {
            // Runs after the dateFormat initializer above, in textual order, so the zone is set
            // before any encode can use it.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
    }

    /**
     * Static fields are initialized before any constructor runs, so the constructor's Date
     * registration never receives null.
     */
    public static final DateEncoder dateEncoder = new DateEncoder();
}
