/*
 * Interface whose single constant exposes the Holder singleton to implementers.
 */
package payment;

public interface Constants {
    Holder holder = Holder.instance;
}
