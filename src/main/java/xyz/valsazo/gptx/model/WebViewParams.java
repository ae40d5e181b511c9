package xyz.valsazo.gptx.model;

import java.io.Serializable;

/**
 * Serializable title and URL pair; the no-arg constructor leaves both null.
 */
public class WebViewParams implements Serializable {
    public String title;
    public String url;

    public WebViewParams() {
    }

    public WebViewParams(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
