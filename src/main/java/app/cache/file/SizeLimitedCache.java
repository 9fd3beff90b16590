package app.cache.file;

/**
 * Cache limited by a positive maximum size.
 */
public class SizeLimitedCache extends BaseCache {

    public final long maxSize;

    public SizeLimitedCache(long maxSize) {

        // Zero or negative sizes fail here, so maxSize is always positive.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }

        this.maxSize = maxSize;
    }
}
