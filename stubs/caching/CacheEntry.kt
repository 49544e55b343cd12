// Stand-in for minidns's CachedDnsQueryResult under an invented name: the cached response.
package caching

class CacheEntry(@JvmField val value: Any?)
