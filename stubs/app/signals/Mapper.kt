// Stand-in for a library function type under an invented name.
package app.signals

interface Mapper
