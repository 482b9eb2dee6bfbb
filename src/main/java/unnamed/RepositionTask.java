/*
 * Runnable posted by BasePopup.updatePosition; it moves the window to anchorView and keeps its
 * current size, since -1 leaves width and height unchanged.
 */
package unnamed;

class RepositionTask implements Runnable {
    final BasePopup owner;

    RepositionTask(BasePopup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.popupWindow.update(this.owner.anchorView, -1, -1);
    }
}
