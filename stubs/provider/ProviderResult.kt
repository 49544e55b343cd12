// Stand-in for a provider's result under an invented name.
package provider

import state.ProviderState

class ProviderResult(val state: ProviderState)
