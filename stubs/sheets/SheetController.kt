// Stand-in for a library view controller under an invented name that DeferredTask kind 3 refreshes (nothing posts it).
package sheets

fun interface SheetController {
    fun refresh()
}
