// Stand-in for AgentWeb's permission handler under an invented name: the owning activity (㨲), its WebView (ᄅ),
// and the permissions asked (ㅣ); ᚻ and ἶ hold a pending request and its callback.
package com.google.crypto.tink.internal

class ud7d_2 {
    @JvmField var ㅣ: MutableSet<*>? = null
    @JvmField var ᚻ: Any? = null
    @JvmField var ἶ: Any? = null
    @JvmField var 㨲: Any? = null
    @JvmField var ᄅ: Any? = null
}
