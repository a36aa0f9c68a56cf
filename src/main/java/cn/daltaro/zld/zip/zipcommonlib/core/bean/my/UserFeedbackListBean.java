/*
 * Public fields and no logic. The feedback screen shows an item with an empty or null reply as its
 * content alone.
 */
package cn.daltaro.zld.zip.zipcommonlib.core.bean.my;

/**
 * One feedback the user sent, with the service's reply and whether it was read.
 */
public class UserFeedbackListBean {
    public String content;
    public String reply;
    public int is_read;
}
