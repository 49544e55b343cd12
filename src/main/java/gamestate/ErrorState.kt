package gamestate

import state.NavigationEvent

/** An error the dialog shows with a retry: Dart's message and code. */
class ErrorState(val message: String?, val code: Long?) : NavigationEvent()
