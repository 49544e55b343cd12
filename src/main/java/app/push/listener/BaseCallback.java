/*
 * Empty base interface; ProviderCallback and TokenListener extend it without adding members.
 */
package app.push.listener;

public interface BaseCallback {
}
