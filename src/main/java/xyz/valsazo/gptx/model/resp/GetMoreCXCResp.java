package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.ProductBean;

public class GetMoreCXCResp {
    /**
     * Filled from items.
     */
    @SerializedName("items")
    public List<ProductBean> products;
}
