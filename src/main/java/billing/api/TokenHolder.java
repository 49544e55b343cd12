/*
 * Mutable holder for a single token string, with no behavior.
 */
package billing.api;

public final class TokenHolder {

    public String token;
}
