// Stand-in for a futures library's await under an invented name: suspends until the completer is set.
package hms

import huawei.result.HuaweiApiResult
import u4150.u3d8e_2

suspend fun u3d8e_2.await(): HuaweiApiResult = result.await()
