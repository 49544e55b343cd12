// Stand-in for the client builder of the Play services client API that app/norleria's binder glue belongs to
// (not identified; Play services is not rebuilt): no client is built.
package app.norleria

import com.google.android.gms.common.api.Api

class NorleRiaClientBuilder(val kind: Int) : Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>()
