package app.cache.file;

/**
 * Base of the file caches (SizeLimitedCache limits its size).
 */
public abstract class BaseCache {
}
