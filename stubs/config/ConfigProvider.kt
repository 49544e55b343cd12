// Stand-in for datatransport's scheduler-config Provider.
package config

interface ConfigProvider {
    fun get(): Any?
}
