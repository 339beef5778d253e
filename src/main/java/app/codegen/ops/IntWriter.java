package app.codegen.ops;

import io.objectbox.flatbuffers.FlatBufferBuilder;
import io.objectbox.flatbuffers.Table;

// Slot setters for a 9-field table; each call writes one field by index.
public final class IntWriter extends Table {
  public static void addEntities(FlatBufferBuilder b, int v) {
    // v is the offset of an object already in the buffer.
    b.addOffset(3, v, 0);
  }

  public static void addLastEntityId(FlatBufferBuilder b, int v) {
    // v is a struct offset, not a field value.
    b.addStruct(4, v, 0);
  }

  public static void addLastIndexId(FlatBufferBuilder b, int v) {
    b.addStruct(5, v, 0);
  }

  public static void addLastRelationId(FlatBufferBuilder b, int v) {
    b.addStruct(7, v, 0);
  }

  public static void addModelVersion(FlatBufferBuilder b, long v) {
    // Keeps only the low 32 bits of v.
    b.addInt(0, (int) v, 0);
  }

  public static void addName(FlatBufferBuilder b, int v) {
    b.addOffset(1, v, 0);
  }

  public static void addVersion(FlatBufferBuilder b, long v) {
    b.addLong(2, v, 0L);
  }

  public static int endModel(FlatBufferBuilder b) {
    return b.endTable();
  }

  /**
   * Opens a 9-slot table. The setters below must run between this call and endModel.
   */
  public static void startModel(FlatBufferBuilder b) {
    b.startTable(9);
  }
}
