package unnamed;

import android.graphics.Bitmap;

final class BitmapCache extends LruCache<String, Bitmap> {
    BitmapCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount() / 1024;
    }
}
