// Stand-in for the Sud MGP SDK's loading stages.
package app.ui

enum class LoadStage { LoadPackage }
