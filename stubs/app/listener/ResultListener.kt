// Stand-in for a Facebook SDK callback under an invented name.
package app.listener

interface ResultListener
