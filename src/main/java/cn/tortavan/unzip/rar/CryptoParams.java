package cn.tortavan.unzip.rar;

/**
 * Bundles domain, base point and hash settings with values derived from them once at construction.
 */
public class CryptoParams
    extends BaseRecord {

    public int                       bitSize;
    public int                       strength;
    public CryptoDomain        domain;
    public CryptoPoint                     basePoint;
    public HashParams               hashParams;
    public PageBox               derivedParams;

    public CryptoPoint[] components;

    public CryptoParams(
            int         bitSize,
            int         strength,
            CryptoDomain   domain,
            CryptoPoint                 basePoint,
            HashParams   hashParams,
            String exampleData) {
        super(true, exampleData);
        this.bitSize = bitSize;
        this.strength = strength;
        this.domain = domain;
        this.basePoint = basePoint;
        this.hashParams = hashParams;
        // Both derived values depend only on domain and basePoint. Those fields are public, so
        // reassigning them later leaves these values stale.
        this.derivedParams = ParamDeriver.derive(domain, basePoint);
        this.components = new ComponentSet(domain,
                basePoint).getComponents();

    }


    /**
     * Returns the stored array itself; changes by the caller are seen by this object.
     */
    public CryptoPoint[] getComponents() {
        return components;
    }


    public CryptoDomain getDomain() {
        return domain;
    }


    public CryptoPoint getBasePoint() {
        return basePoint;
    }


    public int getStrength()   {
        return strength;
    }
    public PageBox getDerivedParams() {
        return derivedParams;
    }

    public int getBitSize() {
        return bitSize;
    }

    public HashParams getHashParams() {
        return hashParams;
    }

    public int getFieldSize() {
        return basePoint.getSize();
    }

}
