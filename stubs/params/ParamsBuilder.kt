// Stand-in for Facebook SDK's merged GraphRequest callbacks; kind picks which one.
package params

class ParamsBuilder(val kind: Int)
