/*
 * An immutable value pair of ints with start of at least 0 and end of at least start. It compares
 * and hashes by both fields.
 */
package app.lazy;

public final class Interval {
    public final int start;
    public final int end;

    public Interval(int start, int end) {
        this.start = start;
        this.end = end;
        // A negative start or an end before start throws. Equal ends such as (3, 3) are accepted.
        if (start < 0) throw new IllegalArgumentException("Failed requirement.".toString());
        if (end < start) throw new IllegalArgumentException("Failed requirement.".toString());
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Interval)) return false;
        Interval other = (Interval) o;
        int otherStart = other.start;
        if (this.start != otherStart) return false;
        return end == other.end;
    }

    @Override
    public final int hashCode() {
        // This stays consistent with equals. For example, (1, 2) hashes to 1 × 31 + 2 = 33.
        return start * 31 + end;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Interval(start=").append(start).append(", end=").append(end).append(')').toString();
    }
}
