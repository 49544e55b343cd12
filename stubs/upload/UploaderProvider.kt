// Stand-in for datatransport's uploader Provider.
package upload

interface UploaderProvider {
    fun get(): Any?
}
