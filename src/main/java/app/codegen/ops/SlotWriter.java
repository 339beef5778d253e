package app.codegen.ops;

import io.objectbox.flatbuffers.FlatBufferBuilder;
import io.objectbox.flatbuffers.Table;

// Slot setters for a 7-field table; each call writes one field by index.
public final class SlotWriter extends Table {
  public static void writeLong5(FlatBufferBuilder b, long v) {
    // Keeps only the low 32 bits of v.
    b.addInt(5, (int) v, 0);
  }

  public static void writeInt0(FlatBufferBuilder b, int v) {
    b.addStruct(0, v, 0);
  }

  public static void writeInt3(FlatBufferBuilder b, int v) {
    b.addStruct(3, v, 0);
  }

  public static void writeShort1(FlatBufferBuilder b, int v) {
    // v is stored whole as an offset, with no 16-bit truncation.
    b.addOffset(1, v, 0);
  }

  public static void writeShort2(FlatBufferBuilder b, int v) {
    b.addOffset(2, v, 0);
  }

  public static void writeShort4(FlatBufferBuilder b, int v) {
    b.addOffset(4, v, 0);
  }

  public static int readPosition(FlatBufferBuilder b) {
    return b.endTable();
  }

  /**
   * Opens a 7-slot table. Slot setters must follow it and come before readPosition.
   */
  public static void writeEnd7(FlatBufferBuilder b) {
    b.startTable(7);
  }
}
