package unnamed;

/**
 * A listener that is handed a page index.
 */
public interface PageSelectionListener {

    /**
     * @param index the index being reported
     */
    void onPageSelected(int index);
}
