/*
 * Holds a bucket name and object key in public fields, which stay mutable after construction; each
 * subclass supplies its RequestCategory.
 */
package cn.tortavan.unzip.rar;

/**
 * A request that names a bucket and an object key, and says which category it belongs to.
 */
public abstract class ObjectRequestBase<T extends ObjectRequestBase<T>> {
    public String bucketName;
    public String objectKey;

    public ObjectRequestBase(String bucketName, String objectKey) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }

    public abstract RequestCategory getRequestCategory();
}
