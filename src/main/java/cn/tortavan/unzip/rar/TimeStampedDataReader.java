/*
 * Streams a CMS TimeStampedData structure from a sequence parser. The leading fields are read
 * eagerly, and the content and the trailing evidence are left to be read later from the same
 * parser. getInstance accepts either a whole sequence or a parser. The constructor reads objects
 * only as far as the content, and getTemporalEvidence pulls the next object the first time it is
 * called. Because the evidence follows the content in the same parser, the content is read before
 * the evidence is requested.
 */
package cn.tortavan.unzip.rar;

import java.io.IOException;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetStringParser;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1SequenceParser;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.cms.Evidence;
import org.bouncycastle.asn1.cms.MetaData;

public class TimeStampedDataReader {

    public Evidence temporalEvidence;
    /**
     * Kept after construction because getTemporalEvidence reads the object that follows the
     * content from it.
     */
    public ASN1SequenceParser reader;
    public ASN1Integer version;
    public DERIA5String dataUri;
    public MetaData metaData;
    public ASN1OctetStringParser content;

    /**
     * Reads a CMS TimeStampedData in a fixed order: version, then an optional data URI, meta data
     * and content; the evidence comes last. An object is only consumed when it matches, so a
     * mismatch is passed on to the next check.
     */
    public TimeStampedDataReader(ASN1SequenceParser reader) throws IOException {
        this.reader = reader;
        // The version is mandatory: the first object must be an INTEGER, or
        // ASN1Integer.getInstance throws IllegalArgumentException.
        this.version = ASN1Integer.getInstance(reader.readObject());
        ASN1Encodable obj = reader.readObject();
        if (obj instanceof DERIA5String) {
            this.dataUri = DERIA5String.getInstance(obj);
            obj = reader.readObject();
        }

        if (obj instanceof MetaData || obj instanceof ASN1SequenceParser) {
            // A streamed sequence is turned into a primitive first so that MetaData.getInstance
            // can read it.
            this.metaData = MetaData.getInstance(obj.toASN1Primitive());
            obj = reader.readObject();
        }

        if (obj instanceof ASN1OctetStringParser) {
            // Stored as a parser and not read here, so the caller streams the content itself.
            this.content = (ASN1OctetStringParser) obj;
        }

    }

    public static TimeStampedDataReader getInstance(Object o) throws IOException {
        if (o instanceof ASN1Sequence) {
            return new TimeStampedDataReader(((ASN1Sequence) o).parser());
        } else {
            // Any other input type, including null, yields null.
            return o instanceof ASN1SequenceParser ? new TimeStampedDataReader((ASN1SequenceParser) o) : null;
        }
    }

    public ASN1OctetStringParser getContent() {
        return this.content;
    }

    public DERIA5String getDataUri() {
        return this.dataUri;
    }

    public MetaData getMetaData() {
        return this.metaData;
    }

    public Evidence getTemporalEvidence() throws IOException {
        // Reads one more object from the shared reader on the first call only. Later calls return
        // the cached value.
        if (this.temporalEvidence == null) {
            this.temporalEvidence = Evidence.getInstance(this.reader.readObject().toASN1Primitive());
        }

        return this.temporalEvidence;
    }
}
