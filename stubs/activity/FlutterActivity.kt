// Stand-in for Flutter's FlutterActivity (the files name it activity.FlutterActivity), as a
// FragmentActivity: creates the engine, lets the subclass configure it, then attaches the
// engine's plugins to this activity.
package activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import engine.EvaPlayerMode

open class FlutterActivity : FragmentActivity() {
    class State {
        var flutterEngine: EvaPlayerMode? = null
        var isEnginePrepared = false
    }

    class EngineHolder {
        val state = State()
    }

    val engineHolder = EngineHolder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val engine = EvaPlayerMode(this)
        engineHolder.state.flutterEngine = engine
        configureFlutterEngine(engine)
        engine.plugins.attachToActivity(this)
    }

    open fun configureFlutterEngine(flutterEngine: EvaPlayerMode) {}

    override fun onDestroy() {
        engineHolder.state.flutterEngine?.plugins?.detachFromActivity()
        super.onDestroy()
    }
}
