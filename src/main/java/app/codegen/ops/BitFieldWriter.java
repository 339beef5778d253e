package app.codegen.ops;

import io.objectbox.flatbuffers.FlatBufferBuilder;
import io.objectbox.flatbuffers.Struct;

// Writes a 16-byte, 8-aligned struct inline and returns its offset.
public final class BitFieldWriter extends Struct {
  public static int createIdUid(FlatBufferBuilder b, long id, long uid) {
    // Aligns to 8 and reserves 16 bytes: one long, 4 padding bytes and a truncated int.
    b.prep(8, 16);
    b.putLong(uid);
    b.pad(4);
    b.putInt((int) id);
    return b.offset();
  }
}
