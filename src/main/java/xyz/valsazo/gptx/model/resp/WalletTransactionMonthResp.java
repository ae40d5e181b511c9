package xyz.valsazo.gptx.model.resp;

import java.math.BigDecimal;
import java.util.List;

import ke.b_2;

public class WalletTransactionMonthResp {

    @b_2("items")
    public List<MonthItemBean> items;

    public static class MonthItemBean {

        @b_2("date")
        public String dateIsoTime;
        public String displayTime; //显示的时间
        @b_2("amount")
        public BigDecimal amount;

        /**
         * Only displayTime and amount are set here; dateIsoTime stays null for items built this
         * way.
         */
        public MonthItemBean(String displayTime, BigDecimal amount) {
            this.displayTime = displayTime;
            this.amount = amount;
        }
    }
}
