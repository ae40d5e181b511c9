/*
 * Holds an image URL with an int progress value and a selection flag that starts false.
 */
package xyz.valsazo.gptx.model;

public class Image2ImageBean {
    public String imageUrl;
    public int progress;
    public boolean isSelect = false;

    public Image2ImageBean(String imageUrl, int progress) {
        this.imageUrl = imageUrl;
        this.progress = progress;
    }
}
