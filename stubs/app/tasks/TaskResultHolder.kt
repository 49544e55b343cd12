// Stand-ins for Play services task helpers under invented names.
package app.tasks

class TaskResultHolder

interface ValueSource {
    fun compute(): Any?
}
