// Stand-in for a library's JS-evaluation result under an invented name (resultCode 0 = success).
package result

class JavaScriptFunction(val resultCode: Int)
