// Stand-in for Facebook SDK's exception observer under an invented name.
package app.common

class ExceptionObserver
