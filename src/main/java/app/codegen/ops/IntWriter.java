package app.codegen.ops;

import io.objectbox.flatbuffers.FlatBufferBuilder;
import io.objectbox.flatbuffers.Table;

// Slot setters for a 9-field table; each call writes one field by index.
public final class IntWriter extends Table {
  public static void writeInt3(FlatBufferBuilder b, int v) {
    // v is the offset of an object already in the buffer.
    b.addOffset(3, v, 0);
  }

  public static void writeInt4(FlatBufferBuilder b, int v) {
    // v is a struct offset, not a field value.
    b.addStruct(4, v, 0);
  }

  public static void writeInt5(FlatBufferBuilder b, int v) {
    b.addStruct(5, v, 0);
  }

  public static void writeInt7(FlatBufferBuilder b, int v) {
    b.addStruct(7, v, 0);
  }

  public static void writeLongZero(FlatBufferBuilder b, long v) {
    // Keeps only the low 32 bits of v.
    b.addInt(0, (int) v, 0);
  }

  public static void writeInt1(FlatBufferBuilder b, int v) {
    b.addOffset(1, v, 0);
  }

  public static void writeLong2(FlatBufferBuilder b, long v) {
    b.addLong(2, v, 0L);
  }

  public static int readPosition(FlatBufferBuilder b) {
    return b.endTable();
  }

  /**
   * Opens a 9-slot table. The setters below must run between this call and readPosition.
   */
  public static void writeEnd9(FlatBufferBuilder b) {
    b.startTable(9);
  }
}
