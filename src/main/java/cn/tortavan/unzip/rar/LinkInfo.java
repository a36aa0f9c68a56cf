/*
 * Carries one url string, read and written directly through the public field.
 */
package cn.tortavan.unzip.rar;

/**
 * A link in rich text; a link fixer may change its url before the span is made.
 */
public class LinkInfo {
    public String url;

    public LinkInfo(String url) {
        this.url = url;
    }
}
