/*
 * Wraps one MessageDigest looked up by name; getInstance throws NoSuchAlgorithmException if no
 * installed provider offers it.
 */
package app.dnssec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestHolder {
   public final MessageDigest digest;

   public DigestHolder(String digestName) throws NoSuchAlgorithmException {
      this.digest = MessageDigest.getInstance(digestName);
   }
}
