package cn.tortavan.unzip.rar;

public interface OidConstants {
    /**
     * Each BRANCH constant extends BASE_OID by one arc. Each _1 constant extends its branch by one
     * more arc.
     */
    ObjectIdentifier BASE_OID = new ObjectIdentifier("1.3.36.8");
    ObjectIdentifier BRANCH_2 = new ObjectIdentifier("1.3.36.8.2");
    ObjectIdentifier BRANCH_1 = new ObjectIdentifier("1.3.36.8.1");
    ObjectIdentifier BRANCH_4 = new ObjectIdentifier("1.3.36.8.4");
    ObjectIdentifier BRANCH_2_1 = new ObjectIdentifier("1.3.36.8.2.1");
    ObjectIdentifier BRANCH_4_1 = new ObjectIdentifier("1.3.36.8.4.1");
    ObjectIdentifier BRANCH_1_1 = new ObjectIdentifier("1.3.36.8.1.1");

}
