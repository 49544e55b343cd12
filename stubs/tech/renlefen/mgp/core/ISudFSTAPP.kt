// Stand-in for the Sud MGP SDK's ISudFSTAPP: the app's handle on a loaded game.
package tech.renlefen.mgp.core

import android.view.View

interface ISudFSTAPP {
    fun getGameView(): View
    fun notifyStateChange(state: String, dataJson: String, listener: ISudListenerNotifyStateChange?)
    fun destroyMG(): Boolean
}
