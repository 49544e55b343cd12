/*
 * DSA support in two parts. encodeSignature reads a fixed layout (one skipped byte, then 20 bytes
 * each of r and s) and rebuilds it as the DER SEQUENCE of two INTEGERs that Java's Signature
 * takes. decodeKey parses the key data in the order T, Q, P, G, Y into a DSAPublicKeySpec. In
 * both, a short input surfaces as an IOException from readFully and is rethrown as
 * DataMalformedException carrying a copy of the input bytes; a key spec the KeyFactory refuses
 * becomes DnssecInvalidKeySpecException.
 */
package app.dnssec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.InvalidKeySpecException;

import org.minidns.dnssec.DnssecValidationFailedException;

import records.DnsKey;
import records.DnsSignature;

public final class DsaAlgorithm extends DnssecAlgorithm {
   public DsaAlgorithm(String keyAlgorithmName, String signatureAlgorithmName) throws NoSuchAlgorithmException {
      super(keyAlgorithmName, signatureAlgorithmName);
   }

   // re-encodes the raw r and s values as a DER sequence of two integers
   @Override
   public final byte[] encodeSignature(DnsSignature rawSignature) throws DnssecValidationFailedException.DataMalformedException {
      byte[] data = rawSignature.data;
      ByteArrayInputStream byteInputStream = new ByteArrayInputStream(data);
      DataInputStream dataInputStream = new DataInputStream(byteInputStream);

      ByteArrayOutputStream byteOutputStream;
      try {
         // the first byte is skipped
         dataInputStream.readByte();
         // readFully throws EOFException if fewer than 20 bytes remain, so the signature must hold
         // at least 41 bytes to get past s.
         byte[] r = new byte[20];
         dataInputStream.readFully(r);
         // sLength counts a pad byte when the first byte kept of s has its top bit set.
         int sLength = 21;
         int rStart;
         int rLength;
         // Leading zero bytes are dropped, so 00 00 7F... gives rStart 2 and rLength 18, and 00 80...
         // gives rStart 1 and rLength 20 (19 bytes and a pad byte).
         if (r[0] == 0) {
            for (rStart = 0; rStart < 20 && r[rStart] == 0; rStart++) {
            }

            // If all 20 bytes are zero, rStart stops at 20 and rLength comes out 0; the rStart <
            // 20 guard keeps r[rStart] in bounds.
            rLength = 20 - rStart + (rStart < 20 && r[rStart] < 0 ? 1 : 0);
         } else if (r[0] < 0) {
            // A set top bit in r[0] would read as negative in DER, so a zero pad byte is counted:
            // rLength 21.
            rStart = 0;
            rLength = 21;
         } else {
            rLength = 20;
            rStart = 0;
         }

         byte[] s = new byte[20];
         dataInputStream.readFully(s);
         int sStart;
         if (s[0] == 0) {
            for (sStart = 0; sStart < 20 && s[sStart] == 0; sStart++) {
            }

            sLength = 20 - sStart + (sStart < 20 && s[sStart] < 0 ? 1 : 0);
         } else {
            // A negative s[0] keeps the initial sLength of 21 for the pad byte; a non-negative
            // first byte needs none and gives 20.
            if (s[0] >= 0) {
               sLength = 20;
            }

            sStart = 0;
         }

         byteOutputStream = new ByteArrayOutputStream();
         DataOutputStream dataOutputStream = new DataOutputStream(byteOutputStream);
         // 48 is 0x30, the DER SEQUENCE tag; its length follows as a single short-form byte
         // covering two 2-byte INTEGER headers plus both values, at most 4 + 21 + 21 = 46.
         dataOutputStream.writeByte(48);
         dataOutputStream.writeByte(rLength + sLength + 4);
         // 2 is the DER INTEGER tag, followed by its one-byte length.
         dataOutputStream.writeByte(2);
         dataOutputStream.writeByte(rLength);
         // This pad byte is the extra byte counted in rLength, e.g. 21.
         if (rLength > 20 - rStart) {
            dataOutputStream.writeByte(0);
         }

         // Only the 20 - rStart significant bytes are copied; with the optional pad byte above
         // they total rLength.
         dataOutputStream.write(r, rStart, 20 - rStart);
         dataOutputStream.writeByte(2);
         dataOutputStream.writeByte(sLength);
         // Same pad rule as for r: true only when sLength counted the extra byte for a set top
         // bit.
         if (sLength > 20 - sStart) {
            dataOutputStream.writeByte(0);
         }

         dataOutputStream.write(s, sStart, 20 - sStart);
      } catch (IOException e) {
         // Any EOFException from a short signature ends up here, reported with a copy of the
         // signature bytes.
         throw new DnssecValidationFailedException.DataMalformedException(e, data.clone());
      }

      return byteOutputStream.toByteArray();
   }

   @Override
   public final PublicKey decodeKey(DnsKey key) throws DnssecValidationFailedException.DataMalformedException,
         DnssecValidationFailedException.DnssecInvalidKeySpecException {
      DataInputStream dataInputStream = key.openStream();

      DSAPublicKeySpec keySpec;
      try {
         // T sets the size of P, G and Y, each 64 + 8 * T bytes; for example T = 8 gives 128-byte
         // (1024-bit) values.
         int tSize = dataInputStream.readUnsignedByte();
         byte[] q = new byte[20];
         dataInputStream.readFully(q);
         // Signum 1 reads each field as an unsigned big-endian number, so a set top bit does not
         // make it negative.
         BigInteger qBigInt = new BigInteger(1, q);
         int paramLength = tSize * 8 + 64;
         byte[] p = new byte[paramLength];
         dataInputStream.readFully(p);
         BigInteger pBigInt = new BigInteger(1, p);
         byte[] g = new byte[paramLength];
         dataInputStream.readFully(g);
         BigInteger gBigInt = new BigInteger(1, g);
         byte[] y = new byte[paramLength];
         dataInputStream.readFully(y);
         BigInteger yBigInt = new BigInteger(1, y);
         // DSAPublicKeySpec takes its arguments in the order y, p, q, g, not the order the fields
         // were read.
         keySpec = new DSAPublicKeySpec(yBigInt, pBigInt, qBigInt, gBigInt);
      } catch (IOException e) {
         // Key data shorter than 1 + 20 + 3 * paramLength bytes ends in EOFException here,
         // reported with a copy of the raw key.
         throw new DnssecValidationFailedException.DataMalformedException(e, key.rawKey.clone());
      }

      try {
         // Uses the KeyFactory resolved in the base constructor; an InvalidKeySpecException from
         // it is rethrown as the DNSSEC exception type.
         return this.keyFactory.generatePublic(keySpec);
      } catch (InvalidKeySpecException e) {
         throw new DnssecValidationFailedException.DnssecInvalidKeySpecException(e);
      }
   }
}
