// Stand-in for a futures library's class under an invented name: the completer a sign-in result is
// set on (u3d8e_2.ᄅ), awaited by the caller.
package u4150

import huawei.result.HuaweiApiResult
import kotlinx.coroutines.CompletableDeferred

class u3d8e_2 {
    val result = CompletableDeferred<HuaweiApiResult>()

    fun ᄅ(value: HuaweiApiResult) {
        result.complete(value)
    }
}
