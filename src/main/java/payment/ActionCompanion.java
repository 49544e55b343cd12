/*
 * Empty final class; ProductType exposes one instance as its Companion.
 */
package payment;

public final class ActionCompanion {
}
