package app.codegen.ops;

import io.objectbox.flatbuffers.FlatBufferBuilder;
import io.objectbox.flatbuffers.Struct;

// Writes a 16-byte, 8-aligned struct inline and returns its offset.
public final class BitFieldWriter extends Struct {
  public static int extractBits(FlatBufferBuilder b, long v1, long v2) {
    // Aligns to 8 and reserves 16 bytes: one long, 4 padding bytes and a truncated int.
    b.prep(8, 16);
    b.putLong(v2);
    b.pad(4);
    b.putInt((int) v1);
    return b.offset();
  }
}
