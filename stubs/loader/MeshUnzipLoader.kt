// Stand-in for Play services' client builders under an invented name (merged; kind 9 builds the SMS
// Retriever client): Play services is not rebuilt, so no client is built.
package loader

import com.google.android.gms.common.api.u3a32_2

class MeshUnzipLoader(val kind: Int) : u3a32_2()
