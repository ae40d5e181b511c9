/*
 * Character tag with JSON keys name, fixed and id, and a constructor for building one in code.
 * isSelect and isEnable have no SerializedName.
 */
package xyz.valsazo.gptx.model;

import com.google.gson.annotations.SerializedName;

public class CharacterCategoryBean {
    @SerializedName("name")
    public String tagName;
    @SerializedName("fixed")
    public int fixed;
    @SerializedName("id")
    public String tagId;

    public boolean isSelect;
    /**
     * Starts true. The constructor leaves it alone and sets isSelect to false.
     */
    public boolean isEnable = true;

    public CharacterCategoryBean(String tagId, String tagName, int fixed) {
        this.tagName = tagName;
        this.fixed = fixed;
        this.tagId = tagId;
        this.isSelect = false;
    }
}
