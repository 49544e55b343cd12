/*
 * Concrete EcAlgorithm that passes its arguments straight to EcAlgorithm. The static curveParams
 * holds six hex constants in the order EcAlgorithm's constructor reads them: field prime, a, b,
 * generator x, generator y, order.
 */
package app.dnssec;

import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;

public final class Ecdsa256Algorithm extends EcAlgorithm {
   public static final BigInteger[] curveParams = new BigInteger[]{new BigInteger("FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFF", 16), new BigInteger("FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFC", 16), new BigInteger("5AC635D8AA3A93E7B3EBBD55769886BC651D06B0CC53B0F63BCE3C3E27D2604B", 16), new BigInteger("6B17D1F2E12C4247F8BCE6E563A440F277037D812DEB33A0F4A13945D898C296", 16), new BigInteger("4FE342E2FE1A7F9B8EE7EB4A7C0F9E162BCE33576B315ECECBB6406837BF51F5", 16), new BigInteger("FFFFFFFF00000000FFFFFFFFFFFFFFFFBCE6FAADA7179E84F3B9CAC2FC632551", 16)};

   /**
    * The curve comes only from the curveParams argument, so callers supply the static array above
    * along with the matching coordinate size.
    */
   public Ecdsa256Algorithm(BigInteger[] curveParams, int coordSize, String signatureAlgorithm) throws NoSuchAlgorithmException {
      super(curveParams, coordSize, signatureAlgorithm);
   }
}
