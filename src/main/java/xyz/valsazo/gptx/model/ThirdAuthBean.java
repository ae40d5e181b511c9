/*
 * Gson model of three verification states, each stored as an int.
 */
package xyz.valsazo.gptx.model;

import com.google.gson.annotations.SerializedName;

public class ThirdAuthBean {

    @SerializedName("twitter")
    public int twitter; //1-验证

    @SerializedName("instagram")
    public int instagram;

    @SerializedName("discord")
    public int discord;

    /**
     * Only 1 counts as verified; a missing key leaves 0 and returns false. instagram and discord
     * have no helper like this.
     */
    public boolean isTwitterVerified(){
        return twitter == 1;
    }

}
