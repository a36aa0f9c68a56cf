/*
 * Pins the encodings and round trips of the app's ASN.1, certificate, key-store and TLS helper
 * classes, using Bouncy Castle types as inputs and references. Most tests build an object, compare
 * the hex of its encoding with an expected string, parse that back through getInstance and check
 * the fields. Rejected input is checked with try, fail and catch. hex, der and certificate are
 * shared helpers, and no test relies on another's state.
 */
package cn.tortavan.unzip.rar;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;

import org.bouncycastle.asn1.*;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.Evidence;
import org.bouncycastle.asn1.cms.MetaData;
import org.bouncycastle.asn1.cms.TimeStampAndCRL;
import org.bouncycastle.asn1.cms.TimeStampTokenEvidence;
import org.bouncycastle.asn1.cms.TimeStampedData;
import org.bouncycastle.asn1.cms.TimeStampedDataParser;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.asn1.x509.PolicyInformation;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V1TBSCertificateGenerator;
import org.bouncycastle.crypto.agreement.srp.SRP6StandardGroups;
import org.bouncycastle.crypto.params.SRP6GroupParameters;
import org.bouncycastle.crypto.tls.*;
import org.bouncycastle.util.Selector;
import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.util.io.Streams;
import org.bouncycastle.x509.X509CollectionStoreParameters;
import org.junit.Test;

