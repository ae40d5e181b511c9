/*
 * Keeps two tap counts, normal and boosted; reset sets both back to zero.
 */
package xyz.valsazo.gptx.model;

public class TapCounter {
    public int normalTap = 0;
    public int boostedTap = 0;

    public void reset() {
        normalTap = 0;
        boostedTap = 0;
    }
}
