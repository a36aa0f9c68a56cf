package cn.tortavan.unzip.rar;

/**
 * ICAO object identifiers.
 * <p>
 * 对象标识符：
 * joint-iso-itu-t（2）
 * international-organizations（23）
 * icao（136）
 * <p>
 */
public interface ObjectIds {

    /**
     * Each constant appends one arc to its parent. For example, ICAO_ARC_ROOT is 2.23.136.1.1.6.1.
     * A constant must be declared after the parent it branches from.
     */
    AlgorithmIdentifier ICAO_ROOT = new AlgorithmIdentifier("2.23.136");

    /**
     * <p>
     * icao_mrtd（1）
     */
    AlgorithmIdentifier ICAO_MRTD_ARC = ICAO_ROOT.branch("1");
    /**
     * security（1）
     */
    AlgorithmIdentifier ICAO_SECURITY_ARC = ICAO_MRTD_ARC.branch("1");

    /**
     * <p>
     * （1）
     */
    AlgorithmIdentifier ICAO_ARC_1 = ICAO_SECURITY_ARC.branch("1");

    /**
     * <p>
     * （2）
     */
    AlgorithmIdentifier ICAO_ARC_2 = ICAO_SECURITY_ARC.branch("2");
    /**
     * <p>
     * （3）
     */
    AlgorithmIdentifier ICAO_ARC_3 = ICAO_SECURITY_ARC.branch("3");
    /**
     * <p>
     * （4）
     */
    AlgorithmIdentifier ICAO_ARC_4 = ICAO_SECURITY_ARC.branch("4");

    /**
     * <p>
     * （5）
     */
    AlgorithmIdentifier ICAO_ARC_5 = ICAO_SECURITY_ARC.branch("5");

    /**
     * <p>
     * （6）
     */
    AlgorithmIdentifier ICAO_ARC_6 = ICAO_SECURITY_ARC.branch("6");


    /**
     * <p>
     * （6.1）
     */
    AlgorithmIdentifier ICAO_ARC_ROOT = ICAO_ARC_6.branch("1");

}
