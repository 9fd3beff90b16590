/*
 * Get and put of CacheEntry values keyed by URL string.
 */
package app.storage;

import app.cache.CacheEntry;

public interface CacheStore {

    CacheEntry get(String url);

    void put(String url, CacheEntry result);
}
