package xyz.valsazo.gptx.model.req;

import java.util.List;

import ke.b_2;

public class EditCharacterTagReq {

    /**
     * Defaults to null, not to an empty list, when unset.
     */
    @b_2("tag_list")
    public List<String> tagList;

}
