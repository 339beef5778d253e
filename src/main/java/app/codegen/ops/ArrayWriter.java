package app.codegen.ops;

import io.objectbox.flatbuffers.FlatBufferBuilder;
import io.objectbox.flatbuffers.Table;

// Slot setters for a 9-field table; each call writes one field by index.
public final class ArrayWriter extends Table {
  public static void addFlags(FlatBufferBuilder b, long v) {
    b.addInt(3, (int) v, 0);
  }

  public static void addId(FlatBufferBuilder b, int v) {
    // v is a struct offset, not a field value.
    b.addStruct(0, v, 0);
  }

  public static void addIndexId(FlatBufferBuilder b, int v) {
    b.addStruct(4, v, 0);
  }

  public static void addMaxIndexValueLength(FlatBufferBuilder b, long v) {
    // Keeps only the low 32 bits of v.
    b.addInt(8, (int) v, 0);
  }

  public static void addName(FlatBufferBuilder b, int v) {
    b.addOffset(1, v, 0);
  }

  public static void addNameSecondary(FlatBufferBuilder b, int v) {
    b.addOffset(7, v, 0);
  }

  public static void addTargetEntity(FlatBufferBuilder b, int v) {
    b.addOffset(5, v, 0);
  }

  public static void addType(FlatBufferBuilder b, int v) {
    // Only this setter narrows to 16 bits, e.g. 70000 becomes 4464. The other int setters store
    // offsets or struct offsets.
    b.addShort(2, (short) v, 0);
  }

  public static void addVirtualTarget(FlatBufferBuilder b, int v) {
    b.addOffset(6, v, 0);
  }

  public static int endModelProperty(FlatBufferBuilder b) {
    return b.endTable();
  }

  /**
   * Opens a 9-slot table. Every setter here must run before endModelProperty closes it.
   */
  public static void startModelProperty(FlatBufferBuilder b) {
    b.startTable(9);
  }
}
