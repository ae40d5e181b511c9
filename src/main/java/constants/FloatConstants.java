package constants;

public abstract class FloatConstants {
    /**
     * The bit pattern of +0.0f. -0.0f has a different pattern.
     */
    public static final int POSITIVE_ZERO_BITS = 0;

    // Two NaN float bit patterns packed into one long.
    public static final long NaN_BITS =
            (long) Float.floatToIntBits(Float.NaN) << 32 | Float.floatToIntBits(Float.NaN) & 0xffffffffL;
}
