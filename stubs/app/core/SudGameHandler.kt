// Stand-in for the Sud MGP SDK's per-feature settings holder (primary: the ASR settings).
package app.core

class SudGameHandler {
    @JvmField var primary: Any? = null
}
