package rollouts

/** The rollout assignments handed to Crashlytics and how many of them it keeps. */
class RolloutsState(val maxEntries: Int, val assignments: Map<String, Any>)
