package unnamed;

final class EmptyPayloadOne extends PayloadBase {

    EmptyPayloadOne(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] buildPayload() {
        return ByteCodec.encode("");
    }
}
