package app.bridge

/** One rollout assignment kept by crashlytics.RolloutAssignmentStore, made with kind 13. */
class RolloutEntry(kind: Int)
