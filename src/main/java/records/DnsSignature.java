package records;

/**
 * Signature bytes of an RRSIG record, as the app.dnssec algorithms read them.
 */
public final class DnsSignature {
   public final byte[] data;

   public DnsSignature(byte[] data) {
      // The array is kept as given, so the caller's later changes show through data.
      this.data = data;
   }
}
