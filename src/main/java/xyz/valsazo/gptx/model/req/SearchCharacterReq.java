/*
 * Paged character search with a page number, search text and a content level, all mapped by Gson.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class SearchCharacterReq extends Object {

    @SerializedName("page_num")
    public int pageNum;

    @SerializedName("search_name")
    public String searchName;

    @SerializedName("content_level")
    public int contentLevel;

}
