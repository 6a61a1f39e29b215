/*
 * Wraps a list of IC cards, each with an id, a number, a name, and a start and end, all as
 * Strings.
 */
package com.dalmenix.ihomebank.bean;

import java.util.List;

/**
 * IC卡列表
 */
public class ICCardListBean {

    List<ICCardBean> list;

    public List<ICCardBean> getList() {
        return list;
    }

    /**
     * Only getters exist, so an entry's values stay as assigned; start and end are text and need
     * parsing before they can be compared.
     */
    public static class ICCardBean {

        String cardid;
        String cardnumber;
        String card_name;
        String start;
        String end;

        public String getCardid() {
            return cardid;
        }

        public String getCardnumber() {
            return cardnumber;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }
    }
}
