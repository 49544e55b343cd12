/*
 * Base for per-algorithm DNSSEC signature checking. The constructor resolves a KeyFactory by key
 * algorithm name and confirms that a Signature exists for the given name, but keeps only that
 * name. Subclasses turn a record's raw signature into the bytes Signature.verify expects, and
 * decode a DNSKEY's raw bytes into a PublicKey built by that KeyFactory.
 */
package app.dnssec;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;

import org.minidns.dnssec.DnssecValidationFailedException;

import records.DnsKey;
import records.DnsSignature;
import verifier.KeyAlgorithm;

public abstract class DnssecAlgorithm implements KeyAlgorithm {
   public final KeyFactory keyFactory;
   public final String signatureAlgorithm;

   public DnssecAlgorithm(String keyAlgorithmName, String signatureAlgorithmName) throws NoSuchAlgorithmException {
      this.keyFactory = KeyFactory.getInstance(keyAlgorithmName);
      this.signatureAlgorithm = signatureAlgorithmName;
      // fails early if the signature algorithm is unavailable
      Signature.getInstance(signatureAlgorithmName);
   }

   public abstract byte[] encodeSignature(DnsSignature rawSignature) throws DnssecValidationFailedException.DataMalformedException;

   public abstract PublicKey decodeKey(DnsKey key) throws DnssecValidationFailedException.DataMalformedException,
         DnssecValidationFailedException.DnssecInvalidKeySpecException;
}
