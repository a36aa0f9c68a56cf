/*
 * A two-level holder: a list of price plans, and one object that wraps the list of privileges.
 * Field names match the backend's keys. Only a plan's selec can change after the object is filled;
 * everything else has getters only.
 */
package cn.daltaro.zld.zip.zipcommonlib.core.bean.my;

import java.util.List;

/**
 * The VIP goods from the backend: the price plans and the privileges they give.
 */
public class GoodListBean {
    public List<GoodsPriceArrayBean> goods_price_array;
    public GoodsDescribeArrayBean goods_describe_array;

    /** The privileges shown beside the plans. */
    public static class GoodsDescribeArrayBean {
        public List<DescribeArrayBean> describe_array;

        /**
         * One privilege: a title and an icon address.
         */
        public static class DescribeArrayBean {
            private String title;
            private String icon_url;

            public String getTitle() {
                return title;
            }

            public String getIcon_url() {
                return icon_url;
            }
        }
    }

    /** One price plan; is_hot 2 marks the recommended one. */
    public static class GoodsPriceArrayBean {
        private String goods_name;
        /**
         * All prices are kept as text, as received. Nothing here parses them.
         */
        private String goods_true_price;
        private String goods_price_detail;
        private String goods_price;
        private String goods_marketing_label;
        private int is_hot;
        /**
         * The only field with a setter, so the list marks the chosen plan with it. It starts as
         * false.
         */
        private boolean selec;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_true_price() {
            return goods_true_price;
        }

        public String getGoods_price_detail() {
            return goods_price_detail;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_marketing_label() {
            return goods_marketing_label;
        }

        public int getIs_hot() {
            return is_hot;
        }

        public boolean isSelec() {
            return selec;
        }

        public void setSelec(boolean selec) {
            this.selec = selec;
        }
    }
}
