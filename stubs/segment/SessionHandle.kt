// Stand-in for a media3 segment under an invented name.
package segment

class SessionHandle
