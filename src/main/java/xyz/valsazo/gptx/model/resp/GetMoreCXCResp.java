package xyz.valsazo.gptx.model.resp;

import java.util.List;

import ke.b_2;

import xyz.valsazo.gptx.model.ProductBean;

public class GetMoreCXCResp {
    /**
     * Filled from items.
     */
    @b_2("items")
    public List<ProductBean> products;
}
