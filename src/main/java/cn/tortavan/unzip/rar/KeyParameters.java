package cn.tortavan.unzip.rar;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.pqc.crypto.rainbow.util.RainbowUtil;

/**
 * The ASN.1 form is a sequence of version, iterations, two tables of octet strings, and a
 * one-element sequence holding the seed. Parsing and encoding both keep this order.
 */
public class KeyParameters
        extends
        ASN1Object {

    public ASN1Integer version;
    public ASN1ObjectIdentifier taggedVersion;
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
        this.tableOne = RainbowUtil.convertArray(tableOne);
        this.tableTwo = RainbowUtil.convertArray(tableTwo);
        this.seed = RainbowUtil.convertArray(seed);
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
            this.taggedVersion = ASN1ObjectIdentifier.getInstance(seq.getObjectAt(0));
        }
        this.iterations = ASN1Integer.getInstance(seq.getObjectAt(1));
        ASN1Sequence tableOneSequence = ASN1Sequence.getInstance(seq.getObjectAt(2));
        this.tableOne = new byte[tableOneSequence.size()][];
        for (int i = 0; i < tableOneSequence.size(); i++) {
            this.tableOne[i] = ASN1OctetString.getInstance((tableOneSequence.getObjectAt(i))).getOctets();
        }
        ASN1Sequence tableTwoSequence = (ASN1Sequence) seq.getObjectAt(3);
        this.tableTwo = new byte[tableTwoSequence.size()][];
        for (int i = 0; i < tableTwoSequence.size(); i++) {
            this.tableTwo[i] = ASN1OctetString.getInstance((tableTwoSequence.getObjectAt(i))).getOctets();
        }

        // The seed sits inside its own sequence, and only that sequence's first element is read.
        ASN1OctetString octSeed = ASN1OctetString.getInstance(((ASN1Sequence) seq.getObjectAt(4)).getObjectAt(0));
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
        return RainbowUtil.convertArray(this.tableOne);
    }


    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector encodableVector = new ASN1EncodableVector();
        // Writes whichever version form was parsed, preferring the integer one.
        encodableVector.add((this.version != null) ? this.version : this.taggedVersion);
        encodableVector.add(this.iterations);
        ASN1EncodableVector tableOneVector = new ASN1EncodableVector();
        for (int i = 0; i != this.tableOne.length; i++) {
            tableOneVector.add(new DEROctetString(this.tableOne[i]));
        }
        encodableVector.add(new DERSequence(tableOneVector));
        ASN1EncodableVector tableTwoVector = new ASN1EncodableVector();
        for (int i = 0; i != this.tableTwo.length; i++) {
            tableTwoVector.add(new DEROctetString(this.tableTwo[i]));
        }
        encodableVector.add(new DERSequence(tableTwoVector));

        ASN1EncodableVector eepkVector = new ASN1EncodableVector();
        eepkVector.add(new DEROctetString(this.seed));
        encodableVector.add(new DERSequence(eepkVector));

        return new DERSequence(encodableVector);
    }


    public short[] getSeed() {
        return RainbowUtil.convertArray(this.seed);
    }

    public short[][] getTableTwo() {
        return RainbowUtil.convertArray(this.tableTwo);
    }

    public int getIterations() {
        // Values beyond int range keep only their low 32 bits.
        return this.iterations.getValue().intValue();
    }

    public ASN1Integer getVersion() {
        return version;
    }
}
