/*
 * Holds a document length beside the private/public flag, which the base class keeps. The length
 * is stored exactly as given and is never checked; the field is public and can be changed after
 * construction.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * 带文档长度的Rainbow密钥参数
 */
public class RainbowKeyParameters extends AsymmetricKeyParameter {
    // 文档长度
    public int docLength;

    /**
     * 构造方法
     *
     * @param isPrivate 是否为私钥
     * @param docLength 文档长度
     */
    public RainbowKeyParameters(boolean isPrivate, int docLength) {
        // AsymmetricKeyParameter keeps the boolean; this class only adds the document length.
        super(isPrivate);
        this.docLength = docLength;
    }

    /**
     * 获取文档长度
     *
     * @return 文档长度
     */
    public int getDocLength() {
        return docLength;
    }
}
