// Stand-in for Firebase datatransport's TransportContext builder under an invented name.
package app.transport

import com.google.android.datatransport.Priority

object TransportContextFactory {
    class Builder {
        private var backendName: String? = null
        var priority: Priority? = null
        var extras: ByteArray? = null

        fun setBackendName(name: String?) { backendName = name }

        /**
         * This stub checks nothing, unlike datatransport, which throws IllegalStateException when
         * the backend name is missing.
         */
        fun build(): Any = Triple(backendName, priority, extras)
    }

    @JvmStatic
    fun create() = Builder()
}
