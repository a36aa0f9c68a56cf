package cn.tortavan.unzip.rar;

public interface OidHolder {
    /**
     * Both constants are assigned from OidRegistry, so they hold the same instances as the
     * registry fields.
     */
    static final AlgorithmIdentifier FIRST_OID = OidRegistry.FIRST_OID;
    static final AlgorithmIdentifier SECOND_OID = OidRegistry.SECOND_OID;
}
