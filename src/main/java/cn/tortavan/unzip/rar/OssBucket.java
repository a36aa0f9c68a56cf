/*
 * Holds the descriptive fields of an OSS storage bucket, such as name, owner, location, region,
 * endpoint and storage class, with its access control kept as a CannedAccessControlList. The ACL
 * is exchanged as text: getAclString gives null when none is set, and setAclString parses through
 * CannedAccessControlList.parseACL.
 */
package cn.tortavan.unzip.rar;

import com.alibaba.sdk.android.oss.model.CannedAccessControlList;
import com.alibaba.sdk.android.oss.model.Owner;

import java.util.Date;

public class OssBucket {
    public CannedAccessControlList acl;
    public Date creationDate;
    public String endpoint;
    public String location;
    public String name;
    public Owner owner;
    public String regionId;
    public String storageClass;

    public String getAclString() {
        if (acl != null) {
            return acl.toString();
        }
        return null;
    }

    public void setAclString(String aclString) {
        acl = CannedAccessControlList.parseACL(aclString);
    }

    @Override
    public String toString() {
        if (storageClass == null) {
            return "OSSBucket [name=" + name + ", creationDate=" + creationDate + ", owner=" + owner.toString() + ", location=" + location + "]";
        }
        return "OSSBucket [name=" + name + ", creationDate=" + creationDate + ", owner=" + owner.toString() + ", location=" + location + ", storageClass=" + storageClass + "]";
    }
}
