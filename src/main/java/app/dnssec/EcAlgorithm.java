/*
 * Shared ECDSA support over a prime-field curve. The constructor builds an ECParameterSpec from
 * six numbers, with the cofactor fixed at 1, and uses the "EC" KeyFactory. encodeSignature takes a
 * raw signature of r then s, each coordinateSize bytes, and rewrites it as a DER SEQUENCE of two
 * INTEGERs. decodeKey builds a public point from raw x then y of the same size. Read failures
 * become DataMalformedException with a copy of the input, and key-spec rejections become
 * DnssecInvalidKeySpecException.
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
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.EllipticCurve;
import java.security.spec.InvalidKeySpecException;

import org.minidns.dnssec.DnssecValidationFailedException;

import records.DnsKey;
import records.DnsSignature;

public abstract class EcAlgorithm extends DnssecAlgorithm {
   public final ECParameterSpec curveSpec;
   /**
    * Byte length of each of r, s, x and y; both methods read exactly two fields of this size.
    */
   public final int coordinateSize;

   public EcAlgorithm(BigInteger[] curveParams, int coordSize, String signatureAlgorithm) throws NoSuchAlgorithmException {
      super("EC", signatureAlgorithm);
      // Array order matters: index 0 is the field prime, 1 and 2 are the curve coefficients a and
      // b, 3 and 4 are the generator's x and y, and 5 is its order.
      ECParameterSpec spec = new ECParameterSpec(new EllipticCurve(new ECFieldFp(curveParams[0]), curveParams[1], curveParams[2]), new ECPoint(curveParams[3], curveParams[4]), curveParams[5], 1);
      this.coordinateSize = coordSize;
      this.curveSpec = spec;
   }

   // re-encodes the raw r and s values as a DER sequence of two integers
   @Override
   public final byte[] encodeSignature(DnsSignature rawSignature) throws DnssecValidationFailedException.DataMalformedException {
      int coordinateSize = this.coordinateSize;
      byte[] data = rawSignature.data;
      ByteArrayInputStream byteInputStream = new ByteArrayInputStream(data);
      DataInputStream dataInputStream = new DataInputStream(byteInputStream);
      ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
      DataOutputStream dataOutputStream = new DataOutputStream(byteOutputStream);

      try {
         byte[] r = new byte[coordinateSize];
         // readFully throws EOFException when fewer than coordinateSize bytes remain, which is
         // caught below.
         dataInputStream.readFully(r);
         // DER wants the shortest form: leading zero bytes are dropped (one byte always stays).
         int rStart = 0;
         // For example, with coordinateSize 32, r = 00 00 85 ... gives rStart 2 and rLength 30,
         // and then 31 after the pad check.
         while (rStart < coordinateSize - 1 && r[rStart] == 0) {
            rStart++;
         }
         int rLength = coordinateSize - rStart;
         // A set top bit would make the DER integer negative, so one zero byte is prepended.
         if (r[rStart] < 0) {
            rLength++;
         }

         byte[] s = new byte[coordinateSize];
         dataInputStream.readFully(s);
         int sStart = 0;
         while (sStart < coordinateSize - 1 && s[sStart] == 0) {
            sStart++;
         }
         int sLength = coordinateSize - sStart;
         // Same pad rule for s: a set top bit after trimming adds one byte to sLength.
         if (s[sStart] < 0) {
            sLength++;
         }

         dataOutputStream.writeByte(48);
         // 48 is the DER SEQUENCE tag, and its length is one byte: two 2-byte INTEGER headers plus
         // both values, e.g. 4 + 33 + 33 = 70 for 32-byte values with their top bits set.
         dataOutputStream.writeByte(rLength + sLength + 4);
         // 2 is the DER INTEGER tag, followed by its one-byte length.
         dataOutputStream.writeByte(2);
         dataOutputStream.writeByte(rLength);
         if (rLength > coordinateSize - rStart) {
            dataOutputStream.writeByte(0);
         }

         // The bytes of r from rStart are written; rLength differs from this only by the pad byte.
         dataOutputStream.write(r, rStart, coordinateSize - rStart);
         dataOutputStream.writeByte(2);
         dataOutputStream.writeByte(sLength);
         // The pad byte is written only when sLength counted it, mirroring r.
         if (sLength > coordinateSize - sStart) {
            dataOutputStream.writeByte(0);
         }

         dataOutputStream.write(s, sStart, coordinateSize - sStart);
      } catch (IOException e) {
         throw new DnssecValidationFailedException.DataMalformedException(e, data.clone());
      }

      return byteOutputStream.toByteArray();
   }

   @Override
   public final PublicKey decodeKey(DnsKey key) throws DnssecValidationFailedException.DataMalformedException,
         DnssecValidationFailedException.DnssecInvalidKeySpecException {
      int coordinateSize = this.coordinateSize;
      DataInputStream dataInputStream = key.openStream();

      ECPoint w;
      try {
         byte[] x = new byte[coordinateSize];
         dataInputStream.readFully(x);
         // Signum 1 reads the coordinate as unsigned big-endian.
         BigInteger xBigInt = new BigInteger(1, x);
         byte[] y = new byte[coordinateSize];
         dataInputStream.readFully(y);
         BigInteger yBigInt = new BigInteger(1, y);
         w = new ECPoint(xBigInt, yBigInt);
      } catch (IOException e) {
         throw new DnssecValidationFailedException.DataMalformedException(e, key.rawKey.clone());
      }

      try {
         // The point is paired with curveSpec from the constructor; an InvalidKeySpecException
         // from the KeyFactory is rethrown as DnssecInvalidKeySpecException.
         return this.keyFactory.generatePublic(new ECPublicKeySpec(w, this.curveSpec));
      } catch (InvalidKeySpecException e) {
         throw new DnssecValidationFailedException.DnssecInvalidKeySpecException(e);
      }
   }
}
