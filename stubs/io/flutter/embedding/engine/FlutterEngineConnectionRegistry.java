// Stand-in for Flutter's plugin registry of an engine (FlutterEngineConnectionRegistry): attaches
// each added plugin to the engine, and ActivityAware plugins to the attached activity.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import java.util.HashMap;

public class FlutterEngineConnectionRegistry {
    public final HashMap<Class<? extends FlutterPlugin>, FlutterPlugin> pluginsByClass = new HashMap<>();
    private final FlutterPlugin.FlutterPluginBinding pluginBinding;
    private ActivityPluginBinding activityBinding;

    public FlutterEngineConnectionRegistry(FlutterPlugin.FlutterPluginBinding pluginBinding) {
        this.pluginBinding = pluginBinding;
    }

    public void add(FlutterPlugin plugin) {
        if (pluginsByClass.containsKey(plugin.getClass())) {
            return;
        }
        pluginsByClass.put(plugin.getClass(), plugin);
        plugin.onAttachedToEngine(pluginBinding);
        if (plugin instanceof ActivityAware && activityBinding != null) {
            ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
    }

    /**
     * A second attach skips detaching the earlier activity, which Flutter's registry does first.
     */
    public void attachToActivity(Activity activity) {
        activityBinding = new ActivityPluginBinding(activity);
        for (FlutterPlugin plugin : pluginsByClass.values()) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }
    }

    /**
     * Notifies plugins even with no activity attached, unlike Flutter's registry, which only logs
     * an error then.
     */
    public void detachFromActivity() {
        for (FlutterPlugin plugin : pluginsByClass.values()) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
        }
        activityBinding = null;
    }
}
