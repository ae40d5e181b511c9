/*
 * Plain holder for a rewards string, a title and an int type, with no JSON key mapping.
 */
package xyz.valsazo.gptx.model;

public class CXTDayBean {
    public String rewards;
    public String title;

    public int type;
}
