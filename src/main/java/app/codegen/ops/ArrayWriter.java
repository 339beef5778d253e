package app.codegen.ops;

import io.objectbox.flatbuffers.FlatBufferBuilder;
import io.objectbox.flatbuffers.Table;

// Slot setters for a 9-field table; each call writes one field by index.
public final class ArrayWriter extends Table {
  public static void writeLong3(FlatBufferBuilder b, long v) {
    b.addInt(3, (int) v, 0);
  }

  public static void writeInt0(FlatBufferBuilder b, int v) {
    // v is a struct offset, not a field value.
    b.addStruct(0, v, 0);
  }

  public static void writeInt4(FlatBufferBuilder b, int v) {
    b.addStruct(4, v, 0);
  }

  public static void writeLong8(FlatBufferBuilder b, long v) {
    // Keeps only the low 32 bits of v.
    b.addInt(8, (int) v, 0);
  }

  public static void writeShort1(FlatBufferBuilder b, int v) {
    b.addOffset(1, v, 0);
  }

  public static void writeShort7(FlatBufferBuilder b, int v) {
    b.addOffset(7, v, 0);
  }

  public static void writeShort5(FlatBufferBuilder b, int v) {
    b.addOffset(5, v, 0);
  }

  public static void writeShort2(FlatBufferBuilder b, int v) {
    // Only this setter narrows to 16 bits, e.g. 70000 becomes 4464. The other int setters store
    // offsets or struct offsets.
    b.addShort(2, (short) v, 0);
  }

  public static void writeShort6(FlatBufferBuilder b, int v) {
    b.addOffset(6, v, 0);
  }

  public static int readPosition(FlatBufferBuilder b) {
    return b.endTable();
  }

  /**
   * Opens a 9-slot table. Every setter here must run before readPosition closes it.
   */
  public static void writeEnd9(FlatBufferBuilder b) {
    b.startTable(9);
  }
}
