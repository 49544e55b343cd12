// Stand-in for the Sud MGP SDK's game-list request under an invented name: its listener
// (app.bridge.DispatchTask kind 2, which nothing here builds).
package app.catalog

class GameListRequest(@JvmField val listener: Any?)
