// Stand-in for Tink's AesCtrHmacAeadParameters.Builder (kind picks the merged role): AES, HMAC and tag sizes, hash, variant; ᄅ builds.
// Also Play Billing's logging transport (䀁 schedules an event).
package io.flutter.plugins.videoplayer

import aead.Variant

class u97e_2(val kind: Int) {
    var 㓔: Int? = null
    var ⳓ: Int? = null
    var ぐ: Int? = null
    var 䃎: Any? = null
    var ᜉ: Variant? = null

    /**
     * ᄅ skips Tink's build() checks and returns the builder itself.
     */
    fun ᄅ(): u97e_2 = this

    // As a plugin binding (MeshTask kind 3): the application context.
    var context: android.content.Context? = null
    fun ᄗ(): android.content.Context = context!!

    // As datatransport's scheduler Provider (MessageBridge.get): nothing is provided here.
    fun get(): Any? = null

    // As Play Billing's logging transport (CallbackHolder.logBillingEvent): schedules on the datatransport
    // Transport it holds, which throws when none was made.
    var transport: com.google.android.datatransport.Transport<Any?>? = null
    fun 䀁(event: com.google.android.datatransport.Event<Any?>, callback: com.google.android.datatransport.TransportScheduleCallback) =
        transport!!.schedule(event, callback)
}
