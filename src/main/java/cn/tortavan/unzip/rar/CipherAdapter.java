/*
 * Implements the JCE CipherSpi by forwarding every engine call to a javax.crypto.Cipher from the
 * GNU Crypto provider, under the transformation "name/mode/padding". The delegate is created on
 * the first call that needs it. It is thrown away whenever mode or padding changes, so the next
 * call builds a new one with the new transformation. Call order therefore matters: mode and
 * padding must be set before init, because changing either one later drops the initialized
 * delegate and its key.
 */
package cn.tortavan.unzip.rar;

import gnu.crypto.jce.GnuCrypto;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

/**
 * A CipherSpi for the GNU Crypto cipher its subclass names (ECB, no padding unless set); the work
 * is handed on to GNU Crypto's cipher of that name, mode and padding.
 */
public abstract class CipherAdapter extends CipherSpi {
    /**
     * One provider instance serves every subclass, and it is passed straight to
     * Cipher.getInstance, so it need not be registered with java.security.Security.
     */
    private static final Provider GNU_CRYPTO = new GnuCrypto();
    private final String name;
    private String mode = "ECB";
    private String padding = "NoPadding";
    private Cipher cipher;

    protected CipherAdapter(String name) {
        this.name = name;
    }

    /**
     * For a subclass name X with the defaults, the transformation is "X/ECB/NoPadding". An
     * unsupported combination comes out as an unchecked IllegalStateException, because most engine
     * methods cannot throw the checked GeneralSecurityException; even the init methods report it
     * this way instead of as InvalidKeyException.
     */
    private Cipher cipher() {
        if (cipher == null) {
            try {
                cipher = Cipher.getInstance(name + "/" + mode + "/" + padding, GNU_CRYPTO);
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return cipher;
    }

    @Override
    protected void engineSetMode(String mode) {
        this.mode = mode;
        // Dropping the delegate also drops any key and partial block it held, so an init made
        // before this call no longer applies.
        cipher = null;
    }

    @Override
    protected void engineSetPadding(String padding) {
        this.padding = padding;
        cipher = null;
    }

    @Override
    protected int engineGetBlockSize() {
        return cipher().getBlockSize();
    }

    @Override
    protected int engineGetOutputSize(int inputLen) {
        return cipher().getOutputSize(inputLen);
    }

    @Override
    protected byte[] engineGetIV() {
        return cipher().getIV();
    }

    @Override
    protected AlgorithmParameters engineGetParameters() {
        return cipher().getParameters();
    }

    @Override
    protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
        cipher().init(opmode, key, random);
    }

    @Override
    protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException {
        cipher().init(opmode, key, params, random);
    }

    @Override
    protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException {
        cipher().init(opmode, key, params, random);
    }

    @Override
    protected byte[] engineUpdate(byte[] input, int offset, int len) {
        // Like Cipher.update, this can return null when a block cipher has not yet received a full
        // block.
        return cipher().update(input, offset, len);
    }

    @Override
    protected int engineUpdate(byte[] input, int offset, int len, byte[] output, int outOffset)
            throws ShortBufferException {
        return cipher().update(input, offset, len, output, outOffset);
    }

    @Override
    protected byte[] engineDoFinal(byte[] input, int offset, int len)
            throws IllegalBlockSizeException, BadPaddingException {
        return cipher().doFinal(input, offset, len);
    }

    @Override
    protected int engineDoFinal(byte[] input, int offset, int len, byte[] output, int outOffset)
            throws IllegalBlockSizeException, BadPaddingException, ShortBufferException {
        return cipher().doFinal(input, offset, len, output, outOffset);
    }
}
