package typetoken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

/**
 * Immutable pair of a canonical type and its erased class; the hash is computed once because both
 * fields are final.
 */
public class TypeToken<T> {
    public final Class<? super T> rawType;
    public final Type type;
    public final int hash;

    /**
     * Constructs a new type literal. Derives represented class from type
     * parameter.
     * <p/>
     * <p>Clients create an empty anonymous subclass. Doing so embeds the type
     * parameter in the anonymous class's type hierarchy so we can reconstitute it
     * at runtime despite erasure.
     * <p/>
     * <p>For example, {@code TypeToken<List<String>>} represents {@code List<String>}:
     * <pre>
     * new TypeToken<List<String>>() {}</pre>
     */
    @SuppressWarnings("unchecked")
    public TypeToken() {
        // getClass() is the anonymous subclass, so its generic superclass carries T; a plain new
        // TypeToken() has none and throws.
        this.type = resolveTypeArgument(getClass());
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
        this.hash = type.hashCode();
    }

    /**
     * Unsafe. Constructs a type literal manually.
     */
    @SuppressWarnings("unchecked")
    public TypeToken(Type type) {
        // Canonicalizing here keeps tokens built from a Type comparable with tokens built by
        // subclassing.
        this.type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    /**
     * Returns type token of given {@code type}.
     */
    public static <T> TypeToken<T> of(Class<T> type) {
        return new TypeToken<T>(type);
    }

    public static TypeToken<?> ofType(Type type) {
        return new TypeToken(type);
    }

    /**
     * Returns the type from super class's type parameter in canonical form.
     */
    public static Type resolveTypeArgument(Class<?> subclass) {
        // Only the immediate superclass is read, and index 0 is its first type argument, e.g.
        // List<String> for new TypeToken<List<String>>() {}. A plain Class here means the subclass
        // gave no type argument.
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public final Class<? super T> getRawType() {
        return rawType;
    }

    public final Type getType() {
        return type;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken
                && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
