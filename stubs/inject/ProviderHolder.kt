// Stand-ins for a dependency holder and its value under invented names.
package inject

class ProviderHolder<T>(@JvmField val value: T)
