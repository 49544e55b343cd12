// Stand-in for the Sud MGP SDK's download callback context under an invented name: what a core download
// hands back to its listener unchanged (DispatchTask kind 0).
package app.download

class DownloadCallbackContext
