// Stand-in for Firebase Auth's entry point (not served); PluginHandler only passes it on.
package com.google.firebase.auth

class FirebaseAuth
