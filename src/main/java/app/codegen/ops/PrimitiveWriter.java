package app.codegen.ops;

import io.objectbox.flatbuffers.FlatBufferBuilder;
import io.objectbox.flatbuffers.Table;

// Slot setters for a 14-field table; each call writes one field by index.
public final class PrimitiveWriter extends Table {
  /**
   * Only the low 32 bits are kept, e.g. 0x1_0000_0001L is stored as 1.
   */
  public static void writeLongWord12(FlatBufferBuilder b, long v) {
    b.addInt(12, (int) v, 0);
  }

  /**
   * v is an offset of an object already written, not a plain value.
   */
  public static void writeIntZero(FlatBufferBuilder b, int v) {
    b.addOffset(0, v, 0);
  }

  public static void writeLongWord3(FlatBufferBuilder b, long v) {
    b.addInt(3, (int) v, 0);
  }

  public static void writeLongDouble2(FlatBufferBuilder b, long v) {
    b.addLong(2, v, 0L);
  }

  public static void writeLongWord4(FlatBufferBuilder b, long v) {
    b.addInt(4, (int) v, 0);
  }

  public static void writeBool13(FlatBufferBuilder b, boolean v) {
    b.addBoolean(13, v, false);
  }

  public static void writeBool11(FlatBufferBuilder b, boolean v) {
    b.addBoolean(11, v, false);
  }

  public static void writeBool8(FlatBufferBuilder b, boolean v) {
    b.addBoolean(8, v, false);
  }

  public static void writeBool9(FlatBufferBuilder b, boolean v) {
    b.addBoolean(9, v, false);
  }

  /**
   * Only the low 16 bits are kept, e.g. 70000 is stored as 4464.
   */
  public static void writeShort5(FlatBufferBuilder b, int v) {
    b.addShort(5, (short) v, 0);
  }

  public static void writeLongDouble6(FlatBufferBuilder b, long v) {
    b.addLong(6, v, 0L);
  }

  /**
   * Closes the table opened by writeEnd14 and returns its offset.
   */
  public static int readPosition(FlatBufferBuilder b) {
    return b.endTable();
  }

  /**
   * Opens a table with 14 slots. Call this before any setter here.
   */
  public static void writeEnd14(FlatBufferBuilder b) {
    b.startTable(14);
  }
}
