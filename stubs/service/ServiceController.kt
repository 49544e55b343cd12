// Stand-in for a background-service controller under an invented name.
package service

interface ServiceController {
    fun startService()
}
