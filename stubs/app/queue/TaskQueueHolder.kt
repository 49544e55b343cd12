// Stand-ins under invented names for a provided task queue holder and the module that holds it (app.bridge.CapabilityMapper
// kind 14; no job builds them).
package app.queue

class TaskQueueHolder

class TaskQueueModule(@JvmField val queueHolder: TaskQueueHolder)
