// Stand-in for Crashlytics' user metadata under an invented name (DispatchTask kind 5, which nothing here
// builds): the user id's marked reference and the store the metadata is written to.
package app.channel

import java.util.concurrent.atomic.AtomicMarkableReference

class ChannelHolder(@JvmField val client: Any?) {
    @JvmField val ref = AtomicMarkableReference<String?>(null, false)
}
