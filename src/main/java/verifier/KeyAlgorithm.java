package verifier;

/**
 * Marks a DNSSEC signature algorithm; app.dnssec.DnssecAlgorithm implements it.
 */
public interface KeyAlgorithm {
}
