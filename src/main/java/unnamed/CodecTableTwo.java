package unnamed;

final class CodecTableTwo {
    static final ByteCodec[] codecs = new ByteCodec[]{
        new EmptyPayloadThree(ByteCodec.encode("")),
        new StandaloneBlob(ByteCodec.encode(""))
    };
}
