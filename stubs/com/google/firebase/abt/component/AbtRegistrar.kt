// Stand-in for Firebase A/B Testing's AbtRegistrar: the component factory, which here builds an empty component.
package com.google.firebase.abt.component

import components.ComponentContainer

object AbtRegistrar {
    @JvmStatic
    fun createComponent(container: ComponentContainer): Any = Any()
}
