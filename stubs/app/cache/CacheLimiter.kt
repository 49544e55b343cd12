// Stand-in for Facebook SDK's token cache under an invented name: its kind.
package app.cache

class CacheLimiter(val kind: Int)
