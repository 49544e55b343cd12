package records;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Public key bytes of a DNSKEY record, as the app.dnssec algorithms read them.
 */
public final class DnsKey {
   public final byte[] rawKey;

   public DnsKey(byte[] rawKey) {
      this.rawKey = rawKey;
   }

   // a fresh stream over the key bytes on every call
   public DataInputStream openStream() {
      // Each caller reads from byte 0 with its own position; the key array is not copied.
      return new DataInputStream(new ByteArrayInputStream(this.rawKey));
   }
}
