// Stand-in for a Play services task listener that PluginHandler's kind 18 registers (a Sud game
// role that nothing here builds).
package callbacks

class TaskResultListener(val owner: Any?, val kind: Int)
