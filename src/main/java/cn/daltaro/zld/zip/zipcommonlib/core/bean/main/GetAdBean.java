/*
 * A plain holder with getters and setters and no checks. type keeps whatever number was set, and
 * pic_url or jump_url may be null.
 */
package cn.daltaro.zld.zip.zipcommonlib.core.bean.main;

/**
 * One banner ad: its picture and what a tap opens (type 2 web page, 3 link, 4/6 VIP page).
 */
public class GetAdBean {
    private String id;
    /**
     * Decides the tap action. This class gives no meaning to other values.
     */
    private int type;
    private String pic_url;
    private String jump_url;

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }
}
