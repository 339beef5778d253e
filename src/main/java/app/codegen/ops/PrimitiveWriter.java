/*
 * Builds a store-options FlatBuffers table: startFlatStoreOptions opens fourteen slots, the add
 * methods write scalars, flags or an offset into fixed slot indices in any order, and
 * endFlatStoreOptions closes it and returns the offset for the caller to embed or finish. As usual
 * in FlatBuffers, a value equal to the given default is skipped unless the builder forces
 * defaults.
 */
package app.codegen.ops;

import io.objectbox.flatbuffers.FlatBufferBuilder;
import io.objectbox.flatbuffers.Table;

// Slot setters for a 14-field table; each call writes one field by index.
public final class PrimitiveWriter extends Table {
  public static void addDebugFlags(FlatBufferBuilder b, long v) {
    // Only the low 32 bits of v are kept, so 0x1_0000_0001L is stored as 1; the same cast applies
    // to the file mode and reader count.
    b.addInt(12, (int) v, 0);
  }

  public static void addDirectoryPath(FlatBufferBuilder b, int v) {
    // v must be an offset made before startFlatStoreOptions, because the builder rejects creating
    // strings while a table is open.
    b.addOffset(0, v, 0);
  }

  public static void addFileMode(FlatBufferBuilder b, long v) {
    b.addInt(3, (int) v, 0);
  }

  public static void addMaxDbSizeInKByte(FlatBufferBuilder b, long v) {
    b.addLong(2, v, 0L);
  }

  public static void addMaxReaders(FlatBufferBuilder b, long v) {
    b.addInt(4, (int) v, 0);
  }

  public static void addNoReaderThreadLocals(FlatBufferBuilder b, boolean v) {
    b.addBoolean(13, v, false);
  }

  public static void addReadOnly(FlatBufferBuilder b, boolean v) {
    b.addBoolean(11, v, false);
  }

  public static void addSkipReadSchema(FlatBufferBuilder b, boolean v) {
    b.addBoolean(8, v, false);
  }

  public static void addUsePreviousCommit(FlatBufferBuilder b, boolean v) {
    b.addBoolean(9, v, false);
  }

  public static void addValidateOnOpen(FlatBufferBuilder b, int v) {
    // The int is narrowed to a short, so 65537 would be stored as 1.
    b.addShort(5, (short) v, 0);
  }

  public static void addValidateOnOpenPageLimit(FlatBufferBuilder b, long v) {
    b.addLong(6, v, 0L);
  }

  /**
   * Closes the table opened by startFlatStoreOptions and returns its offset.
   */
  public static int endFlatStoreOptions(FlatBufferBuilder b) {
    return b.endTable();
  }

  public static void startFlatStoreOptions(FlatBufferBuilder b) {
    b.startTable(14);
  }
}
