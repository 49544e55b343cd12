// Stand-in for kotlinx.coroutines' Dispatchers under an invented name: ᄅ = Dispatchers.Main.
package u3ad0

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object uaac_2 {
    @JvmField
    val ᄅ: CoroutineDispatcher = Dispatchers.Main
}
