/*
 * A request that names only a bucket and an object key, passes both straight to the base class,
 * and always reports the standard category.
 */
package cn.tortavan.unzip.rar;

/**
 * 描述bucket和key的最基本的请求。
 */
public class BucketObjectRequest extends ObjectRequestBase<BucketObjectRequest> {

    /**
     * @param bucketName Bucket名字
     * @param objectKey  Bucket中的对象的名字
     */

    public BucketObjectRequest(String bucketName, String objectKey) {
        super(bucketName, objectKey);
    }

    @Override
    public RequestCategory getRequestCategory() {
        return RequestCategory.STANDARD;
    }
}
