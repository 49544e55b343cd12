// What a view model is built from: the constructor's parameter types and the String arguments in the same order; as a factory it builds the model reflectively.
package inject

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

interface InstanceProvider : ViewModelProvider.Factory, app.platform.ViewModelDependencies {
    fun getDependencies(): List<Class<*>>

    fun getStorageKeys(): List<String>

    override fun types(): List<Class<*>> = getDependencies()

    override fun args(): List<Any?> = getStorageKeys()

    /**
     * getConstructor needs a public constructor whose parameter types match types() exactly, or it
     * throws NoSuchMethodException. args must match in count and order.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(*types().toTypedArray()).newInstance(*args().toTypedArray())
}
