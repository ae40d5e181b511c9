package xyz.valsazo.gptx.model.req;

import ke.b_2;

public class SearchCharacterReq extends Object {

    /**
     * pageNum is 0 unless set, and no lower bound is enforced.
     */
    @b_2("page_num")
    public int pageNum;

    @b_2("search_name")
    public String searchName;

    @b_2("content_level")
    public int contentLevel;

}
