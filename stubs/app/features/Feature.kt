// Stand-in for Facebook SDK's instrument features under invented names.
package app.features

enum class Feature { CrashReport, ErrorReport, AnrReport, CrashShield, ThreadCheck }
