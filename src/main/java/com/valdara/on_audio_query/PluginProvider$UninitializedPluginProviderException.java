package com.valdara.on_audio_query;

/** Exception for not initialized context exception */
public final class PluginProvider$UninitializedPluginProviderException extends Exception {

    /**
     * The message is passed to Exception unchanged and returned by getMessage.
     */
    public PluginProvider$UninitializedPluginProviderException(String message) {
        super(message);
    }
}
