// Stand-in for a library's payload type under an invented name.
package app.typed

interface Payload
