/*
 * Checks that MessageBridge of kind 10, used as a ViewModelProvider factory, builds the requested
 * view model by passing its app id, language and user id, in that order, to a three-String
 * constructor. It also checks that the factory reports those three String types as its
 * dependencies.
 */
package app.bridge2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.junit.Assert.assertEquals
import org.junit.Test

class MessageBridgeFactoryTest {
    class ThreeStrings(val appId: String, val language: String, val userId: String) : ViewModel()

    @Test
    fun kind10BuildsTheViewModelFromAppIdLanguageAndUserId() {
        val factory = MessageBridge("app1", "en", "u7", 10)
        /**
         * The key only names the slot in the store; the class decides what the factory builds.
         */
        val vm = ViewModelProvider(ViewModelStore(), factory).get("LanroVikFragmentKey", ThreeStrings::class.java)
        assertEquals(listOf("app1", "en", "u7"), listOf(vm.appId, vm.language, vm.userId))
        assertEquals(listOf(String::class.java, String::class.java, String::class.java), factory.getDependencies())
    }
}
