/*
 * Sorts Item objects in ascending order of getItemOrder through a raw Comparator whose arguments
 * are cast to Item.
 */
package unnamed;

import java.util.Comparator;

import mc.bluewave.cmap.models.Item;

class ItemOrderComparator implements Comparator
{
    final ItemCache outer;
    
    ItemOrderComparator(final ItemCache itemCache) {
        super();
        this.outer = itemCache;
    }
    
    /**
     * For example, orders 2 and 5 give -1, orders 5 and 2 give 1, and equal orders give 0.
     */
    public int compareItemOrder(final Item item, final Item item2) {
        try {
            if (item.getItemOrder() < item2.getItemOrder()) {
                return -1;
            }
            if (item.getItemOrder() > item2.getItemOrder()) {
                return 1;
            }
        }
        catch (Exception ex) {}
        // Items whose order cannot be read are treated as equal
        return 0;
    }
    
    @Override
    public int compare(final Object o, final Object o2) {
        return this.compareItemOrder((Item)o, (Item)o2);
    }
}
