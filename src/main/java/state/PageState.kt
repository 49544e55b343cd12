package state

/** Posted by a game's page to its view model's state: the page has loaded (or its JS says it is ready). */
enum class PageState { STATE_LOADED }
