/*
 * Click listener for one album grid item. A tap asks the owning fragment's click handler to show
 * that item's image, passing the fragment's analytics tag.
 */
package unnamed;

import android.view.View;

import mc.bluewave.cmap.models.Item;

class AlbumItemClickListener
        implements View.OnClickListener {

    final AlbumFragment owner;
    final Item item;

    AlbumItemClickListener(final AlbumFragment owner,
                           final Item item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.clickHandler.showImageFragment(item, owner.analyticTag);
    }
}
