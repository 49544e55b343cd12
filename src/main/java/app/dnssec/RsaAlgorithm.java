/*
 * RSA support. Signatures need no re-encoding, so encodeSignature returns a copy of the raw bytes.
 * decodeKey splits the DNSKEY key data into a length header, the exponent and the modulus, with
 * the modulus taking every byte after the exponent. Short input becomes DataMalformedException
 * with a copy of the key, and key-spec rejection becomes DnssecInvalidKeySpecException.
 */
package app.dnssec;

import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import org.minidns.dnssec.DnssecValidationFailedException;

import records.DnsKey;
import records.DnsSignature;

public final class RsaAlgorithm extends DnssecAlgorithm {
   public RsaAlgorithm(String signatureAlgorithmName) throws NoSuchAlgorithmException {
      super("RSA", signatureAlgorithmName);
   }

   @Override
   public final byte[] encodeSignature(DnsSignature rawSignature) {
      return rawSignature.data.clone();
   }

   @Override
   public final PublicKey decodeKey(DnsKey key) throws DnssecValidationFailedException.DataMalformedException,
         DnssecValidationFailedException.DnssecInvalidKeySpecException {
      byte[] rawKey = key.rawKey;
      DataInputStream dataInputStream = key.openStream();

      RSAPublicKeySpec keySpec;
      try {
         // a zero first byte means the exponent length follows as two bytes
         int offset = dataInputStream.readUnsignedByte();
         int keyExpLength;
         if (offset != 0) {
            // A nonzero first byte is itself the exponent length and the header is 1 byte; e.g. 03
            // 01 00 01 ... gives a 3-byte exponent of 65537.
            keyExpLength = offset;
            offset = 1;
         } else {
            keyExpLength = dataInputStream.readUnsignedShort();
            // Here the header is the zero byte plus two length bytes, 3 bytes in all.
            offset = 3;
         }

         byte[] keyExp = new byte[keyExpLength];
         dataInputStream.readFully(keyExp);
         BigInteger keyExpBigInt = new BigInteger(1, keyExp);
         // The modulus length is the total key length minus the header and exponent; a 260-byte
         // key with a 1-byte header and a 3-byte exponent leaves 256 bytes. A negative result
         // throws NegativeArraySizeException, which the IOException catch does not handle.
         byte[] keyMod = new byte[rawKey.length - (offset + keyExpLength)];
         dataInputStream.readFully(keyMod);
         // Signum 1 keeps the modulus unsigned even when its first byte has the top bit set.
         BigInteger keyModBigInt = new BigInteger(1, keyMod);
         keySpec = new RSAPublicKeySpec(keyModBigInt, keyExpBigInt);
      } catch (IOException e) {
         throw new DnssecValidationFailedException.DataMalformedException(e, rawKey.clone());
      }

      try {
         return this.keyFactory.generatePublic(keySpec);
      } catch (InvalidKeySpecException e) {
         throw new DnssecValidationFailedException.DnssecInvalidKeySpecException(e);
      }
   }
}
