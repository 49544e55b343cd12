package pool

/**
 * One slot of PushService's pool variant.
 */
class PoolEntry(@JvmField var value: Any? = null)
