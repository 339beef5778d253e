package buffers;

// The app's name for ObjectBox's bundled FlatBuffers builder.
public class BufferBuilder extends io.objectbox.flatbuffers.FlatBufferBuilder {}
