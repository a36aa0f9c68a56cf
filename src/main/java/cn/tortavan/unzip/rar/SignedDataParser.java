package cn.tortavan.unzip.rar;

import java.io.IOException;

public class SignedDataParser {

    public ContentInfo signedData;
    public ObjectInput reader;
    public ASN1Integer version;
    public AlgorithmId digestAlgorithm;
    public CertificateSet certificates;
    public ASN1Streamable signerInfos;

    /**
     * Reads in a fixed order: version, then an optional digest algorithm, certificate set and
     * signer infos. An object is only consumed when it matches, so a mismatch is passed on to the
     * next check.
     */
    public SignedDataParser(ObjectInput reader) throws IOException {
        this.reader = reader;
        this.version = ASN1Integer.getInstance(reader.readObject());
        ASN1Primitive obj = reader.readObject();
        if (obj instanceof AlgorithmId) {
            this.digestAlgorithm = AlgorithmId.getInstance(obj);
            obj = reader.readObject();
        }

        if (obj instanceof CertificateSet || obj instanceof ObjectInput) {
            this.certificates = CertificateSet.getInstance(obj.toAsn1Primitive());
            obj = reader.readObject();
        }

        if (obj instanceof ASN1Streamable) {
            this.signerInfos = (ASN1Streamable) obj;
        }

    }

    public static SignedDataParser getInstance(Object o) throws IOException {
        if (o instanceof ASN1Sequence) {
            return new SignedDataParser(((ASN1Sequence) o).parser());
        } else {
            // Any other input type, including null, yields null.
            return o instanceof ObjectInput ? new SignedDataParser((ObjectInput) o) : null;
        }
    }

    public ASN1Streamable getSignerInfos() {
        return this.signerInfos;
    }

    public AlgorithmId getDigestAlgorithm() {
        return this.digestAlgorithm;
    }

    public CertificateSet getCertificates() {
        return this.certificates;
    }

    public ContentInfo getSignedData() throws IOException {
        // Reads one more object from the shared reader on the first call only. Later calls return
        // the cached value.
        if (this.signedData == null) {
            this.signedData = ContentInfo.getInstance(this.reader.readObject().toAsn1Primitive());
        }

        return this.signedData;
    }
}
