/*
 * Holds one int constant, ZERO, whose class initializer also runs three computations purely for
 * their side effects.
 */
package math;

import java.math.BigInteger;

public abstract class LogConstants {

    public static final int ZERO;

    // the computed values are not kept
    static {
        ZERO = 0;
        new BigInteger("16a09e667f3bcc908b2fb1366ea957d3e3adec17512775099da2f590b0667322a", 16);
        Math.log(10.0);
        Math.log(2.0);
    }
}
