// Stand-in for Firebase components' ComponentFactory: creates a component from the container.
package service

import components.ComponentContainer

interface ServiceCallback {
    fun createComponents(container: ComponentContainer): Any
}
