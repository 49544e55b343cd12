package app.bridge

/** One rollout assignment (its key and value) kept by crashlytics.RolloutAssignmentStore, made with kind 13. */
class RolloutEntry(kind: Int, val key: String, val value: String)
