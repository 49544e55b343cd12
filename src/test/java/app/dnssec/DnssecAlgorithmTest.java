/*
 * Round-trips real JCA keys and signatures through the DNSSEC wire formats. Each test generates a
 * key pair and lays the public key and signature out as DNSKEY and RRSIG bytes. It then checks
 * that a DnssecAlgorithm subclass turns them back into a PublicKey and a signature that the
 * standard Signature class accepts over RRSET. unsigned() and concat() build the fixed-width
 * big-endian fields; verify() puts decodeKey and encodeSignature through a verifier. Cases cover
 * DSA and P-256 signatures whose r or s starts with a zero byte, a tampered P-256 signature, and
 * an RSA key plus a malformed short one.
 */
package app.dnssec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;

import org.junit.Test;
import org.minidns.dnssec.DnssecValidationFailedException;

import records.DnsKey;
import records.DnsSignature;

public class DnssecAlgorithmTest {
   /**
    * The signed data; any fixed bytes would do, since signer and verifier read the same array.
    */
   private static final byte[] RRSET = "www.example. 3600 IN A 192.0.2.1".getBytes(StandardCharsets.US_ASCII);

   /**
    * Fixed-width unsigned big-endian, right-aligned. toByteArray may add a leading sign byte or
    * return fewer bytes. For example, 255 at size 3 gives [0, -1] and then [0, 0, -1]. A value
    * needing more than size bytes keeps only its low size bytes.
    */
   private static byte[] unsigned(BigInteger value, int size) {
      byte[] bytes = value.toByteArray();
      byte[] out = new byte[size];
      int n = Math.min(bytes.length, size);
      System.arraycopy(bytes, bytes.length - n, out, size - n, n);
      return out;
   }

   private static byte[] concat(byte[] a, byte[] b) {
      byte[] out = Arrays.copyOf(a, a.length + b.length);
      System.arraycopy(b, 0, out, a.length, b.length);
      return out;
   }

   /**
    * The wire forms are turned into JCA ones, then checked under the algorithm's own signature
    * name.
    */
   private static boolean verify(DnssecAlgorithm algorithm, DnsKey key, DnsSignature sig) throws Exception {
      Signature verifier = Signature.getInstance(algorithm.signatureAlgorithm);
      verifier.initVerify(algorithm.decodeKey(key));
      verifier.update(RRSET);
      return verifier.verify(algorithm.encodeSignature(sig));
   }

   // Signs until r or s (the two halves of the raw signature) begins with a zero byte and then a byte
   // whose top bit is set (highBit) or clear.
   private static byte[] signWithLeadingZero(String algorithm, PrivateKey key, boolean highBit) throws Exception {
      Signature signer = Signature.getInstance(algorithm);
      // Each half starts with a zero about once in 256 signatures, and signatures are random, so
      // the loop ends after a few hundred tries on average.
      while (true) {
         signer.initSign(key);
         signer.update(RRSET);
         byte[] raw = signer.sign();
         // In the raw r||s layout, i visits only the start of r (0) and the start of s (half the
         // length): 0 and 20 for DSA, 0 and 32 for P-256.
         for (int i = 0; i < raw.length; i += raw.length / 2) {
            // raw[i + 1] < 0 means the byte after the zero has its top bit set.
            if (raw[i] == 0 && raw[i + 1] < 0 == highBit) {
               return raw;
            }
         }
      }
   }

