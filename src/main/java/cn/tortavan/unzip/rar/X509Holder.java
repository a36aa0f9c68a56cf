/*
 * ASN.1 wrapper around a Bouncy Castle AlgorithmIdentifier. It passes the algorithm, the
 * parameters and its encoding straight through to the wrapped object.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class X509Holder extends ASN1Object {
    public AlgorithmIdentifier delegate;

    public X509Holder(ASN1ObjectIdentifier algorithm, ASN1Encodable parameters) {
        this.delegate = new AlgorithmIdentifier(algorithm, parameters);
    }

    public X509Holder(ASN1Sequence seq) {
        this.delegate = AlgorithmIdentifier.getInstance(seq);
    }

    /**
     * An existing holder is returned as the same object, and null gives null. Anything else is
     * parsed as an ASN1Sequence, which throws IllegalArgumentException for objects it cannot
     * convert.
     */
    public static X509Holder getInstance(Object obj) {
        if (obj instanceof X509Holder) {
            return (X509Holder) obj;
        }
        if (obj != null) {
            return new X509Holder(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    public ASN1ObjectIdentifier getAlgorithm() {
        return this.delegate.getAlgorithm();
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // The encoding is exactly that of the wrapped identifier, so the holder and the identifier
        // encode the same bytes.
        return this.delegate.toASN1Primitive();
    }

    public ASN1Encodable getParameters() {
        return this.delegate.getParameters();
    }
}
