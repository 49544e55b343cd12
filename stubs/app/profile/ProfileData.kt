// Stand-in for Facebook SDK's Profile under an invented name.
package app.profile

import android.net.Uri

data class ProfileData(
    val id: String,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val name: String?,
    val linkUri: Uri?,
    val pictureUri: Uri?,
)
