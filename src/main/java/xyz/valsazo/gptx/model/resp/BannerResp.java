package xyz.valsazo.gptx.model.resp;

import java.util.List;

import ke.b_2;

public class BannerResp  {

    @b_2("items")
    public List<BannerBean> items;

    public static class JumpBean {

        @b_2("link")
        public String link;
    }

    public static class BannerBean {

        /**
         * Jump target is wrapped in its own object that holds only a link.
         */
        @b_2("jump")
        public JumpBean jump;
        @b_2("resource")
        public String resource;
    }
}
