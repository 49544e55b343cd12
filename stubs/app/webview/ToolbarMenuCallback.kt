// Stand-in for appcompat's ToolbarActionBar (its decor toolbar, the toolbar's menu view and the window callback
// are private there) under an invented name, for CallbackHolder's toolbar menu role.
package app.webview

import actionmenu.ActionMenuView
import android.view.Window

class ToolbarMenuCallback(@JvmField val decor: Decor, @JvmField val windowCallback: Window.Callback) {
    class Decor(@JvmField val toolbar: Toolbar)

    class Toolbar(@JvmField val menuView: ActionMenuView?)
}
