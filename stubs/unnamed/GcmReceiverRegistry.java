// A stand-in for the GCM client library's GCMRegistrar.setRetryReceiverClassName: the receiver
// class that GCMBaseIntentService addresses its registration retries to.
package unnamed;

public final class GcmReceiverRegistry {
	private static volatile String receiverClassName;

	private GcmReceiverRegistry() {
	}

	public static void setReceiverClassName(String className) {
		receiverClassName = className;
	}

	public static String getReceiverClassName() {
		return receiverClassName;
	}
}
