/*
 * Public Rainbow key: the document length from the parent plus quadratic, singular and scalar
 * coefficient tables of short values. The tables are public fields, and the getters return those
 * same fields.
 */
package cn.tortavan.unzip.rar;

public class RainbowPublicKeyParameters extends RainbowKeyParameters {
    public short[] coeffScalar;
    public short[][] coeffQuadratic;
    public short[][] coeffSingular;

    /**
     * The coefficient arrays are kept by reference, not copied. The parent flag is always false.
     */
    public RainbowPublicKeyParameters(int docLength, short[][] coeffQuadratic, short[][] coeffSingular, short[] coeffScalar) {
        super(false, docLength);
        this.coeffQuadratic = coeffQuadratic;
        this.coeffSingular = coeffSingular;
        this.coeffScalar = coeffScalar;
    }

    public short[][] getCoeffQuadratic() {
        return coeffQuadratic;
    }

    public short[] getCoeffScalar() {
        return coeffScalar;
    }

    public short[][] getCoeffSingular() {
        return coeffSingular;
    }
}
