// Stand-in for the client builder of the Play services client API that app/norleria's binder glue belongs to
// (not identified; Play services is not rebuilt): no client is built.
package app.norleria

import com.google.android.gms.common.api.u3a32_2

class NorleRiaClientBuilder(val kind: Int) : u3a32_2()
