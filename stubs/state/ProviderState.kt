// Stand-in for a provided state under an invented name.
package state

class ProviderState
