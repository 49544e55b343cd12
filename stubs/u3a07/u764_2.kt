// Stand-in for kotlinx.coroutines' main dispatcher under an invented name.
package u3a07

import kotlinx.coroutines.Dispatchers

object u764_2 {
    val 㨲 get() = Dispatchers.Main
}
