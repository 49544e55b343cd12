// Stand-in for a library listener type under an invented name.
package app.notify

interface Notifier
