package state

/** A game view model's state, posted to stateLiveData: InitialState (loading), ErrorState (error), Ready (open the page), Closed. */
abstract class NavigationEvent {
    /** The token (and for mesh the game files) are there: the game fragment opens its page. */
    object Ready : NavigationEvent()

    /** The page asked to close the game. */
    object Closed : NavigationEvent()
}
