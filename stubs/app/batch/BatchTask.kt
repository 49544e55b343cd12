// Stand-in for a batching sink under an invented name.
package app.batch

class BatchTask(@JvmField val sink: Sink) {
    interface Sink {
        fun deliver(batch: ArrayList<*>)
    }
}
