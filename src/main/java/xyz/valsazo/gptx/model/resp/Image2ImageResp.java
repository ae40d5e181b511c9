/*
 * Gson response with a list of image URLs, plus a helper that turns them into Image2ImageBean
 * objects for display.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.Image2ImageBean;

public class Image2ImageResp {
    @SerializedName("image_urls")
    public List<String> items;

    /**
     * Builds a new list on each call, so changes to the result do not touch items.
     */
    public List<Image2ImageBean> handle2ImageBeanList(){
        List<Image2ImageBean> dataList=new ArrayList<>();
        // A missing or empty image_urls both give an empty list, never null, so callers can
        // iterate the result directly.
        if (items==null){
            return dataList;
        }
        if (items.size()==0){
            return dataList;
        }
        for (int i=0;i<items.size();i++){
            // Each URL is wrapped in order, with the same constant 100 as the second constructor
            // argument. For example, two URLs give two beans, each holding 100.
            Image2ImageBean bean=new Image2ImageBean(items.get(i), 100);
            dataList.add(bean);
        }
        return dataList;
    }
}
