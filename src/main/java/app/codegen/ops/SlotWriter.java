package app.codegen.ops;

import io.objectbox.flatbuffers.FlatBufferBuilder;
import io.objectbox.flatbuffers.Table;

// Slot setters for a 7-field table; each call writes one field by index.
public final class SlotWriter extends Table {
  public static void addFlags(FlatBufferBuilder b, long v) {
    // Keeps only the low 32 bits of v.
    b.addInt(5, (int) v, 0);
  }

  public static void addId(FlatBufferBuilder b, int v) {
    b.addStruct(0, v, 0);
  }

  public static void addLastPropertyId(FlatBufferBuilder b, int v) {
    b.addStruct(3, v, 0);
  }

  public static void addName(FlatBufferBuilder b, int v) {
    // v is stored whole as an offset, with no 16-bit truncation.
    b.addOffset(1, v, 0);
  }

  public static void addProperties(FlatBufferBuilder b, int v) {
    b.addOffset(2, v, 0);
  }

  public static void addRelations(FlatBufferBuilder b, int v) {
    b.addOffset(4, v, 0);
  }

  public static int endModelEntity(FlatBufferBuilder b) {
    return b.endTable();
  }

  /**
   * Opens a 7-slot table. Slot setters must follow it and come before endModelEntity.
   */
  public static void startModelEntity(FlatBufferBuilder b) {
    b.startTable(7);
  }
}
