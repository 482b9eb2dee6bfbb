// Stand-in for the download manager library's retry policy: the time allowed to connect and read,
// and how many times a download that failed on the network is tried again, each with a longer time.
package unnamed;

public class RetryPolicy {

    private static final int DEFAULT_TIMEOUT_MS = 25000;
    private static final int DEFAULT_MAX_RETRIES = 1;
    private static final float DEFAULT_BACKOFF_MULTIPLIER = 1f;

    private final int maxRetries;
    private final float backoffMultiplier;
    private int currentTimeoutMs;
    private int notificationCount;

    public RetryPolicy() {
        this.currentTimeoutMs = DEFAULT_TIMEOUT_MS;
        this.maxRetries = DEFAULT_MAX_RETRIES;
        this.backoffMultiplier = DEFAULT_BACKOFF_MULTIPLIER;
    }

    int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    /** Counts a failed attempt; true when another attempt is allowed (with the timeout grown). */
    boolean retry() {
        if (notificationCount >= maxRetries)
            return false;
        notificationCount++;
        currentTimeoutMs += (int) (currentTimeoutMs * backoffMultiplier);
        return true;
    }
}
