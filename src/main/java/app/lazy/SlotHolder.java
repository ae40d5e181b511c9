package app.lazy;

/**
 * A mutable holder for one ResultBundle, null until it is assigned.
 */
public final class SlotHolder {
    public ResultBundle slot;
}
