// Stand-in for GMS measurement's network upload callback.
package app.bridge

interface UploadCallback {
    fun onUploadResponse(s: String?, i: Int, e: java.io.IOException?, bs: ByteArray?, map: MutableMap<String, MutableList<String>>?)
}
