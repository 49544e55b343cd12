// Stand-in for a plugin's method-call result that answers through another result under an invented name
// (DispatchTask kinds 4 and 7, which nothing here builds; also their constructor's ReplyTarget).
package app.messaging

import io.flutter.plugin.common.MethodChannel

interface ProductDetails : MethodChannel.Result {
    val delegate: Any?
}
