package app.encoding;

import java.io.IOException;

/**
 * A context to encode values of primitive types into a structure.
 */
public interface ValueEncoder {

  /**
   * Encode object value into the structure for given {@link FieldDescriptor}
   *
   * @param fieldDescriptor info about the field the value is coming from
   * @param value value of the field to encode
   * @return this context that will offer this method again for chain calling
   * @throws IOException if an encoding error occurred
   */
  ValueEncoder addValue(FieldDescriptor fieldDescriptor, Object value) throws IOException;

  /**
   * Encode boolean value into the structure for given {@link FieldDescriptor}
   *
   * @param fieldDescriptor info about the field the value is coming from
   * @param value value of the field to encode
   * @return this context that will offer this method again for chain calling
   * @throws IOException if an encoding error occurred
   */
  ValueEncoder addBoolean(FieldDescriptor fieldDescriptor, boolean value) throws IOException;

  /**
   * Encode long value into the structure for given {@link FieldDescriptor}
   *
   * @param fieldDescriptor info about the field the value is coming from
   * @param value value of the field to encode
   * @return this context that will offer this method again for chain calling
   * @throws IOException if an encoding error occurred
   */
  ValueEncoder addLong(FieldDescriptor fieldDescriptor, long value) throws IOException;

  /**
   * Encode int value into the structure for given {@link FieldDescriptor}
   *
   * @param fieldDescriptor info about the field the value is coming from
   * @param value value of the field to encode
   * @return this context that will offer this method again for chain calling
   * @throws IOException if an encoding error occurred
   */
  ValueEncoder addInt(FieldDescriptor fieldDescriptor, int value) throws IOException;
}
