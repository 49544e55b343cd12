/*
 * Empty final class; Channel exposes one instance as its Companion.
 */
package payment;

public final class VendorCompanion {
}
