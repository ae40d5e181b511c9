/*
 * Closed float range from a fixed start of 0.0 to a given end, where every empty range counts as
 * equal to every other.
 */
package ranges;

public final class FloatRange {
    public final float end;

    public final float start = 0.0f;

    public final boolean isEmpty() {
        // Empty when end is below 0.0 or is NaN, since any comparison with NaN is false; for
        // example, FloatRange(-1f) is empty.
        return !(this.start <= this.end);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof FloatRange) {
            // Two empty ranges are equal whatever their bounds; otherwise both start and end must
            // match under ==.
            if (!isEmpty() || !((FloatRange) obj).isEmpty()) {
                FloatRange floatRange = (FloatRange) obj;
                if (!(this.start == floatRange.start)) {
                    return false;
                }
                if (!(this.end == floatRange.end)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Every empty range hashes to -1, in line with equals treating all empty ranges as equal.
        if (isEmpty()) {
            return -1;
        }
        return (Float.floatToIntBits(this.start) * 31) + Float.floatToIntBits(this.end);
    }

    @Override
    public final String toString() {
        return this.start + ".." + this.end;
    }

    public FloatRange(float end) {
        this.end = end;
    }

    public static boolean lessThanOrEqual(Comparable comparable, Comparable comparable2) {
        // Both arguments must be Number instances, or the casts throw ClassCastException.
        return ((Number) comparable).floatValue() <= ((Number) comparable2).floatValue();
    }
}
