// Stand-in for a library type under an invented name that app.session2.SessionHolder keeps as its
// config; no member of it is called.
package networking

interface NetworkRequester
