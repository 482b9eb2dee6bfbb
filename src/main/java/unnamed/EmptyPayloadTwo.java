package unnamed;

final class EmptyPayloadTwo extends PayloadBase {

    EmptyPayloadTwo(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] buildPayload() {
        return ByteCodec.encode("");
    }
}