   @Test
   public void signaturesWithALeadingZeroVerify() throws Exception {
      KeyPairGenerator generator = KeyPairGenerator.getInstance("DSA");
      // 1024 bits gives a 160-bit q, so q, r and s are 20 bytes each, and p, g and y are 64 + 8·T
      // = 128 bytes with T = 8.
      generator.initialize(1024);
      KeyPair pair = generator.generateKeyPair();
      // RFC 2536: key is T, q, p, g, y (T = 8 for 1024 bits); signature is T, r, s (20 bytes each)
      DSAPublicKey pub = (DSAPublicKey) pair.getPublic();
      DSAParams params = pub.getParams();
      // Fields go in the order T, q, p, g, y.
      byte[] rawKey = concat(concat(concat(new byte[]{8}, unsigned(params.getQ(), 20)),
            concat(unsigned(params.getP(), 128), unsigned(params.getG(), 128))), unsigned(pub.getY(), 128));
      // With the top bit set, the DER integer that a SHA1withDSA verifier takes keeps the zero as
      // a sign byte. With it clear, as for the EC case below, the integer is one byte shorter than
      // its raw half.
      byte[] rawSignature = concat(new byte[]{8}, signWithLeadingZero("SHA1withDSAinP1363Format", pair.getPrivate(), true));
      assertTrue(verify(new DsaAlgorithm("DSA", "SHA1withDSA"), new DnsKey(rawKey), new DnsSignature(rawSignature)));

      generator = KeyPairGenerator.getInstance("EC");
      generator.initialize(new ECGenParameterSpec("secp256r1"));
      pair = generator.generateKeyPair();
      ECPublicKey ecPub = (ECPublicKey) pair.getPublic();
      // Each coordinate is padded to 32 bytes, so one with leading zero bytes keeps its place in
      // the key.
      DnsKey ecKey = new DnsKey(concat(unsigned(ecPub.getW().getAffineX(), 32), unsigned(ecPub.getW().getAffineY(), 32)));
      rawSignature = signWithLeadingZero("SHA256withECDSAinP1363Format", pair.getPrivate(), false);
      // The 32 matches the byte width of each coordinate and of each signature half here.
      Ecdsa256Algorithm algorithm = new Ecdsa256Algorithm(Ecdsa256Algorithm.curveParams, 32, "SHA256withECDSA");
      assertTrue(verify(algorithm, ecKey, new DnsSignature(rawSignature)));
   }

   @Test
   public void ecdsaP256WireSignatureVerifies() throws Exception {
      KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
      generator.initialize(new ECGenParameterSpec("secp256r1"));
      KeyPair pair = generator.generateKeyPair();
      // DNSSEC algorithm 13 wire format: key is x || y, signature is r || s, 32 bytes each
      Signature signer = Signature.getInstance("SHA256withECDSAinP1363Format");
      signer.initSign(pair.getPrivate());
      signer.update(RRSET);
      // The P1363 format gives raw r||s, 64 bytes, which is already the wire layout.
      byte[] rawSignature = signer.sign();
      ECPublicKey pub = (ECPublicKey) pair.getPublic();
      DnsKey key = new DnsKey(concat(unsigned(pub.getW().getAffineX(), 32), unsigned(pub.getW().getAffineY(), 32)));

      Ecdsa256Algorithm algorithm = new Ecdsa256Algorithm(Ecdsa256Algorithm.curveParams, 32, "SHA256withECDSA");
      assertTrue(verify(algorithm, key, new DnsSignature(rawSignature)));
      // Flipping one bit in r must make verification fail.
      rawSignature[5] ^= 1;
      assertFalse(verify(algorithm, key, new DnsSignature(rawSignature)));
   }

   @Test
   public void rsaWireKeyVerifiesAndShortKeyIsMalformed() throws Exception {
      KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
      // 2048 bits gives the 256-byte modulus written below.
      generator.initialize(2048);
      KeyPair pair = generator.generateKeyPair();
      Signature signer = Signature.getInstance("SHA256withRSA");
      signer.initSign(pair.getPrivate());
      signer.update(RRSET);
      byte[] rawSignature = signer.sign();
      // RFC 3110 key: exponent length byte, exponent, modulus
      RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
      // The generator's usual exponent, 65537, fits in the three bytes 01 00 01.
      byte[] exponent = unsigned(pub.getPublicExponent(), 3);
      // The length byte 3 is followed by the exponent and then the modulus.
      byte[] rawKey = concat(concat(new byte[]{3}, exponent), unsigned(pub.getModulus(), 256));

      RsaAlgorithm algorithm = new RsaAlgorithm("SHA256withRSA");
      assertTrue(verify(algorithm, new DnsKey(rawKey), new DnsSignature(rawSignature)));

      // The key claims a 9-byte exponent, but only two bytes follow.
      byte[] shortKey = {(byte) 9, 1, 0};
      try {
         algorithm.decodeKey(new DnsKey(shortKey));
         fail("a key shorter than its exponent length is malformed");
      } catch (DnssecValidationFailedException.DataMalformedException e) {
         // The exception carries the whole key it rejected.
         assertArrayEquals(shortKey, e.getData());
      }
   }
}
