/*
 * Keeps an LRU map of cached entries keyed by each record's lazily created cacheKey, and counts
 * hits, misses and expirations. get looks up the entry under the object's lock and computes the
 * cached record's earliest expiry once. The entry counts as live only while baseTimeMillis plus
 * that expiry in milliseconds has not passed; an expired entry is evicted and counted. toString
 * reports the map size against a fixed 512, followed by the three counters.
 */
package app.cache;

import java.util.Iterator;
import java.util.List;

import records.ExpiringRecord;

import expiry.Expiration;

import lru.LruMap;

import unnamed.MiscUtils;

import caching.CacheEntry;

public final class LruCacheStats {
    /**
     * The counters are only changed inside get's synchronized block, and an expired lookup raises
     * both misses and expires.
     */
    public long misses = 0;
    public long expires = 0;
    public long hits = 0;
    public final LruMap cache = new LruMap(Math.min(642, 11), 0.75f, true, 1);

    @Override
    public final String toString() {
        return MiscUtils.appendLong(new StringBuilder("LRUCache{usage=").append(this.cache.size()).append("/").append(512).append(", hits=").append(this.hits).append(", misses=").append(this.misses).append(", expires="), this.expires, "}");
    }

    public final caching.CacheEntry get(ExpiringRecord record) {
        ExpiringRecord cachedRecord;
        CacheEntry entry;
        if (record.cacheKey == null) {
            // The key is built once per record and reused on later calls instead of being rebuilt
            // for every lookup.
            record.cacheKey = new ExpiringRecord(record);
        }
        ExpiringRecord key = record.cacheKey;
        synchronized (this) {
            entry = (CacheEntry) this.cache.get(key);
            if (entry == null) {
                this.misses++;
            } else {
                cachedRecord = (ExpiringRecord) entry.value;
                long min = cachedRecord.minExpiry;
                // A negative value means the minimum expiry has not been computed yet
                if (min < 0) {
                    cachedRecord.minExpiry = Long.MAX_VALUE;
                    Iterator<Expiration> it = ((List<Expiration>) cachedRecord.expirations).iterator();
                    while (it.hasNext()) {
                        Expiration expiration = it.next();
                        cachedRecord.minExpiry = Math.min(cachedRecord.minExpiry, expiration.expiresAtSeconds);
                    }
                    min = cachedRecord.minExpiry;
                }
                // Converts seconds to milliseconds; a minimum expiry of 30 gives 30000. An empty
                // list's MAX_VALUE stays MAX_VALUE rather than overflowing.
                long minExpiryMillis = min > Long.MAX_VALUE / 1000 ? Long.MAX_VALUE : min * 1000;
                // Clamping before the addition keeps the sum at most Long.MAX_VALUE. Base 1,000
                // with an expiry of 30000 gives 31,000, which is compared against the current
                // time. An unbounded expiry yields MAX_VALUE, which never expires.
                if (Math.min(minExpiryMillis, Long.MAX_VALUE - cachedRecord.baseTimeMillis) + cachedRecord.baseTimeMillis >= System.currentTimeMillis()) {
                    this.hits++;
                } else {
                    this.misses++;
                    this.expires++;
                    this.cache.remove(key);
                    entry = null;
                }
            }
        }
        return entry;
    }
}
