package app.engine.lifecycle;

import android.content.Context;

import app.plugin.PluginBinding;

import app.network.NetworkState;

/** Attach and detach hooks for a plugin. */
public interface PluginLifecycle {

  /**
   * Called when the plugin attaches, with its context, binding and network state.
   */
  void onAttach(Context context, PluginBinding api, NetworkState messageDispatcher);

  /**
   * Called on detach with the same network state object.
   */
  void onDetach(NetworkState messageDispatcher);
}
