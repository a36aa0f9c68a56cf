package cn.tortavan.unzip.rar;

/**
 * The ASN.1 form is a sequence of version, iterations, two tables of octet strings, and a
 * one-element sequence holding the seed. Parsing and encoding both keep this order.
 */
public class KeyParameters
        extends
        ASN1Object {

    public ASN1Integer version;
    public AlgorithmIdentifier taggedVersion;
    public ASN1Integer iterations;
    public byte[][] tableOne;
    public byte[][] tableTwo;
    public byte[] seed;

    /**
     * Built from short arrays, always with version 0 and no taggedVersion.
     */
    public KeyParameters(int iterations, short[][] tableOne, short[][] tableTwo, short[] seed) {
        this.version = new ASN1Integer(0L);
        this.iterations = new ASN1Integer(iterations);
        this.tableOne = ShortByteConverter.toByteMatrix(tableOne);
        this.tableTwo = ShortByteConverter.toByteMatrix(tableTwo);
        this.seed = ShortByteConverter.toBytes(seed);
    }

    /**
     * Base constructor.
     *
     * @param seq The base object.
     */
    public KeyParameters(ASN1Sequence seq) {
        // Element 0 may be a plain integer or an AlgorithmIdentifier, and exactly one of version
        // and taggedVersion gets set.
        if (seq.getObjectAt(0) instanceof ASN1Integer) {
            this.version = ASN1Integer.getInstance(seq.getObjectAt(0));
        } else {
            this.taggedVersion = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
        }
        this.iterations = ASN1Integer.getInstance(seq.getObjectAt(1));
        ASN1Sequence tableOneSequence = ASN1Sequence.getInstance(seq.getObjectAt(2));
        this.tableOne = new byte[tableOneSequence.size()][];
        for (int i = 0; i < tableOneSequence.size(); i++) {
            this.tableOne[i] = ASN1TaggedObject.getInstance((tableOneSequence.getObjectAt(i))).getOctets();
        }
        ASN1Sequence tableTwoSequence = (ASN1Sequence) seq.getObjectAt(3);
        this.tableTwo = new byte[tableTwoSequence.size()][];
        for (int i = 0; i < tableTwoSequence.size(); i++) {
            this.tableTwo[i] = ASN1TaggedObject.getInstance((tableTwoSequence.getObjectAt(i))).getOctets();
        }

        // The seed sits inside its own sequence, and only that sequence's first element is read.
        ASN1TaggedObject octSeed = ASN1TaggedObject.getInstance(((ASN1Sequence) seq.getObjectAt(4)).getObjectAt(0));
        this.seed = octSeed.getOctets();
    }

    /**
     * Returns null for null input and the same instance when given a KeyParameters.
     */
    public static KeyParameters getInstance(Object obj) {
        KeyParameters tmpKeyParams = null;
        if (obj instanceof KeyParameters) {
            tmpKeyParams = (KeyParameters) obj;
        } else if (obj != null) {
            tmpKeyParams = new KeyParameters(ASN1Sequence.getInstance(obj));
        }

        return tmpKeyParams;
    }

    public short[][] getTableOne() {
        return ShortByteConverter.toShortMatrix(this.tableOne);
    }


    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector encodableVector = new ASN1EncodableVector();
        // Writes whichever version form was parsed, preferring the integer one.
        encodableVector.add((this.version != null) ? this.version : this.taggedVersion);
        encodableVector.add(this.iterations);
        ASN1EncodableVector tableOneVector = new ASN1EncodableVector();
        for (int i = 0; i != this.tableOne.length; i++) {
            tableOneVector.add(new DefiniteLengthPrimitive(this.tableOne[i]));
        }
        encodableVector.add(new DERSequence(tableOneVector));
        ASN1EncodableVector tableTwoVector = new ASN1EncodableVector();
        for (int i = 0; i != this.tableTwo.length; i++) {
            tableTwoVector.add(new DefiniteLengthPrimitive(this.tableTwo[i]));
        }
        encodableVector.add(new DERSequence(tableTwoVector));

        ASN1EncodableVector eepkVector = new ASN1EncodableVector();
        eepkVector.add(new DefiniteLengthPrimitive(this.seed));
        encodableVector.add(new DERSequence(eepkVector));

        return new DERSequence(encodableVector);
    }


    public short[] getSeed() {
        return ShortByteConverter.toShorts(this.seed);
    }

    public short[][] getTableTwo() {
        return ShortByteConverter.toShortMatrix(this.tableTwo);
    }

    public int getIterations() {
        // Values beyond int range keep only their low 32 bits.
        return this.iterations.getValue().intValue();
    }

    public ASN1Integer getVersion() {
        return version;
    }
}
