package unnamed;

final class CodecTableOne {
    static final ByteCodec[] codecs = new ByteCodec[]{
        new PayloadCodecA(ByteCodec.encode("")),
        new PayloadCodecB(ByteCodec.encode(""))
    };
}
