package unnamed;

final class EmptyPayloadThree extends PayloadBase {

    EmptyPayloadThree(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] buildPayload() {
        return ByteCodec.encode("");
    }
}
