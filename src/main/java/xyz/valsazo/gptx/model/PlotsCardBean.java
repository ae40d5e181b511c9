/*
 * Gson model of a plot card linked to a character by characterId. It holds plot text, image
 * fields, a thread id, a creation timestamp and a list of PlotsGuidedBean rounds. Lock state is
 * stored in isUnlocked, and isLock reads it.
 */
package xyz.valsazo.gptx.model;

import java.math.BigDecimal;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PlotsCardBean {
    @SerializedName("id")
    public String id;

    @SerializedName("character_id")
    public int characterId;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("plot_name")
    public String plotName;

    @SerializedName("plot_description")
    public String plotDescription;

    @SerializedName("character_prologue")
    public String characterPrologue;

    @SerializedName("image_reference")
    public String imageReference;

    @SerializedName("image_prompt")
    public String imagePrompt;

    @SerializedName("plot_img_link")
    public String plotImgLink;

    /**
     * create_ts is parsed as a BigDecimal, so a fractional timestamp keeps its exact digits.
     */
    @SerializedName("create_ts")
    public BigDecimal createTs;

    @SerializedName("thread_id")
    public String threadId;

    @SerializedName("round_items")
    public List<PlotsGuidedBean> roundItems;

    @SerializedName("unlock_level")
    public int unlockLevel; //解锁等级

    /**
     * The initializer runs through the implicit no-arg constructor, so a response without
     * is_unlocked parses as unlocked.
     */
    @SerializedName("is_unlocked")
    public int isUnlocked = 1; //是否解锁 1-已解锁 0-未解锁

    /**
     * Only 0 means locked. Any other value, for example 2, counts as unlocked.
     */
    public boolean isLock(){
        return isUnlocked == 0;
    }
}
