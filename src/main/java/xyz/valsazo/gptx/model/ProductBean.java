/*
 * Gson model of a product offered for purchase. price is kept as a String, so no numeric parsing
 * happens here.
 */
package xyz.valsazo.gptx.model;

import com.google.gson.annotations.SerializedName;

public class ProductBean {
    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("price")
    public String price;

    @SerializedName("product_num")
    public int productNum;

    @SerializedName("img_link")
    public String imgLink;

    @SerializedName("type")
    public int type;

    /**
     * mostPopular and bestValue are plain ints; any boolean meaning is up to the code that reads
     * them.
     */
    @SerializedName("most_popular")
    public int mostPopular;

    @SerializedName("best_value")
    public int bestValue;

    @SerializedName("label")
    public String label;

    /**
     * The JSON key qonversion_id fills a string id that is stored as received.
     */
    @SerializedName("qonversion_id")
    public String qonversionId;

    @SerializedName("tips")
    public String tips;
}
