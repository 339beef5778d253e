package app.encoding;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Describes a field to be encoded in an instance for encoding or decoding. */
public final class FieldDescriptor {

  public final String name;
  public final Map<Class<?>, Object> properties;

  /**
   * Starts a builder that can collect annotations before building the descriptor.
   */
  public static Builder builder(String name) {
    return new Builder(name);
  }

  public static FieldDescriptor of(String name) {
    return new FieldDescriptor(name, Collections.emptyMap());
  }

  /** Builder for {@link FieldDescriptor}. */
  public static final class Builder {
    public final String name;
    public Map<Class<?>, Object> annotations = null;

    public Builder(String name) {
      this.name = name;
    }

    /**
     * Copies the collected annotations, so later addAnnotation calls on this builder do not change
     * a descriptor already built. With no annotations the descriptor gets an empty map.
     */
    public FieldDescriptor build() {
      return new FieldDescriptor(
          name,
          annotations == null
              ? Collections.emptyMap()
              : Collections.unmodifiableMap(new HashMap<>(annotations)));
    }

    public <T extends Annotation> Builder addAnnotation(T protocolField) {
      if (annotations == null) {
        annotations = new HashMap<>();
      }
      // Keyed by annotation type, so a second annotation of the same type replaces the first.
      annotations.put(protocolField.annotationType(), protocolField);
      return this;
    }
  }

  /**
   * The map is stored as given, not copied, and equals and hashCode read it.
   */
  public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }

  public String getName() {
    return name;
  }

  /**
   * Looks for the annotation with the given type in the list of added annotations.
   *
   * @param annotationType the {@link Class} corresponding to the annotation
   * @param <T> the type of the annotation
   * @return the instance of the annotation, or null if not present
   */
  public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
    // The cast holds for builder-made maps, where each value is keyed by its own annotation type.
    return (T) properties.get(annotationType);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor that = (FieldDescriptor) o;
    // A null name makes this throw.
    return name.equals(that.name) && properties.equals(that.properties);
  }

  @Override
  public int hashCode() {
    return name.hashCode() * 31 + properties.hashCode();
  }

  @Override
  public String toString() {
    return "FieldDescriptor{" + "name=" + name + ", properties=" + properties.values() + "}";
  }
}
