package app.cache;

/**
 * One cached result, stored and returned by a CacheStore under its url.
 */
public class CacheEntry {
}
