package app.codegen.ops;

import buffers.BufferBuilder;
import buffers.BufferTable;

// Slot setters for a 9-field table; each call writes one field by index.
public final class IntWriter extends BufferTable {
  public static void writeInt3(BufferBuilder b, int v) {
    // v is the offset of an object already in the buffer.
    b.addOffset(3, v, 0);
  }

  public static void writeInt4(BufferBuilder b, int v) {
    // v is a struct offset, not a field value.
    b.addStruct(4, v, 0);
  }

  public static void writeInt5(BufferBuilder b, int v) {
    b.addStruct(5, v, 0);
  }

  public static void writeInt7(BufferBuilder b, int v) {
    b.addStruct(7, v, 0);
  }

  public static void writeLongZero(BufferBuilder b, long v) {
    // Keeps only the low 32 bits of v.
    b.addInt(0, (int) v, 0);
  }

  public static void writeInt1(BufferBuilder b, int v) {
    b.addOffset(1, v, 0);
  }

  public static void writeLong2(BufferBuilder b, long v) {
    b.addLong(2, v, 0L);
  }

  public static int readPosition(BufferBuilder b) {
    return b.endTable();
  }

  /**
   * Opens a 9-slot table. The setters below must run between this call and readPosition.
   */
  public static void writeEnd9(BufferBuilder b) {
    b.startTable(9);
  }
}
