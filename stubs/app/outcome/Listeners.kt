// Stand-ins for Play services' task listeners under invented names.
package app.outcome

interface SuccessListener {
    fun onSuccess(obj: Any?)
}

interface FailureListener {
    fun onFailure(e: Exception)
}
