// Stand-in for firebase_messaging's argument map (a HashMap).
package maps

class CompactMap(n: Int) : HashMap<String, Any?>(if (n > 0) n else 16)
