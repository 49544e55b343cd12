package app.core

import app.platform.ViewModelDependencies

/** JoyGameViewModel's constructor inputs: appId, userId, gameId and the optional room id. */
class JoyLaunchParams(val appId: String, val userId: String, val gameId: String, val roomId: String?) :
    ViewModelDependencies {
    /**
     * Four String types in args order; roomId may be null, which a String parameter accepts.
     */
    override fun types(): List<Class<*>> = listOf(String::class.java, String::class.java, String::class.java, String::class.java)

    override fun args(): List<Any?> = listOf(appId, userId, gameId, roomId)
}
