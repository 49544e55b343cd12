/*
 * Checks LruCacheStats' lookup. Keys are normalized so that an answer cached for one query id is
 * found for another. An entry expires once the shortest TTL among its records has passed since it
 * was received, and toString reports usage, hits, misses and expiries. query() builds an A
 * question for example.org with a given id. answer() builds a response received a given number of
 * milliseconds ago, with one A record per TTL.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.minidns.dnsmessage.DnsMessage;
import org.minidns.dnsmessage.Question;
import org.minidns.record.A;
import org.minidns.record.Record;

import caching.CacheEntry;
import records.ExpiringRecord;

public class LruCacheStatsTest {
    private static ExpiringRecord query(int id) {
        return new ExpiringRecord(DnsMessage.builder().setId(id)
                .setQuestion(new Question("example.org", Record.TYPE.A)).build());
    }

    /**
     * The receive time is set in the past, with TTLs in seconds: received 60_000 ms ago, a 30 s
     * TTL ran out 30 s ago.
     */
    private static CacheEntry answer(long receivedAgoMillis, long... ttls) {
        DnsMessage.Builder response = DnsMessage.builder().setQuestion(new Question("example.org", Record.TYPE.A))
                .setReceiveTimestamp(System.currentTimeMillis() - receivedAgoMillis);
        for (long ttl : ttls) {
            response.addAnswer(new Record<>("example.org", Record.TYPE.A, Record.CLASS.IN, ttl, new A("192.0.2.1"), false));
        }
        return new CacheEntry(new ExpiringRecord(response.build()));
    }

    @Test
    public void countsHitsMissesAndExpiriesByTheShortestTtl() {
        LruCacheStats stats = new LruCacheStats();
        ExpiringRecord first = query(5);
        // An empty cache gives the first miss.
        assertNull(stats.get(first));

        // Another query id normalizes to the same key.
        CacheEntry fresh = answer(10_000, 300, 30);
        stats.cache.put(first.cacheKey, fresh);
        assertSame(fresh, stats.get(query(9)));

        // Received 60 s ago: the 30 s answer has run out, though the 300 s one has not.
        stats.cache.put(first.cacheKey, answer(60_000, 300, 30));
        // An expired entry counts both as a miss and as an expiry, and is dropped: hits=1,
        // misses=2, expires=1, usage 0 out of 512.
        assertNull(stats.get(query(9)));
        assertEquals("LRUCache{usage=0/512, hits=1, misses=2, expires=1}", stats.toString());

        // No answers: no TTL runs out.
        CacheEntry empty = answer(60_000);
        stats.cache.put(first.cacheKey, empty);
        // With no records there is no TTL, so the entry is returned as it is.
        assertSame(empty, stats.get(query(9)));
    }
}