public class BcAsn1Test {
    /**
     * One algorithm identifier reused as signature, key algorithm and parameter value in the
     * structures below.
     */
    private static final AlgorithmIdentifier SHA256 = new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256);

    /**
     * Returns the hex of the object's encoding. der is the inverse and parses hex back into a
     * primitive.
     */
    private static String hex(ASN1Encodable e) throws Exception {
        return Hex.toHexString(e.toASN1Primitive().getEncoded());
    }

    private static ASN1Primitive der(String hex) throws Exception {
        return ASN1Primitive.fromByteArray(Hex.decode(hex));
    }

    /**
     * Builds a minimal version-1 certificate with serial 1, issuer and subject CN=a, both validity
     * times at 0, and a one-byte key and signature. Only its structure matters to the tests.
     */
    static Certificate certificate() {
        V1TBSCertificateGenerator g = new V1TBSCertificateGenerator();
        g.setSerialNumber(new ASN1Integer(1));
        g.setSignature(SHA256);
        g.setIssuer(new X500Name("CN=a"));
        g.setSubject(new X500Name("CN=a"));
        g.setStartDate(new Time(new Date(0)));
        g.setEndDate(new Time(new Date(0)));
        g.setSubjectPublicKeyInfo(new SubjectPublicKeyInfo(SHA256, new byte[1]));
        return Certificate.getInstance(new DERSequence(new ASN1Encodable[]{g.generateTBSCertificate(), SHA256, new DERBitString(new byte[1])}));
    }

    @Test
    public void accuracyEncodesTaggedMillisAndParsesBack() throws Exception {
        // 3007 is a 7-byte SEQUENCE: 020102 holds seconds 2 as an INTEGER, and 8002 01f4 holds
        // millis 500 (0x01f4) under implicit tag [0]. The null micros is left out.
        assertEquals("30070201028002" + "01f4", hex(new Accuracy(new ASN1Integer(2), new ASN1Integer(500), null)));
        Accuracy a = Accuracy.getInstance(der("30070201028002" + "01f4"));
        assertEquals(2, a.getSeconds().getValue().intValue());
        assertEquals(500, a.getMillis().getValue().intValue());
        assertNull(a.getMicros());
        try {
            // A sequence holding only a tagged [0] with value 0 must make getInstance throw
            // IllegalArgumentException.
            Accuracy.getInstance(der("3003800100"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void asnSequenceWrapperHoldsUtf8Strings() throws Exception {
        AsnSequenceWrapper w = new AsnSequenceWrapper(new DERUTF8String[]{new DERUTF8String("a"), new DERUTF8String("b")});
        // 0c is the UTF8String tag, so 0c0161 and 0c0162 are the strings a and b inside a 6-byte
        // sequence.
        assertEquals("3006" + "0c0161" + "0c0162", hex(w));
        AsnSequenceWrapper back = AsnSequenceWrapper.getInstance(der(hex(w)));
        assertEquals(2, back.size());
        assertEquals("b", back.getItemAt(1).getString());
    }

    @Test
    public void encryptedSequenceKeepsParametersOnlyForVersion2() throws Exception {
        DigestInfo digest = new DigestInfo(SHA256, new byte[]{1});
        // Version 2 keeps its parameters and salt through a round trip. Version 1 encodes only
        // three elements, which drops the parameters.
        EncryptedSequence v2 = EncryptedSequence.getInstance(der(hex(new EncryptedSequence(2, SHA256, digest, new byte[]{9}))));
        assertEquals(SHA256, v2.getParameters());
        assertArrayEquals(new byte[]{9}, v2.getSalt().getOctets());
        assertEquals(3, ASN1Sequence.getInstance(new EncryptedSequence(1, SHA256, digest, new byte[]{9})).size());
        assertArrayEquals(new byte[]{1}, EncryptedSequence.getInstance(der(hex(v2))).getDigest().getDigest());
    }

    @Test
    public void keyInfoSequenceRoundTrip() throws Exception {
        KeyInfoSequence k = KeyInfoSequence.fromObject(der(hex(new KeyInfoSequence(SHA256, new byte[]{7, 8}))));
        assertEquals(SHA256, k.getAlgorithm());
        assertArrayEquals(new byte[]{7, 8}, k.getData());
    }

    @Test
    public void keyParametersRoundTripShortTables() throws Exception {
        // The short tables round-trip, including 255, whose INTEGER takes two content bytes. The
        // version, never set, reads back as 0.
        KeyParameters k = KeyParameters.getInstance(der(hex(new KeyParameters(3, new short[][]{{1, 255}}, new short[][]{{4}}, new short[]{5, 6}))));
        assertEquals(3, k.getDocLength());
        assertEquals(0, k.getVersion().getValue().intValue());
        assertArrayEquals(new short[]{1, 255}, k.getCoeffQuadratic()[0]);
        assertArrayEquals(new short[]{4}, k.getCoeffSingular()[0]);
        assertArrayEquals(new short[]{5, 6}, k.getCoeffScalar());
    }

    @Test
    public void oidHoldersGiveTheirOids() {
        // Each holder's constant must equal the given dotted OID.
        assertEquals("1.3.6.1.5.5.8.1.2", ObjectIdentifiers.hmacSHA1.getId());
        assertEquals("2.23.136.1.1.6.1", ObjectIds.ICAO_EXTENSIONS_NAMECHANGEKEYROLLOVER.getId());
        assertEquals("1.3.36.8.4.1", OidConstants.SIGI_ON_PERSONAL_DATA.getId());
        assertEquals("1.2.840.113549.1.9.15", OidHolder.SMIME_CAPABILITIES.getId());
    }

    @Test
    public void pairSequenceWrapsParametersInExplicitTag0() throws Exception {
        PairSequence p = new PairSequence(PKCSObjectIdentifiers.x509Certificate, new DERUTF8String("x"));
        // The OID of x509Certificate comes first. a003 then wraps 0c0178, the UTF8String x, in
        // explicit constructed tag [0].
        assertEquals("3011060a2a864886f70d01091601" + "a0030c0178", hex(p));
        PairSequence back = PairSequence.getInstance(der(hex(p)));
        assertEquals(PKCSObjectIdentifiers.x509Certificate, back.getAlgorithm());
        assertEquals(new DERUTF8String("x"), back.getParameters());
    }

    @Test
    public void recipientIdentifierKeyIdIsImplicitTag0() throws Exception {
        // 80 is implicit primitive tag [0]: the octet string keeps its content 0102 but loses its
        // 04 tag.
        assertEquals("80020102", hex(new RecipientIdentifier(new DEROctetString(new byte[]{1, 2}))));
        RecipientIdentifier r = RecipientIdentifier.getInstance(der("80020102"));
        assertTrue(r.isTagged());
        assertArrayEquals(new byte[]{1, 2}, ((ASN1OctetString) r.getIdentifier()).getOctets());
    }

    @Test
    public void validationParamsAndSeedPgenCounterShareOneEncoding() throws Exception {
        // 030200ab is a BIT STRING with 0 unused bits and the byte ab, and 020107 is counter 7.
        // Both classes must read and write this same form, which is checked by crossing them both
        // ways.
        String enc = hex(new ValidationParams(new byte[]{(byte) 0xAB}, 7));
        assertEquals("3007" + "030200ab" + "020107", enc);
        SeedPgenCounterSequence s = SeedPgenCounterSequence.getInstance(der(enc));
        assertArrayEquals(new byte[]{(byte) 0xAB}, s.getSeed().getBytes());
        assertEquals(enc, hex(s));
        ValidationParams v = ValidationParams.getInstance(der(hex(new SeedPgenCounterSequence(s.getSeed(), new ASN1Integer(9)))));
        assertEquals(9, v.getPgenCounter().intValue());
        assertArrayEquals(new byte[]{(byte) 0xAB}, v.getSeed());
    }

    @Test
    public void taggedPairSequenceIsSaltAndIterations() throws Exception {
        // 0402a1b2 is the salt as an OCTET STRING, and 02020800 is 2048 iterations as an INTEGER
        // (0x0800).
        assertEquals("3008" + "0402a1b2" + "02020800", hex(new TaggedPairSequence(new byte[]{(byte) 0xA1, (byte) 0xB2}, 2048)));
        TaggedPairSequence t = TaggedPairSequence.getInstance(der("30080402a1b202020800"));
        assertEquals(2048, t.getIterations());
        assertArrayEquals(new byte[]{(byte) 0xA1, (byte) 0xB2}, t.getSalt());
    }

    @Test
    public void tbsCertificateRoundTripWithOptionalId() throws Exception {
        // A null issuer unique id stays null through a round trip, and a present id is kept.
        // 86400000 ms is one day after time 0.
        TbsCertificate t = new TbsCertificate(BigInteger.TEN, "me", new Date(0), new Date(86400000L), new byte[]{3}, null);
        TbsCertificate back = TbsCertificate.getInstance(der(hex(t)));
        assertEquals(BigInteger.TEN, back.getSerialNumber());
        assertEquals("me", back.getIssuer());
        assertEquals(new Date(86400000L), back.getEndTime().getDate());
        assertArrayEquals(new byte[]{3}, back.getPublicKeyBytes());
        assertNull(back.getIssuerUniqueId());
        assertEquals("id", TbsCertificate.getInstance(der(hex(new TbsCertificate(BigInteger.ONE, "me", new Date(0), new Date(0), new byte[0], "id")))).getIssuerUniqueId());
    }

    @Test
    public void taggedSequenceWritesFieldsInTagOrder() throws Exception {
        // The input is version 1 followed by explicit tag [1] holding an empty sequence. That
        // gives zero caCerts, the absent field reads as null, and re-encoding yields the same
        // bytes.
        TaggedSequence t = TaggedSequence.getInstance(der("3007" + "020101" + "a1023000"));
        assertEquals(0, t.getCaCerts().length);
        assertNull(t.getKeyPairHist());
        assertEquals("3007020101a1023000", hex(t));
    }

    @Test
    public void asn1UniversalObjectConvertsByTagNumber() throws Exception {
        // aa is context class, constructed, tag 10 (0xa0 + 10), the TYPE_KEY_RECOVERY_REP number.
        // The tag is explicit, so the inner sequence keeps its 30 header.
        PKIBody o = new PKIBody(PKIBody.TYPE_KEY_RECOVERY_REP, der("3003020101"));
        assertEquals("aa053003020101", hex(o));
        PKIBody back = PKIBody.getInstance(der("aa053003020101"));
        assertEquals(10, back.getTagNo());
        assertEquals(1, ((TaggedSequence) back.getValue()).getVersion().getValue().intValue());
    }

    @Test
    public void x509HolderWrapsAlgorithmAndParameters() throws Exception {
        X509Holder h = X509Holder.getInstance(der(hex(new X509Holder(NISTObjectIdentifiers.id_sha256, DERNull.INSTANCE))));
        assertEquals(NISTObjectIdentifiers.id_sha256, h.getAlgorithm());
        assertEquals(DERNull.INSTANCE, h.getParameters());
    }

    @Test
    public void sequenceWrapperKeepsBerForm() throws Exception {
        // The wrapper encodes as BER: 3080 is a constructed sequence of indefinite length, and it
        // parses back as a BERSequence.
        org.bouncycastle.asn1.pkcs.ContentInfo data = new org.bouncycastle.asn1.pkcs.ContentInfo(PKCSObjectIdentifiers.data, new DEROctetString(new byte[]{5}));
        byte[] ber = new SequenceWrapper(new org.bouncycastle.asn1.pkcs.ContentInfo[]{data}).getEncoded();
        assertEquals("3080", Hex.toHexString(ber, 0, 2));
        SequenceWrapper back = SequenceWrapper.getInstance(ASN1Primitive.fromByteArray(ber));
        assertEquals(data, back.getElements()[0]);
        assertTrue(back.toASN1Primitive() instanceof BERSequence);
    }

    @Test
    public void derEncodableWrapperEncodesAsOctetString() throws Exception {
        // 0402 0102 is a two-byte OCTET STRING, and getInstance accepts the raw encoded bytes
        // directly.
        assertEquals("04020102", hex(new DerEncodableWrapper(new byte[]{1, 2})));
        assertArrayEquals(new byte[]{1, 2}, DerEncodableWrapper.getInstance(Hex.decode("04020102")).getValue().getOctets());
    }

    @Test
    public void certificateSet2UsesUint24Prefixes() throws Exception {
        // The encoding is a 3-byte total length, then for each certificate a 3-byte length and its
        // DER. For a certificate under 65536 bytes, bytes 1 and 2 therefore give len + 3.
        Certificate cert = certificate();
        int len = cert.getEncoded().length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new CertificateSet(new Certificate[]{cert}).encode(out);
        byte[] b = out.toByteArray();
        assertEquals(len + 3, ((b[1] & 0xff) << 8) | (b[2] & 0xff));
        CertificateSet back = CertificateSet.parse(new ByteArrayInputStream(b));
        assertEquals(1, back.size());
        assertEquals(cert, back.getCertificateAt(0));
        // Three zero bytes, a total length of 0, must parse to the shared EMPTY instance.
        assertSame(CertificateSet.EMPTY, CertificateSet.parse(new ByteArrayInputStream(new byte[3])));
    }

    @Test
    public void collectionAdapterMatchesBySelector() {
        // engineInit takes the collection, and engineGetMatches returns only the elements the
        // selector accepts, here b.
        CollectionAdapter store = new CollectionAdapter();
        store.engineInit(new X509CollectionStoreParameters(Arrays.asList("a", "b")));
        assertEquals(Collections.singletonList("b"), store.engineGetMatches(new Selector() {
            public boolean match(Object o) { return "b".equals(o); }
            public Object clone() { return this; }
        }));
    }

    @Test
    public void abstractTlsClientOffersTls12AndEccExtensions() throws Exception {
        // Only the abstract members are stubbed. The context proxy answers every call with TLSv12,
        // so the client offers 1.2.
        AbstractTlsClient peer = new AbstractTlsClient() {
            public ProtocolVersion getClientHelloRecordLayerVersion() { return null; }
            public int[] getCipherSuites() { return new int[]{CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256}; }
            public TlsKeyExchange getKeyExchange() { return null; }
            public TlsAuthentication getAuthentication() { return null; }
        };
        peer.init((TlsClientContext) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{TlsClientContext.class}, (p, m, a) -> ProtocolVersion.TLSv12));
        assertEquals(ProtocolVersion.TLSv12, peer.getClientVersion());
        // TLS 1.0 from the server is accepted, while SSLv3 must raise TlsFatalAlert with
        // protocol_version.
        peer.notifyServerVersion(ProtocolVersion.TLSv10);
        try {
            peer.notifyServerVersion(ProtocolVersion.SSLv3);
            fail();
        } catch (TlsFatalAlert expected) {
            assertEquals(AlertDescription.protocol_version, expected.getAlertDescription());
        }
        Hashtable ext = peer.getClientExtensions();
        // The default extensions carry curves 23 and 24 and a signature algorithms extension, and
        // compression is null compression.
        assertArrayEquals(new int[]{23, 24}, TlsECCUtils.getSupportedEllipticCurvesExtension(ext));
        assertNotNull(TlsUtils.getSignatureAlgorithmsExtension(ext));
        assertTrue(peer.getCompression() instanceof TlsNullCompression);
        // Once an ECC suite is selected, the server's point formats extension ends up in
        // serverECPointFormats.
        peer.notifySelectedCipherSuite(CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256);
        Hashtable server = new Hashtable();
        TlsECCUtils.addSupportedPointFormatsExtension(server, new short[]{0});
        peer.processServerExtensions(server);
        assertArrayEquals(new short[]{0}, peer.serverECPointFormats);
    }

    @Test
    public void extendedPkixParametersBuildAndCopy() throws Exception {
        // The EC key pair only supplies a public key for the trust anchor.
        TrustAnchor anchor = new TrustAnchor("CN=a", KeyPairGenerator.getInstance("EC").generateKeyPair().getPublic(), null);
        PKIXParameters pkix = new PKIXParameters(Collections.singleton(anchor));
        pkix.setDate(new Date(1000));
        // The builder accepts plain PKIXParameters or already built ones. The copy must keep the
        // validity model, the deltas flag, the date and the anchors.
        ExtendedPkixParameters p = new ExtendedPkixParameters.Builder(pkix).setValidityModel(ExtendedPkixParameters.CHAIN_VALIDITY_MODEL).setUseDeltasEnabled(true).build();
        ExtendedPkixParameters copy = new ExtendedPkixParameters.Builder(p).build();
        assertEquals(ExtendedPkixParameters.CHAIN_VALIDITY_MODEL, copy.getValidityModel());
        assertTrue(copy.isUseDeltasEnabled());
        assertEquals(new Date(1000), copy.getDateCopy());
        assertEquals(Collections.singleton(anchor), copy.getTrustAnchors());
    }

    @Test
    public void parameterMatcherAcceptsOnlyStandardGroups() {
        ParameterMatcher m = new ParameterMatcher();
        // Same prime but a different generator: 2 is accepted and 5 rejected, so the generator is
        // compared as well, not just the prime.
        assertTrue(m.accept(new SRP6GroupParameters(SRP6StandardGroups.rfc5054_2048.getN(), BigInteger.valueOf(2))));
        assertFalse(m.accept(new SRP6GroupParameters(SRP6StandardGroups.rfc5054_2048.getN(), BigInteger.valueOf(5))));
    }

    @Test
    public void timeStampedDataReaderReadsDerBytesAsBcDoes() throws Exception {
        // DER bytes of a complete TimeStampedData. The app's reader and the library's parser each
        // read their own stream of these bytes and must agree field by field, including the
        // content octets.
        byte[] der = new TimeStampedData(new DERIA5String("file:a"), new MetaData(org.bouncycastle.asn1.ASN1Boolean.TRUE, null, null, null),
                new DEROctetString(new byte[]{5}), new Evidence(new TimeStampTokenEvidence(new TimeStampAndCRL(new ContentInfo(PKCSObjectIdentifiers.data, null))))).getEncoded(ASN1Encoding.DER);
        TimeStampedDataReader p = TimeStampedDataReader.getInstance(new org.bouncycastle.asn1.ASN1StreamParser(der).readObject());
        TimeStampedDataParser bc = TimeStampedDataParser.getInstance(new org.bouncycastle.asn1.ASN1StreamParser(der).readObject());
        assertEquals(bc.getDataUri(), p.getDataUri());
        assertEquals(bc.getMetaData(), p.getMetaData());
        assertArrayEquals(Streams.readAll(bc.getContent().getOctetStream()), Streams.readAll(p.getContent().getOctetStream()));
        assertEquals(bc.getTemporalEvidence(), p.getTemporalEvidence());
    }

    @Test
    public void asn1BooleanEncodesAndReadsContentByte() throws Exception {
        assertEquals("0101ff", Hex.toHexString(ASN1Boolean.TRUE.getEncoded()));
        // DER FALSE parses to the shared FALSE. A content byte of 01 is true but is a separate
        // instance, unequal to TRUE.
        assertSame(ASN1Boolean.FALSE, ASN1Boolean.getInstance(Hex.decode("010100")));
        ASN1Boolean one = ASN1Boolean.getInstance(Hex.decode("010101"));
        assertTrue(one.isTrue());
        assertNotEquals(ASN1Boolean.TRUE, one);
        try {
            // A length of 1 with no content byte following must throw.
            ASN1Boolean.getInstance(Hex.decode("0101"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // 8001ff is implicit tag [0] around a true byte. Reading it untagged gives the shared
        // TRUE, whose primitive equals the library's TRUE.
        ASN1Boolean tagged = ASN1Boolean.getInstanceFromTagged((ASN1TaggedObject) der("8001ff"), false);
        assertSame(ASN1Boolean.TRUE, tagged);
        assertEquals(org.bouncycastle.asn1.ASN1Boolean.TRUE, tagged.toASN1Primitive());
    }

    @Test
    public void derBitStringIsUniversalStringTag28() throws Exception {
        // Tag 1c (28) holds the 4 raw bytes, and getString is # followed by the hex of the whole
        // encoding.
        UniversalString s = new UniversalString(new byte[]{0, 0, 0, 0x41});
        assertEquals("1c0400000041", Hex.toHexString(s.getEncoded()));
        assertEquals("#1C0400000041", s.getString());
        assertEquals(s, UniversalString.fromObject(s.getEncoded()));
        try {
            // The length 08 claims 8 content bytes but only 4 follow, so fromObject must throw.
            UniversalString.fromObject(Hex.decode("1c0800000041"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Implicit tag [1] around the same 4 bytes reads back as an equal string.
        assertEquals(s, UniversalString.getInstance((ASN1TaggedObject) der("810400000041"), false));
    }

    @Test
    public void octetString2IsT61StringTag20() throws Exception {
        T61String s = new T61String("hi");
        // 14 is tag 20, and 6869 are the bytes of hi. Implicit tag [2] reads back as an equal
        // string.
        assertEquals("14026869", Hex.toHexString(s.getEncoded()));
        assertEquals("hi", T61String.getInstance(Hex.decode("14026869")).getString());
        assertEquals(s, T61String.getInstance((ASN1TaggedObject) der("82026869"), false));
    }

    @Test
    public void encodableOutputStreamWritesDerLengths() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        EncodableOutputStream eos = new EncodableOutputStream(out);
        UniversalString big = new UniversalString(new byte[200]);
        eos.writeObject(big);
        // 200 content bytes exceed 127, so the length uses the long form 81 c8 (one length byte,
        // value 200). The total is 1 + 2 + 200 = 203, matching encodedLength.
        assertEquals("1c81c8", Hex.toHexString(out.toByteArray(), 0, 3));
        assertEquals(203, out.size());
        assertEquals(out.size(), big.encodedLength());
        try {
            // Writing null must raise an IOException.
            eos.writeObject(null);
            fail();
        } catch (java.io.IOException expected) {
        }
    }

    @Test
    public void treeDumperPrintsTree() throws Exception {
        // Children are indented four spaces under their parent, and each line ends with the
        // platform line separator.
        assertEquals("Sequence" + System.lineSeparator() + "    Integer(1)" + System.lineSeparator(),
                TreeDumper.dumpAsString(der("3003020101")));
        assertEquals("Boolean(true)" + System.lineSeparator(), TreeDumper.dumpAsString(ASN1Boolean.TRUE));
    }

    @Test
    public void streamWrapperLoadsOctets() throws Exception {
        // The whole stream is read into one octet string.
        StreamWrapper w = new StreamWrapper(new ByteArrayInputStream(new byte[]{1, 2}));
        assertEquals(new DEROctetString(new byte[]{1, 2}), w.toASN1Primitive());
    }

    @Test
    public void policyConstraintsRoundTripFlags() throws Exception {
        PolicyInformation policy = new PolicyInformation(PKCSObjectIdentifiers.data);
        PolicyConstraints p = new PolicyConstraints(new PolicyInformation[]{policy}, true, false, true);
        // The acceptable policies come first as a nested sequence. The two true flags appear as
        // 0101ff and 8101ff, and the false flag is left out. All three flags must read back
        // unchanged.
        assertEquals("3015" + "300d300b06092a864886f70d010701" + "0101ff" + "8101ff", hex(p));
        PolicyConstraints back = PolicyConstraints.getInstance(der(hex(p)));
        assertTrue(back.isInhibitPolicyMapping());
        assertFalse(back.isExplicitPolicyReqd());
        assertTrue(back.isInhibitAnyPolicy());
        assertEquals(policy, back.getAcceptablePolicySet()[0]);
    }

    @Test
    public void multiSourceStoreTakesOnlyLdapParameters() {
        try {
            // A collection parameter object must be refused with IllegalArgumentException.
            new MultiSourceStore().engineInit(new X509CollectionStoreParameters(Collections.emptyList()));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void rsaSignerSignsRawOrWithPkcsHeader() throws Exception {
        CertificateSet chain = new CertificateSet(new Certificate[]{certificate()});
        java.security.interfaces.RSAPrivateKey k = (java.security.interfaces.RSAPrivateKey) KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate();
        BigInteger e = BigInteger.valueOf(65537);
        // With the raw key, raising the signature to 65537 mod n gives back the input 65, so no
        // padding or header is added.
        byte[] raw = new RsaSigner(chain, new RawPrivateKey(k.getModulus(), k.getPrivateExponent())).sign(new byte[]{65});
        assertEquals(65, new BigInteger(1, raw).modPow(e, k.getModulus()).intValue());
        // With the PKCS key, the output begins with a 15-byte AlgorithmIdentifier sequence,
        // followed by the RSA value.
        byte[] signed = new RsaSigner(chain, new PkcsPrivateKey(k.getModulus(), k.getPrivateExponent())).sign(new byte[]{1, 2});
        assertEquals("300d06092a864886f70d0101010500", Hex.toHexString(signed, 0, 15));
        BigInteger block = new BigInteger(1, Arrays.copyOfRange(signed, 15, signed.length)).modPow(e, k.getModulus());
        // Opened with the public exponent, the block reads 01, ff padding, 00 and then the message
        // 0102. toByteArray drops the block's leading zero byte.
        assertTrue(Hex.toHexString(block.toByteArray()).matches("01(ff)+000102"));
        try {
            // A key marked public (private flag false) must be refused at construction.
            new RsaSigner(chain, new org.bouncycastle.crypto.params.RSAKeyParameters(false, k.getModulus(), e));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
