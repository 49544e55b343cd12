/*
 * Empty final class; PayStatus exposes one instance as its Companion.
 */
package payment;

public final class ResultCompanion {
}
