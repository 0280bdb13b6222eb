/*
 * Response with a numeric-code header and a list of payment-type entries, each made of an id, an
 * integer type and a name.
 */
package com.cydavel.nature.modle;

import java.util.List;

public class AllPayTypeBean {
    private CodeOther other;
    private List<DataBean> data;

    public CodeOther getOther() {
        return other;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        /**
         * Integer code read as given; it is 0 when never filled.
         */
        private int type;
        private String name;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
