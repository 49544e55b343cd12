// Stand-in for a media3 loader's initialization flag under an invented name.
package guard

object Guard {
    @JvmField val lock = Any()
    @JvmField var initialized = false
}
