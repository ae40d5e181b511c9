/*
 * Sends a list of tag strings under the tag_list key.
 */
package xyz.valsazo.gptx.model.req;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EditCharacterTagReq {

    @SerializedName("tag_list")
    public List<String> tagList;

}
