/*
 * Concrete EcAlgorithm that forwards its arguments unchanged to EcAlgorithm. The static
 * curveParams lists six hex constants in the order that constructor expects: field prime,
 * coefficients a and b, the generator's x and y, and the order.
 */
package app.dnssec;

import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;

public final class Ecdsa384Algorithm extends EcAlgorithm {
   public static final BigInteger[] curveParams = new BigInteger[]{new BigInteger("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFF0000000000000000FFFFFFFF", 16), new BigInteger("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFF0000000000000000FFFFFFFC", 16), new BigInteger("B3312FA7E23EE7E4988E056BE3F82D19181D9C6EFE8141120314088F5013875AC656398D8A2ED19D2A85C8EDD3EC2AEF", 16), new BigInteger("AA87CA22BE8B05378EB1C71EF320AD746E1D3B628BA79B9859F741E082542A385502F25DBF55296C3A545E3872760AB7", 16), new BigInteger("3617DE4A96262C6F5D9E98BF9292DC29F8F41DBD289A147CE9DA3113B5F0B8C00A60B1CE1D7E819D7A431D7C90EA0E5F", 16), new BigInteger("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFC7634D81F4372DDF581A0DB248B0A77AECEC196ACCC52973", 16)};

   /**
    * The curve is taken from the curveParams argument rather than the static field, so callers
    * pass that array together with a coordinate size matching the curve's field width.
    */
   public Ecdsa384Algorithm(BigInteger[] curveParams, int coordSize, String signatureAlgorithm) throws NoSuchAlgorithmException {
      super(curveParams, coordSize, signatureAlgorithm);
   }
}
