/*
 * Gson reads the subscription offer from the server: a list of benefit beans and a list of product
 * beans.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.ProductBean;
import xyz.valsazo.gptx.model.SubscribeBenefitBean;

public class PlusSubscribeResp {

    @SerializedName("vip_benefits")
    public List<SubscribeBenefitBean> vipBenefits;

    @SerializedName("products")
    public List<ProductBean> products;

}
