// Stand-in for minidns's DnsMessage as the LRU cache reads it, under an invented name: wraps the served
// DnsMessage (its answers' TTLs, receive time, and normalized query as cache key).
package records

import expiry.Expiration
import org.minidns.dnsmessage.DnsMessage

class ExpiringRecord(@JvmField val message: DnsMessage) {
    @JvmField var cacheKey: ExpiringRecord? = null
    @JvmField var minExpiry: Long = -1
    @JvmField val expirations: List<Expiration> = message.answerSection.map { Expiration(it.ttl) }
    @JvmField val baseTimeMillis: Long = message.receiveTimestamp

    constructor(query: ExpiringRecord) : this(query.message.asNormalizedVersion())

    override fun equals(other: Any?) = other is ExpiringRecord && other.message == message
    override fun hashCode() = message.hashCode()
}
