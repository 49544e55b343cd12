// Stand-in for the library loader built over a zip source.
package mesh

import zip.ZipSource

class MeshUnzipLoader(val source: ZipSource)
