package gamestate

import state.NavigationEvent

/** Loading: the state a game view model starts (and restarts) in. */
class InitialState(val message: String?) : NavigationEvent()
