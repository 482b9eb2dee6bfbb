/*
 * Shows the pending productConfig once and clears it; any failure, including a null field, is
 * swallowed.
 */
package unnamed;

final class DialogShowAction implements ReadyCallback {
    @Override
    public void onReady() {
        try {
            CmapApplication.productConfig.show();
            CmapApplication.productConfig = null;
        } catch (Throwable t) {}
    }
}
