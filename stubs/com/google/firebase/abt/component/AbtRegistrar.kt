// Stand-in for Firebase A/B Testing's AbtRegistrar: the component factory (㨲), which here builds an empty component.
package com.google.firebase.abt.component

import components.ComponentContainer

object AbtRegistrar {
    @JvmStatic
    fun 㨲(container: ComponentContainer): Any = Any()
}
