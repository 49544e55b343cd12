// Stand-in for Play services' client builders under an invented name (merged; kind 9 builds the SMS
// Retriever client): Play services is not rebuilt, so no client is built.
package loader

import com.google.android.gms.common.api.Api

class MeshUnzipLoader(val kind: Int) : Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>()
