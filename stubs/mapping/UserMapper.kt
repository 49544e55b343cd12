// Stand-in for the firebase_auth plugin's user mapping under an invented name: the user's details
// as Dart reads them.
package mapping

import account.AuthUser

object UserMapper {
    @JvmStatic
    fun mapUser(user: AuthUser): Any = listOf(user.uid)
}
