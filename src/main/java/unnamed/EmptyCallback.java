package unnamed;

// Callback implementation without any behaviour of its own
final class EmptyCallback implements Callback {
}
