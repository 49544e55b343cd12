// Stand-in for Facebook SDK's request batch under an invented name.
package app.sdk

import sdk.GraphRequest

class RequestBatch(val requests: List<GraphRequest>)
