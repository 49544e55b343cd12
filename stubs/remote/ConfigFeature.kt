// Stand-in for Facebook's gatekeeper-backed feature class, used as a crash-shield key.
package remote

class ConfigFeature
