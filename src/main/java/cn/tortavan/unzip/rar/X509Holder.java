package cn.tortavan.unzip.rar;

public class X509Holder extends ASN1Object {
    public CertificateDelegate delegate;

    public X509Holder(AlgorithmIdentifier x, ASN1Primitive value) {
        this.delegate = new CertificateDelegate(x, value);
    }

    public X509Holder(ASN1Sequence seq) {
        this.delegate = CertificateDelegate.fromSequence(seq);
    }

    /**
     * Returns an existing holder as is and null for null. Anything else is read as an ASN.1
     * sequence.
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

    public AlgorithmIdentifier getX() {
        return this.delegate.getAlgorithm();
    }

    @Override
    public ASN1Object2 getVersion() {
        return this.delegate.getVersion();
    }

    public ASN1Primitive getSubject() {
        return this.delegate.getSubject();
    }
}
