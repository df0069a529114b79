// Stand-in for the pre-AndroidX support library's LruCache (not served on Maven Central), which the job queue's
// persistent queue caches its queries in: the same cache under its AndroidX name.
package android.support.v4.util;

public class LruCache<K, V> extends androidx.collection.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
