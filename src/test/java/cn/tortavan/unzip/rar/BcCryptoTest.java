/*
 * Tests the cryptographic building blocks of the cn.tortavan.unzip.rar package one at a time:
 * ciphers, digests, MACs, RSA variants, elliptic-curve fields and points, padding, key agreement,
 * SASL and random generation. Most tests check a class against a Bouncy Castle or JCA result
 * computed in the same test, or against a fixed expected hex value. Many also run a round trip, so
 * decrypting, unblinding or verifying must give back the input. One RSA key pair is made once per
 * class load and shared by the RSA tests, which check only algebraic relations and so hold for any
 * generated key. The tests share no other mutable state and need no run order.
 */
package cn.tortavan.unzip.rar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gnu.crypto.assembly.Cascade;
import gnu.crypto.assembly.Direction;
import gnu.crypto.assembly.Stage;
import gnu.crypto.cipher.IBlockCipher;
import gnu.crypto.mode.ModeFactory;
import gnu.crypto.pad.IPad;
import gnu.crypto.sasl.crammd5.PasswordFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.interfaces.DHPrivateKey;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.sasl.AuthenticationException;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.digests.MD2Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.GOST28147Engine;
import org.bouncycastle.crypto.generators.KDF2BytesGenerator;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.modes.CFBBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.RSABlindingParameters;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.crypto.prng.BasicEntropySourceProvider;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.endo.GLVTypeBEndomorphism;
import org.bouncycastle.math.ec.endo.GLVTypeBParameters;
import org.bouncycastle.math.field.PolynomialExtensionField;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class BcCryptoTest {
    /**
     * Three ASCII bytes used as input for the digest, MAC, signature, padding and stream tests,
     * mostly passed with an explicit offset 0 and length 3.
     */
    private static final byte[] ABC = "abc".getBytes(StandardCharsets.US_ASCII);
    private static final RSAKeyParameters PUBLIC_KEY;
    private static final RSAPrivateCrtKeyParameters PRIVATE_KEY;

    static {
        RSAKeyPairGenerator generator = new RSAKeyPairGenerator();
        // Public exponent 65537, a 1024-bit modulus and prime certainty 80. The 1024-bit size is
        // why later tests expect 128-byte RSA outputs and encapsulations, and the fresh
        // SecureRandom makes the key differ on each run.
        generator.init(new RSAKeyGenerationParameters(BigInteger.valueOf(65537), new SecureRandom(), 1024, 80));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        // The casts hold because the Bouncy Castle RSA generator returns a CRT private key. That
        // key also carries the modulus, so private operations need only PRIVATE_KEY.
        PUBLIC_KEY = (RSAKeyParameters) pair.getPublic();
        PRIVATE_KEY = (RSAPrivateCrtKeyParameters) pair.getPrivate();
    }

    /**
     * Parses a base-16 string with no sign prefix as a nonnegative BigInteger, used for curve
     * coordinates.
     */
    private static BigInteger hex(String s) {
        return new BigInteger(s, 16);
    }

    @Test
    public void desEdeEncryptsPublishedVectorAndDecryptsBack() {
        // A 24-byte key, which DESede reads as three 8-byte DES keys. The output buffer holds one
        // 8-byte block.
        byte[] key = Hex.decode("0123456789ABCDEF23456789ABCDEF01456789ABCDEF0123"), out = new byte[8];
        DESedeEngine engine = new DESedeEngine();
        engine.init(true, new KeyParameter(key));
        // The eight ASCII characters form exactly one DES block, so a single processBlock call
        // covers the whole input.
        engine.processBlock("The qufc".getBytes(StandardCharsets.US_ASCII), 0, out, 0);
        assertEquals("a826fd8ce53b855f", Hex.toHexString(out));
        engine.init(false, new KeyParameter(key));
        // Decrypts in place, with the same array as input and output, which the engine must allow
        // for the round trip to pass.
        engine.processBlock(out, 0, out, 0);
        assertEquals("The qufc", new String(out, StandardCharsets.US_ASCII));
    }

    @Test
    public void desEdeKeyRejectsWeakMiddleKey() {
        // A key whose three parts are distinct is accepted. The second key differs only in its
        // middle eight bytes, and the constructor must throw IllegalArgumentException for it,
        // otherwise fail() ends the test.
        new DesEdeKey(Hex.decode("0123456789ABCDEF23456789ABCDEF01456789ABCDEF0123"));
        try {
            new DesEdeKey(Hex.decode("0123456789ABCDEF0101010101010101456789ABCDEF0123"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void digestFactoryGivesSha3() {
        // SHA3-256 yields 32 bytes, matching the buffer. The expected hex is a fixed value for the
        // input "abc".
        org.bouncycastle.crypto.Digest d = DigestFactory.createSHA3_256();
        byte[] out = new byte[32];
        d.update(ABC, 0, 3);
        d.doFinal(out, 0);
        assertEquals("3a985da74fe225b2045c172d6bd390bd855f086e3e9d525b46bfe24511431532", Hex.toHexString(out));
    }

    @Test
    public void hashingInputStreamHashesWhatIsRead() throws Exception {
        SHA1Digest sha1 = new SHA1Digest();
        HashingInputStream in = new HashingInputStream(new ByteArrayInputStream(ABC), sha1);
        // One byte goes through read() and the rest through read(byte[],int,int), which asks for 8
        // but gets only the 2 left. The digest matches only if both read paths update it with
        // exactly the bytes they return.
        in.read();
        in.read(new byte[8], 0, 8);
        byte[] out = new byte[20];
        // The digest is finished on the caller's own SHA1Digest instance, so the stream must
        // update the object it was given.
        sha1.doFinal(out, 0);
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Hex.toHexString(out));
    }

    @Test
    public void sha1DigestGivesPublishedValue() {
        Sha1Digest d = new Sha1Digest();
        // engineUpdate and then engineDigest with no reset between them. The result must equal the
        // SHA-1 value of "abc" used in the stream test above.
        d.engineUpdate(ABC, 0, 3);
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Hex.toHexString(d.engineDigest()));
    }

    @Test
    public void hmacMd2MatchesBouncyCastle() throws Exception {
        // Both MACs get the same 16-byte key and the same input, so any difference in output comes
        // from the class under test.
        byte[] key = new byte[16], expected = new byte[16];
        HMac bc = new HMac(new MD2Digest());
        bc.init(new KeyParameter(key));
        bc.update(ABC, 0, 3);
        bc.doFinal(expected, 0);
        HmacMd2 mac = new HmacMd2();
        // The second argument, a parameter spec, is passed as null.
        mac.engineInit(new SecretKeySpec(key, "hmac-md2"), null);
        mac.engineUpdate(ABC, 0, 3);
        assertArrayEquals(expected, mac.engineDoFinal());
    }

    @Test
    public void rsaCoreEncryptsAndDecryptsWithCrt() {
        RsaCoreEngine core = new RsaCoreEngine();
        core.init(true, PUBLIC_KEY);
        // convertInput, processBigInteger and convertOutput are the three steps of one RSA block
        // operation. Encrypting the single byte 65 gives 65^e mod n, padded to the 128-byte
        // modulus length.
        byte[] c = core.convertOutput(core.processBigInteger(core.convertInput(new byte[] {65}, 0, 1)));
        assertEquals(128, c.length);
        assertEquals(BigInteger.valueOf(65).modPow(PUBLIC_KEY.getExponent(), PUBLIC_KEY.getModulus()), new BigInteger(1, c));
        // Switches the same engine to the CRT private key. Here convertOutput returns the result
        // without leading zeros, so the 128 bytes become the single byte {65} again.
        core.init(false, PRIVATE_KEY);
        assertArrayEquals(new byte[] {65}, core.convertOutput(core.processBigInteger(core.convertInput(c, 0, c.length))));
    }

    @Test
    public void blindedSignatureUnblindsToPlainSignature() {
        BlindRsaEngine blinder = new BlindRsaEngine();
        // Blinding factor 7. For the last assertion to hold, the forward step must turn m into
        // m·7^e mod n. The private operation then gives m^d·7 mod n, and the reverse step must
        // multiply by the inverse of 7 to leave m^d mod n.
        blinder.init(true, new RSABlindingParameters(PUBLIC_KEY, BigInteger.valueOf(7)));
        byte[] blinded = blinder.processBlock(new byte[] {65}, 0, 1);
        RsaCoreEngine signer = new RsaCoreEngine();
        signer.init(false, PRIVATE_KEY);
        byte[] blindSignature = signer.convertOutput(signer.processBigInteger(signer.convertInput(blinded, 0, blinded.length)));
        blinder.init(false, new RSABlindingParameters(PUBLIC_KEY, BigInteger.valueOf(7)));
        BigInteger signature = new BigInteger(1, blinder.processBlock(blindSignature, 0, blindSignature.length));
        // Compares with 65^d mod n, the signature made directly without blinding.
        assertEquals(BigInteger.valueOf(65).modPow(PRIVATE_KEY.getExponent(), PUBLIC_KEY.getModulus()), signature);
    }

    @Test
    public void rsaKemBothSidesDeriveOneKey() {
        // The sender needs randomness to pick the encapsulated value. Both sides use the same KDF2
        // over SHA-1, so the derived 16-byte keys can match.
        RSAKeyEncapsulation sender = new RSAKeyEncapsulation(new KDF2BytesGenerator(new SHA1Digest()), new SecureRandom());
        sender.init(PUBLIC_KEY);
        // 128 bytes, the modulus length of the shared 1024-bit key. encrypt writes the
        // encapsulation here, and decrypt reads it back from the same array.
        byte[] encapsulation = new byte[128];
        KeyParameter k1 = (KeyParameter) sender.encrypt(encapsulation, 16);
        // The receiver gets a null random source and still decapsulates, so decrypt draws no
        // randomness.
        RSAKeyEncapsulation receiver = new RSAKeyEncapsulation(new KDF2BytesGenerator(new SHA1Digest()), null);
        receiver.init(PRIVATE_KEY);
        assertArrayEquals(k1.getKey(), ((KeyParameter) receiver.decrypt(encapsulation, 16)).getKey());
    }

    @Test
    public void byteArraySliceEqualsByBytesAndOffset() {
        // A cloned array compares equal, so equality goes by byte contents rather than array
        // identity. Moving the offset from 1 to 2 makes the slices unequal.
        assertEquals(new ByteArraySlice(ABC, 1), new ByteArraySlice(ABC.clone(), 1, 5));
        assertNotEquals(new ByteArraySlice(ABC, 1), new ByteArraySlice(ABC, 2));
    }

    @Test
    public void intArrayWrapperCopiesAndComparesExponents() {
        int[] exponents = {0, 3, 7};
        IntArrayWrapper poly = new IntArrayWrapper(exponents);
        // Changing the caller's array after construction leaves the degree at 7, so the wrapper
        // must keep its own copy. The degree is the largest exponent, here 7.
        exponents[2] = 9;
        assertEquals(7, poly.getDegree());
        assertEquals(new IntArrayWrapper(new int[] {0, 3, 7}), poly);
    }

    @Test
    public void keyByteSizesFitsIntegersToLength() {
        KeyByteSizes sizes = new KeyByteSizes();
        // 0x80 has its top bit set, so BigInteger.toByteArray would give the two bytes {0, 0x80}.
        // Asking for length 1 must drop that sign byte, and asking for length 3 must pad on the
        // left with zeros.
        assertArrayEquals(new byte[] {(byte) 0x80}, sizes.toFixedLengthBytes(BigInteger.valueOf(0x80), 1));
        assertArrayEquals(new byte[] {0, 0, (byte) 0x80}, sizes.toFixedLengthBytes(BigInteger.valueOf(0x80), 3));
        // A 521-bit curve needs (521 + 7) / 8 = 66 bytes.
        assertEquals(66, sizes.getByteLength(CustomNamedCurves.getByName("secp521r1").getCurve()));
    }

    @Test
    public void keyIvParametersTakesPasswordBytes() {
        // The password string's bytes become the key. The 8-byte array is the IV and does not
        // affect getKey.
        assertArrayEquals(ABC, new KeyIvParameters("abc", new byte[8]).getKey());
    }

    @Test
    public void localizedMessageReadsBundleEntry() throws Exception {
        // Reads the "greeting" entry of the named bundle as UTF-8 and fills in the one argument.
        // For English the entry must yield "Hello " followed by argument 0.
        LocalizedMessage message = new LocalizedMessage("cn.tortavan.unzip.rar.bccrypto", "greeting", "UTF-8", new Object[] {"Bob"});
        assertEquals("Hello Bob", message.formatLocalized(Locale.ENGLISH));
    }

    @Test
    public void zeroBytePaddingPadsAndCounts() throws Exception {
        ZeroBytePadding padding = new ZeroBytePadding();
        byte[] block = {5, 9, 9, 9};
        // Padding starts at index 1, so the three bytes after the first become zero. The return
        // value is the number of padding bytes, 4 - 1 = 3.
        assertEquals(3, padding.addPadding(block, 1));
        assertArrayEquals(new byte[] {5, 0, 0, 0}, block);
        // padCount must recover the same 3 from the padded block alone.
        assertEquals(3, padding.padCount(block));
    }

    @Test
    public void poly1305KeysAreClamped() {
        Poly1305KeyGenerator generator = new Poly1305KeyGenerator();
        generator.configure(new RandomConfig(new SecureRandom(), 128));
        // Generated keys are 32 bytes and pass checkKey. A 31-byte array must raise
        // IllegalArgumentException, so checkKey rejects at least a wrong length.
        byte[] key = generator.nextRandomBytes();
        assertEquals(32, key.length);
        Poly1305KeyGenerator.checkKey(key);
        try {
            Poly1305KeyGenerator.checkKey(new byte[32 - 1]);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void teeInputStreamCopiesReadBytes() throws Exception {
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        TeeInputStream tee = new TeeInputStream(new ByteArrayInputStream(ABC), copy);
        // A single-byte read and an array read must both copy what they return. The array asks for
        // 8 but gets 2, so the copy ends with exactly the 3 source bytes in order.
        tee.read();
        tee.read(new byte[8]);
        assertArrayEquals(ABC, copy.toByteArray());
    }

    @Test
    public void ipAddressValidatorChecksAddressesAndNetmasks() {
        // Each dotted-quad part must be 0 to 255, so 256 fails. IPv6 text using "::" compression
        // is also accepted by isIpAddress.
        assertTrue(IpAddressValidator.isIpAddress("192.168.1.1"));
        assertFalse(IpAddressValidator.isIpAddress("256.1.1.1"));
        assertTrue(IpAddressValidator.isIpAddress("2001:db8::1"));
        // The prefix length of an IPv4 CIDR must be at most 32, so /33 fails.
        assertTrue(IpAddressValidator.isCidr("10.0.0.0/8"));
        assertFalse(IpAddressValidator.isCidr("10.0.0.0/33"));
    }

    @Test
    public void ipAddressValidatorRejectsATrailingSeparator() {
        // A trailing separator with no part after it fails in both forms. A trailing "::" is the
        // zero-group shorthand and is accepted.
        assertFalse(IpAddressValidator.isIpv4Address("1.2.3.4."));
        assertFalse(IpAddressValidator.isIpv6Address("1:"));
        assertTrue(IpAddressValidator.isIpv6Address("1::"));
    }

    @Test
    public void p256FieldElementInvertsAndTakesRoots() {
        ECFieldElement two = new P256FieldElement(BigInteger.valueOf(2));
        // Inversion is checked against BigInteger.modInverse over the same modulus the class
        // exposes.
        assertEquals(BigInteger.valueOf(2).modInverse(P256FieldElement.MODULUS), two.invert().toBigInteger());
        // The square root of 4 may be either 2 or its negative, and squaring gives 4 in both
        // cases. The check therefore does not depend on which root is returned.
        assertEquals(BigInteger.valueOf(4), two.square().sqrt().square().toBigInteger());
    }

    @Test
    public void secp160r2GeneratorHasPublishedOrder() {
        PrimeFieldCurve curve = new PrimeFieldCurve();
        // A fixed base point. isValid checks that it lies on the curve, and multiplying by the
        // curve order must give infinity, which ties the point, the curve and its stated order
        // together.
        ECPoint g = curve.createPoint(hex("52DCB034293A117E1F4FF11B30F7199D3144CE6D"), hex("FEAFFEF2E331F296E071FA0DF9982CFEA7D43F2E"));
        assertTrue(g.isValid());
        assertTrue(g.multiply(curve.getOrder()).isInfinity());
    }

    @Test
    public void sect163r1GeneratorHasPublishedOrder() {
        Sect163Curve curve = new Sect163Curve();
        // The same check on a binary-field curve: the point must satisfy the curve equation, and
        // the curve order times the point must be infinity.
        ECPoint g = curve.createPoint(hex("0369979697AB43897789566789567F787A7876A654"), hex("00435EDB42EFAFB2989D51FEFCE3C80988F41FF883"));
        assertTrue(g.isValid());
        assertTrue(g.multiply(curve.getOrder()).isInfinity());
    }

    @Test
    public void sect163r1TermsDescribeItsField() {
        Sect163Curve curve = new Sect163Curve();
        // The field's minimal polynomial must have the exponents 0, the three middle terms in
        // ascending order, and 163. So getTermA, getTermB and getTermC must list the pentanomial's
        // middle terms from smallest to largest.
        assertArrayEquals(((PolynomialExtensionField) curve.getField()).getMinimalPolynomial().getExponentsPresent(),
                new int[] {0, curve.getTermA(), curve.getTermB(), curve.getTermC(), 163});
    }

    @Test
    public void sect113FieldInvertsAndTakesRoots() {
        SecT113FieldElement a = new SecT113FieldElement(BigInteger.valueOf(0x1234567));
        // In a binary field every nonzero element has an inverse and squaring is one-to-one. The
        // square root is therefore unique, and squaring it must give back exactly a.
        assertTrue(a.multiply(a.invert()).isOne());
        assertEquals(a, a.sqrt().square());
        // A trinomial basis has only one middle term, so the third reduction exponent, getK3, is
        // 0.
        assertEquals(ECFieldElement.F2m.TPB, a.getRepresentation());
        assertEquals(0, a.getK3());
    }

    @Test
    public void sect409FieldInverts() {
        // Elements are held as seven 64-bit words (448 bits, enough for 409) with the low-order
        // word first, so the field's one is {1, 0, 0, 0, 0, 0, 0}.
        long[] x = SecT409Field.fromBigInteger(BigInteger.valueOf(12345)), inverse = new long[7], z = new long[7];
        SecT409Field.invert(x, inverse);
        SecT409Field.multiplyMod(x, inverse, z);
        assertArrayEquals(new long[] {1, 0, 0, 0, 0, 0, 0}, z);
    }

    private static void assertMultipliesAsBc(ECPoint g, ECPoint ours) {
        // A fixed scalar, so both implementations multiply by the same value. Comparing with the
        // library point g checks the tested point type's scalar multiplication.
        BigInteger k = new BigInteger("5a17c0ffee5a17c0ffee", 16);
        assertEquals(g.multiply(k), ours.multiply(k));
        // The library's threeTimes must equal both 2P + P and P + 2P on the tested point, which
        // checks doubling, addition and operand order together. P plus its negation must be
        // infinity.
        assertEquals(g.threeTimes(), ours.twice().add(ours));
        assertEquals(g.threeTimes(), ours.add(ours.twice()));
        assertTrue(ours.add(ours.negate()).isInfinity());
    }

    @Test
    public void secp128r1PointsMultiplyAsBc() {
        ECPoint g = CustomNamedCurves.getByName("secp128r1").getG();
        // The tested point is built from the library generator's affine coordinates on the same
        // curve, so both start from one point.
        assertMultipliesAsBc(g, new ProjectivePoint(g.getCurve(), g.getAffineXCoord(), g.getAffineYCoord()));
    }

    @Test
    public void p192PointsMultiplyAsBc() {
        ECPoint g = CustomNamedCurves.getByName("P-192").getG();
        assertMultipliesAsBc(g, new SecP192R1Point(g.getCurve(), g.getAffineXCoord(), g.getAffineYCoord()));
    }

    @Test
    public void multipliersGiveMinusGForOrderMinusOne() throws Exception {
        X9ECParameters k1 = CustomNamedCurves.getByName("secp256k1");
        ECCurve curve = k1.getCurve();
        ECPoint g = k1.getG();
        // Since n·G is infinity, (n - 1)·G equals -G. This scalar uses the full bit length of n.
        BigInteger k = k1.getN().subtract(BigInteger.ONE);
        // The library endomorphism's GLV parameters are read from its private field "parameters"
        // by reflection. If that field is renamed, getDeclaredField throws NoSuchFieldException
        // and the test fails.
        Field field = GLVTypeBEndomorphism.class.getDeclaredField("parameters");
        field.setAccessible(true);
        GLVTypeBParameters glv = (GLVTypeBParameters) field.get(curve.getEndomorphism());
        // Each result is normalized to affine form before comparing, and all three multipliers
        // must give -G.
        assertEquals(g.negate(), new GlvMultiplier(curve, new ScalarSplitter(curve, glv)).multiply(g, k).normalize());
        assertEquals(g.negate(), new WindowedMultiplier().multiply(g, k).normalize());
        assertEquals(g.negate(), new ECPointMultiplier().multiply(g, k).normalize());
    }

    @Test
    public void newHopeReconciliationAgreesDespiteNoise() {
        short[] alice = new short[1024], bob = new short[1024], hint = new short[1024];
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 1024; i++) {
            // 1024 coefficients are reduced modulo 12289. bob differs from alice by i % 3 - 1,
            // that is -1, 0 or +1, and adding 12289 before the remainder keeps the value
            // nonnegative. For example alice 0 at i = 0 gives (0 - 1 + 12289) % 12289 = 12288.
            alice[i] = (short) random.nextInt(12289);
            bob[i] = (short) ((alice[i] + i % 3 - 1 + 12289) % 12289);
        }
        byte[] seed = new byte[32], keyA = new byte[32], keyB = new byte[32];
        random.nextBytes(seed);
        // The hint is computed from bob with a random 32-byte seed and nonce 0. Both sides then
        // reconcile with that same hint and must reach the same 32-byte key despite the
        // per-coefficient difference.
        ErrorCorrection.helpRec(hint, bob, seed, (byte) 0);
        ErrorCorrection.rec(keyA, hint, alice);
        ErrorCorrection.rec(keyB, hint, bob);
        assertArrayEquals(keyA, keyB);
    }

    @Test
    public void periodicRekeyCipherMatchesCfbThenRekeys() {
        byte[] key = new byte[32], iv = new byte[8], data = new byte[2048], plain = new byte[2048], out = new byte[2048], back = new byte[2048];
        new SecureRandom().nextBytes(key);
        // Reference output from plain GOST 28147 in 64-bit CFB mode, with the same 32-byte key and
        // 8-byte IV. "plain" holds this reference ciphertext, not plaintext.
        CFBBlockCipher cfb = new CFBBlockCipher(new GOST28147Engine(), 64);
        cfb.init(true, new ParametersWithIV(new KeyParameter(key), iv));
        cfb.processBytes(data, 0, 2048, plain, 0);
        PeriodicRekeyCipher cipher = new PeriodicRekeyCipher(new GOST28147Engine());
        cipher.init(true, new ParametersWithIV(new KeyParameter(key), iv));
        cipher.processBytes(data, 0, 2048, out, 0);
        // The tested cipher must match plain CFB for the first 1024 bytes and differ from it over
        // the rest, so its keying changes within the first 2048 bytes.
        assertEquals(Hex.toHexString(plain, 0, 1024), Hex.toHexString(out, 0, 1024));
        assertNotEquals(Hex.toHexString(plain, 1024, 1024), Hex.toHexString(out, 1024, 1024));
        // Decryption from the same key and IV must change at the same point for the round trip to
        // restore data.
        cipher.init(false, new ParametersWithIV(new KeyParameter(key), iv));
        cipher.processBytes(out, 0, 2048, back, 0);
        assertArrayEquals(data, back);
    }

    @Test
    public void x931RandomBuilderIsSeededAndFillsRequestedLength() {
        // 33 bytes is not a multiple of the 16-byte AES block, so nextBytes must hand out part of
        // a final block.
        byte[][] outputs = new byte[2][33];
        for (byte[] output : outputs) {
            // Each run gets its own fixed entropy source, a fixed seed and a fixed key. Two runs
            // with identical inputs must therefore produce identical bytes.
            SecureRandom entropy = new org.bouncycastle.util.test.FixedSecureRandom(new byte[64]);
            new RandomBuilder(new BasicEntropySourceProvider(entropy, false)).withSeed(new byte[16])
                    .createSecureRandom(new AESEngine(), new KeyParameter(new byte[16]), false).nextBytes(output);
        }
        assertArrayEquals(outputs[0], outputs[1]);
        // The output must not be all zero bytes, so the generator really filled the array.
        assertNotEquals(Hex.toHexString(new byte[33]), Hex.toHexString(outputs[0]));
    }

    @Test
    public void gnuCiphersEncryptAndDecrypt() throws Exception {
        CipherAdapter twofish = new TwofishAlgorithm();
        twofish.engineInit(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[16], "twofish"), null);
        // A 16-byte key and a 16-byte zero block, compared with a fixed expected ciphertext.
        assertEquals("9f589f5cf6122c32b6bfec2f2ae8c35a", Hex.toHexString(twofish.engineDoFinal(new byte[16], 0, 16)));
        for (CipherAdapter cipher : new CipherAdapter[] {new AnubisSpi(), new KhazadCipher(), new SquareCipher(), new NullCipherSpi()}) {
            SecretKeySpec key = new SecretKeySpec(Hex.decode("009e604a6e419cd6a010ed980eea3d8a"), "gnu");
            cipher.engineInit(Cipher.ENCRYPT_MODE, key, null);
            // The plaintext is a zero block sized by each cipher's own block size. The result must
            // differ from it for every cipher except NullCipherSpi, which must return it
            // unchanged.
            byte[] text = new byte[cipher.engineGetBlockSize()], sealed = cipher.engineDoFinal(text, 0, text.length);
            assertEquals(cipher instanceof NullCipherSpi, Hex.toHexString(text).equals(Hex.toHexString(sealed)));
            cipher.engineInit(Cipher.DECRYPT_MODE, key, null);
            // Reinitializing the same instance to decrypt with the same key must restore the
            // block.
            assertArrayEquals(text, cipher.engineDoFinal(sealed, 0, sealed.length));
        }
    }

    @Test
    public void rsaPssSignsAndVerifies() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        RsaPssAlgorithm pss = new RsaPssAlgorithm();
        pss.engineInitSign(pair.getPrivate());
        pss.engineUpdate(ABC, 0, 3);
        // Signs "abc" with the private key. Verifying the same three bytes with the public key
        // must then succeed.
        byte[] signature = pss.engineSign();
        pss.engineInitVerify(pair.getPublic());
        pss.engineUpdate(ABC, 0, 3);
        assertTrue(pss.engineVerify(signature));
        // A second engineInitVerify starts a fresh message, and verifying over only two of the
        // three bytes must fail.
        pss.engineInitVerify(pair.getPublic());
        pss.engineUpdate(ABC, 0, 2);
        assertFalse(pss.engineVerify(signature));
    }

    @Test
    public void schemeFactoryPadsAndUnpads() throws Exception {
        // The name has surrounding spaces, so forName must trim it before the lookup.
        IPad pkcs7 = SchemeFactory.forName(" PKCS7 ");
        pkcs7.init(8);
        // With block size 8, only the length 5 decides the result: 8 - 5 = 3 padding bytes, each
        // holding 3. pad returns just those bytes.
        assertArrayEquals(new byte[] {3, 3, 3}, pkcs7.pad(ABC, 0, 5));
        // As PKCS7 defines, the last byte, 3, gives the number of padding bytes to strip.
        assertEquals(3, pkcs7.unpad(new byte[] {1, 2, 3, 4, 5, 3, 3, 3}, 0, 8));
        // "none" yields null rather than a padding object.
        assertNull(SchemeFactory.forName("none"));
    }

    @Test
    public void cipherStageRunsAesBothWays() throws Exception {
        byte[] plain = Hex.decode("00112233445566778899aabbccddeeff"), out = new byte[16];
        // AES in ECB mode with 16-byte blocks, wrapped as a stage set to encrypt. The key arrives
        // later through the attribute map.
        CipherStage stage = CipherStage.ofBlockCipher(ModeFactory.getInstance("ecb", "aes", 16), Direction.FORWARD);
        Map<Object, Object> attributes = new HashMap<>();
        attributes.put(IBlockCipher.KEY_MATERIAL, Hex.decode("009e604a6e419cd6a010ed980eea3d8a"));
        stage.initialize(attributes);
        stage.process(plain, 0, out, 0);
        assertEquals("69c4e0d86a7b0430d8cdb78070b4c55a", Hex.toHexString(out));
        stage.reset();
        // After reset, the direction attribute overrides the FORWARD given at construction, so the
        // same stage now decrypts, in place.
        attributes.put(CipherStage.STAGE_DIRECTION_KEY, Direction.REVERSED);
        stage.initialize(attributes);
        stage.process(out, 0, out, 0);
        assertArrayEquals(plain, out);
    }

    @Test
    public void cipherStageRunsCascadeReversed() throws Exception {
        Cascade cascade = new Cascade();
        // append returns the id under which this stage's own attribute map must be stored, so the
        // AES key map is nested under that id.
        Object aesId = cascade.append(Stage.getInstance(ModeFactory.getInstance("ecb", "aes", 16), Direction.FORWARD));
        Map<Object, Object> aes = new HashMap<>(), attributes = new HashMap<>();
        aes.put(IBlockCipher.KEY_MATERIAL, Hex.decode("009e604a6e419cd6a010ed980eea3d8a"));
        attributes.put(aesId, aes);
        attributes.put(CipherStage.STAGE_DIRECTION_KEY, Direction.REVERSED);
        // The outer REVERSED direction makes the cascade decrypt, even though the wrapper is built
        // FORWARD. The previous test's ciphertext therefore comes back to its plaintext.
        CipherStage stage = CipherStage.ofStreamCipher(cascade, Direction.FORWARD);
        stage.initialize(attributes);
        byte[] out = new byte[16];
        stage.process(Hex.decode("69c4e0d86a7b0430d8cdb78070b4c55a"), 0, out, 0);
        assertEquals("00112233445566778899aabbccddeeff", Hex.toHexString(out));
    }

    @Test
    public void cramMd5ServerChecksDigestOfPassword() throws Exception {
        File passwords = File.createTempFile("cram", ".txt");
        passwords.deleteOnExit();
        // Stores a user entry with its password and five extra fields in a temporary file, which
        // the server finds through the property below.
        new PasswordFile(passwords).add("alice", "secret", new String[] {"1", "1", "a", "/", "sh"});
        Map<String, String> properties = Collections.singletonMap("gnu.crypto.sasl.crammd5.password.file", passwords.getPath());
        CramMd5SaslServer server = new CramMd5SaslServer();
        // The correct password runs first and the wrong one second. init and reset bracket each
        // run, so every exchange starts fresh.
        for (String password : new String[] {"secret", "wrong"}) {
            server.init(properties);
            // An empty first response makes the server return its challenge.
            byte[] challenge = server.evaluateResponse(new byte[0]);
            javax.crypto.Mac hmac = javax.crypto.Mac.getInstance("HmacMD5");
            hmac.init(new SecretKeySpec(password.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            // The reply is the user name, a space, and the lowercase hex HMAC-MD5 of the challenge
            // keyed with the password.
            byte[] reply = ("alice " + Hex.toHexString(hmac.doFinal(challenge))).getBytes(StandardCharsets.UTF_8);
            try {
                assertNull(server.evaluateResponse(reply));
                // A correct reply returns null and completes the exchange. A wrong one must throw
                // AuthenticationException; if it did not, this assertion fails because the
                // password is not "secret".
                assertTrue(server.isComplete() && password.equals("secret"));
            } catch (AuthenticationException e) {
                assertEquals("wrong", password);
            }
            server.reset();
            // After reset the server is no longer complete.
            assertFalse(server.isComplete());
        }
    }

    @Test
    public void dhKeyPairsAgreeOnOneSecret() throws Exception {
        // A random 512-bit prime with generator 3. Both key pairs come from these same parameters,
        // which the agreement requires.
        BigInteger p = BigInteger.probablePrime(512, new SecureRandom());
        DhKeyPairGenerator generator = new DhKeyPairGenerator();
        generator.initialize(new DHParameterSpec(p, BigInteger.valueOf(3)), new SecureRandom());
        KeyPair a = generator.generateKeyPair(), b = generator.generateKeyPair();
        // Each side raises the other's public value to its own private exponent, and both get
        // 3^(xa·xb) mod p.
        BigInteger ab = ((DHPublicKey) b.getPublic()).getY().modPow(((DHPrivateKey) a.getPrivate()).getX(), p);
        BigInteger ba = ((DHPublicKey) a.getPublic()).getY().modPow(((DHPrivateKey) b.getPrivate()).getX(), p);
        assertEquals(ab, ba);
    }

    @Test
    public void dhAgreementTrimsSharedSecret() throws Exception {
        // An anonymous subclass with empty stubs, so the shared-secret conversion can be tested on
        // its own.
        DhKeyAgreementBase party = new DhKeyAgreementBase() {
            @Override
            protected void engineInit(Map attributes) {
            }

            @Override
            protected gnu.crypto.key.OutgoingMessage engineProcessMessage(gnu.crypto.key.IncomingMessage in) {
                return null;
            }
        };
        // toByteArray of 0x80 gives {0x00, 0x80} because of the sign bit. The shared secret must
        // drop that leading zero and return one byte.
        party.secret = BigInteger.valueOf(0x80);
        assertArrayEquals(new byte[] {(byte) 0x80}, party.engineSharedSecret());
    }

    @Test
    public void fips186ParametersHoldTogether() {
        // generateParameters returns p, q and g in one array, at the indices the class defines.
        BigInteger[] params = new PrimeGenerator(512, new SecureRandom()).generateParameters();
        BigInteger q = params[PrimeGenerator.Q_INDEX], p = params[PrimeGenerator.P_INDEX];
        // q must be 160 bits and p 512 bits, both prime at certainty 40, with q dividing p - 1.
        assertEquals(160, q.bitLength());
        assertEquals(512, p.bitLength());
        assertTrue(q.isProbablePrime(40) && p.isProbablePrime(40));
        assertEquals(BigInteger.ZERO, p.subtract(BigInteger.ONE).mod(q));
        // g^q ≡ 1 mod p means the order of g divides q, so g generates a subgroup of order q or is
        // 1.
        assertEquals(BigInteger.ONE, params[PrimeGenerator.G_INDEX].modPow(q, p));
    }
}
