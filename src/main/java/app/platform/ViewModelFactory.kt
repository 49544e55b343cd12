/*
 * Creates any ViewModel by reflection, calling the public constructor whose parameter types match
 * dependencies.types(), with dependencies.args() passed in the same order.
 */
package app.platform

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private val dependencies: ViewModelDependencies) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return try {
            // Types and args must line up by position. A missing constructor, a count mismatch or
            // a throwing constructor is rethrown as RuntimeException.
            modelClass.getConstructor(*dependencies.types().toList().toTypedArray())
                .newInstance(*dependencies.args().toTypedArray())
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
