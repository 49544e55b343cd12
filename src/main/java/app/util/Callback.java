package app.util;

/* Callback hook:
 * Takes an Object parameter and returns nothing.
 */
public interface Callback {

    /**
     * Called with whatever object the caller supplies, possibly null.
     */
    void accept(Object obj);  // Basic function to receive objects
}
