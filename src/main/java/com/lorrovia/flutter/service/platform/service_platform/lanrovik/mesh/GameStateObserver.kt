/*
 * Wraps a plain function as an Observer: onChanged casts target to one of four callback types,
 * chosen by kind, and forwards the value. As a FunctionAdapter it exposes target as its delegate,
 * so equals and hashCode compare wrappers by the wrapped function.
 */
package com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh

import androidx.lifecycle.Observer
import app.joy.OpenWebGameCallback
import kotlin.jvm.internal.FunctionAdapter
import app.webgame.GameWebLauncher
import webgame.WebGameStateCallback

internal class GameStateObserver(private val kind: Int, private val target: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = target

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (target as MeshLaunchCallback).invoke(value)
            1 -> (target as WebGameStateCallback).invoke(value)
            2, 3 -> (target as GameWebLauncher).invoke(value)
            else -> (target as OpenWebGameCallback).invoke(value)
        }
    }

    /**
     * Equality ignores kind: any Observer that is also a FunctionAdapter with the same delegate
     * counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
