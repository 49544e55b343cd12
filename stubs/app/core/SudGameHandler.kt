// Stand-in for the Sud game's handler (PluginHandler's kind 18 only holds it; the Sud game issue
// brings the real one).
package app.core

open class SudGameHandler
