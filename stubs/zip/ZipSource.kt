// Stand-in for the library zip source that MeshUnzipLoader reads.
package zip

open class ZipSource
