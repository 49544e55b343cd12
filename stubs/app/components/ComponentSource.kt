// Stand-in for Firebase components' ComponentFactory under an invented name.
package app.components

import components.ComponentContainer

interface ComponentSource {
    fun getComponents(scope: ComponentContainer): Any
}
