package app.service

/** The app's service locator: one implementation per interface, or none. */
object ServiceRegistry {
    private val services = HashMap<Class<*>, Any>()

    fun <T : Any> register(type: Class<T>, service: T) {
        services[type] = service
    }

    /**
     * The unchecked cast holds because register stores each service under its own type.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getService(type: Class<T>): T? = services[type] as T?

    fun <T> load(type: Class<T>): T? = getService(type)

    fun <T> get(type: Class<T>): T? = getService(type)
}
