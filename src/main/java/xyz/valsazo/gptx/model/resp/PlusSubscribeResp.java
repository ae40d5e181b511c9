package xyz.valsazo.gptx.model.resp;

import java.util.List;

import ke.b_2;

import xyz.valsazo.gptx.model.ProductBean;
import xyz.valsazo.gptx.model.SubscribeBenefitBean;

/**
 * Holds the Plus benefit list and the product list together.
 */
public class PlusSubscribeResp {

    @b_2("vip_benefits")
    public List<SubscribeBenefitBean> vipBenefits;

    @b_2("products")
    public List<ProductBean> products;

}
