package app.platform

/** What ViewModelFactory builds a view model from: the constructor's parameter types and the arguments in the same order. */
interface ViewModelDependencies {
    /**
     * types must line up with args, one type per argument.
     */
    fun types(): List<Class<*>>

    fun args(): List<Any?>
}
