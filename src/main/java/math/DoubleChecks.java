package math;

public abstract class DoubleChecks {

    public static final int ZERO;

    static {
        ZERO = 0;
        Math.log(2.0);
    }

    public static boolean isWholeNumber(double x) {
        // NaN and both infinities report exponent 1024.
        if (Math.getExponent(x) > Double.MAX_EXPONENT) {
            // NaN and infinities are not whole numbers
            return false;
        }
        if (x == 0.0) {
            return true;
        }
        if (!(Math.getExponent(x) <= Double.MAX_EXPONENT)) {
            throw new IllegalArgumentException("not a normal value");
        }

        // Example: 6.0 has exponent 2 and 51 trailing zeros, 52 - 51 = 1 <= 2, whole; 1.5 gives 1
        // <= 0, not.
        int exponent = Math.getExponent(x);
        // fraction bits of the double
        long fraction = Double.doubleToRawLongBits(x) & 0xfffffffffffffL;
        // subnormals carry no implicit leading bit
        long significand = exponent == -1023 ? fraction << 1 : fraction | 0x10000000000000L;

        // whole when no set significand bit lies below the binary point
        return 52 - Long.numberOfTrailingZeros(significand) <= Math.getExponent(x);
    }

}
