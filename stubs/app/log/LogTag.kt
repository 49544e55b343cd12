// Stand-in for the Facebook SDK's error report handler under an invented name: the crash shield's key.
package app.log

class LogTag
