package app.engine.lifecycle;

import android.content.Context;

import app.plugin.PluginBinding;

import app.network.MessageDispatcher;

/** Attach and detach hooks for a plugin. */
public interface PluginLifecycle {

  /**
   * Called when the plugin attaches, with its context, binding and message dispatcher.
   */
  void onAttach(Context context, PluginBinding binding, MessageDispatcher messageDispatcher);

  /**
   * Called on detach with the same message dispatcher.
   */
  void onDetach(MessageDispatcher messageDispatcher);
}
