package cn.tortavan.unzip.rar;

import java.io.IOException;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1SequenceParser;
import org.bouncycastle.asn1.ASN1SetParser;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class SignedDataParser {

    public ContentInfo signedData;
    public ASN1SequenceParser reader;
    public ASN1Integer version;
    public AlgorithmIdentifier digestAlgorithm;
    public ASN1Sequence certificates;
    public ASN1SetParser signerInfos;

    /**
     * Reads in a fixed order: version, then an optional digest algorithm, certificate set and
     * signer infos. An object is only consumed when it matches, so a mismatch is passed on to the
     * next check.
     */
    public SignedDataParser(ASN1SequenceParser reader) throws IOException {
        this.reader = reader;
        this.version = ASN1Integer.getInstance(reader.readObject());
        ASN1Encodable obj = reader.readObject();
        if (obj instanceof AlgorithmIdentifier) {
            this.digestAlgorithm = AlgorithmIdentifier.getInstance(obj);
            obj = reader.readObject();
        }

        if (obj instanceof ASN1Sequence || obj instanceof ASN1SequenceParser) {
            this.certificates = ASN1Sequence.getInstance(obj.toASN1Primitive());
            obj = reader.readObject();
        }

        if (obj instanceof ASN1SetParser) {
            this.signerInfos = (ASN1SetParser) obj;
        }

    }

    public static SignedDataParser getInstance(Object o) throws IOException {
        if (o instanceof ASN1Sequence) {
            return new SignedDataParser(((ASN1Sequence) o).parser());
        } else {
            // Any other input type, including null, yields null.
            return o instanceof ASN1SequenceParser ? new SignedDataParser((ASN1SequenceParser) o) : null;
        }
    }

    public ASN1SetParser getSignerInfos() {
        return this.signerInfos;
    }

    public AlgorithmIdentifier getDigestAlgorithm() {
        return this.digestAlgorithm;
    }

    public ASN1Sequence getCertificates() {
        return this.certificates;
    }

    public ContentInfo getSignedData() throws IOException {
        // Reads one more object from the shared reader on the first call only. Later calls return
        // the cached value.
        if (this.signedData == null) {
            this.signedData = ContentInfo.getInstance(this.reader.readObject().toASN1Primitive());
        }

        return this.signedData;
    }
}
