// Stand-in for the helper that encodes ids for Dart: the id with its dashes removed.
package api

object FlutterApiHost {
    @JvmStatic
    fun encode(id: String): String = id.replace("-", "")
}
