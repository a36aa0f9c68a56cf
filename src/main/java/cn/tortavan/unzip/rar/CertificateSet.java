/*
 * Holds the certificate list of a TLS Certificate message and converts it to and from the wire
 * form. parse reads a 24-bit total, then splits the body into 24-bit length-prefixed DER
 * certificates. encode does the reverse, measuring everything before it writes. The accessors hand
 * out copies of the array, while the public field itself is shared with whoever built the set.
 */
package cn.tortavan.unzip.rar;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.crypto.tls.TlsUtils;

/**
 * A list of certificates, read and written with 24-bit length prefixes.
 */
public class CertificateSet {
    /**
     * Returned by every parse of a zero total; its array has length zero, so it holds nothing to
     * change.
     */
    public final static CertificateSet EMPTY = new CertificateSet(new Certificate[0]);

    /**
     * Public and not final; getCertificates copies it, but direct access does not.
     */
    public Certificate[] certificates;

    /**
     * The array is stored without copying, so later changes to it show in this set.
     */
    public CertificateSet(final Certificate[] certificates) {
        if (certificates == null) {
            throw new IllegalArgumentException("'certificateList' cannot be null");
        }
        this.certificates = certificates;
    }

    /**
     * Layout: a 24-bit total length, then entries each with a 24-bit length prefix and a DER body.
     * A total of zero returns the shared EMPTY instance.
     */
    public static CertificateSet parse(final InputStream in) throws IOException {
        // Counts bytes, not certificates.
        final int count = TlsUtils.readUint24(in);
        if (count == 0) {
            return EMPTY;
        }

        // Reads exactly count bytes up front, so parsing never runs past this message; a short
        // stream throws.
        final byte[] encoded = TlsUtils.readFully(count, in);
        final ByteArrayInputStream bIn = new ByteArrayInputStream(encoded);

        final Vector vec = new Vector();
        // Reads entries until the length-delimited block is used up, so the entry count comes only
        // from the total length.
        while (bIn.available() > 0) {
            // Each entry must be a 24-bit length and a body that forms one DER object; a length
            // beyond the remaining bytes throws.
            vec.addElement(Certificate.getInstance(TlsUtils.readDERObject(TlsUtils.readOpaque24(bIn))));
        }
        final Certificate[] certs = new Certificate[vec.size()];

        for (int i = 0; i != vec.size(); i++) {
            certs[i] = (Certificate) vec.elementAt(i);
        }
        return new CertificateSet(certs);
    }

    /**
     * Return an array of certificates.
     *
     * @return an array of Certificate objects.
     */
    public Certificate[] getCertificates() {
        // A new array each call, so changes to it don't reach this set; the entries themselves are
        // shared.
        final Certificate[] certs = new Certificate[certificates.length];
        System.arraycopy(certificates, 0, certs, 0, certs.length);
        return certs;
    }

    /**
     * return true if this set is empty.
     *
     * @return true if this set is empty, false otherwise.
     */
    public boolean isEmpty() {
        return certificates.length == 0;
    }

    /**
     * return the number of certificates in this set.
     *
     * @return the number of certificates in this set.
     */
    public int size() {
        return certificates.length;
    }

    /**
     * return the certificate at index index.
     *
     * @return the certificate at index index.
     */

    public Certificate getCertificateAt(final int index) {
        // An index outside 0 to size()-1 throws ArrayIndexOutOfBoundsException.
        return certificates[index];
    }

    /**
     * return an array of certificates.
     *
     * @return an array, possibly empty of Certificate objects.
     */
    public Certificate[] cloneCertificates() {
        return getCertificates();
    }

    /**
     * Encode the collection of certificates to the passed in
     * stream.
     *
     * @param out the stream to write the collection to.
     * @throws IOException if there is an issue writing to the passed in stream.
     */
    public void encode(final OutputStream out)
            throws IOException {
        // Every certificate is encoded first so the total is known before any byte is written.
        int length = 0;
        final Vector vec = new Vector(certificates.length);
        for (int i = 0; i != certificates.length; i++) {
            // A failing encoding throws here, before anything is written to out.
            final byte[] b = certificates[i].getEncoded("DER");

            vec.addElement(b);
            // Each entry adds 3 bytes for its prefix. For example, bodies of 100 and 200 bytes
            // give 306.
            length += b.length + 3;
        }
        // An oversized total fails here, before anything reaches out.
        TlsUtils.checkUint24(length);
        // The 24-bit total does not include its own three bytes.
        TlsUtils.writeUint24(length, out);

        for (int j = 0; j < vec.size(); j++) {
            // writeOpaque24 writes each 3-byte length followed by the body, which is why 3 was
            // added per entry above.
            TlsUtils.writeOpaque24((byte[]) vec.elementAt(j), out);
        }
    }
}
