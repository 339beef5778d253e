package buffers;

// The app's name for ObjectBox's bundled FlatBuffers struct base.
public class BufferStruct extends io.objectbox.flatbuffers.Struct {}
