package buffers;

// The app's name for ObjectBox's bundled FlatBuffers table base.
public class BufferTable extends io.objectbox.flatbuffers.Table {}
