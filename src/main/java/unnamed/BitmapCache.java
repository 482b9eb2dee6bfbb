/*
 * LRU bitmap cache whose capacity counts kilobytes rather than entries.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

final class BitmapCache extends LruCache<String, Bitmap> {
    BitmapCache(int maxSize) {
        super(maxSize);
    }

    /**
     * Each entry's size is its byte count in whole KB by integer division. A 1920x1080 ARGB_8888
     * bitmap is 8,294,400 bytes, so it counts as 8100, and a bitmap under 1024 bytes counts as 0.
     */
    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount() / 1024;
    }
}
