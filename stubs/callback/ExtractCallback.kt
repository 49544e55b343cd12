// Stand-in for the Sud MGP SDK's extraction callback.
package callback

interface ExtractCallback {
    fun onExtracted(success: Boolean, path: String)
}
