package cn.tortavan.unzip.rar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * A wrapper class for {@code java.io.RandomAccessFile} to supply decrypted data.
 *
 */
public class EncryptedRarFile extends RandomAccessFile
	implements KeyedReader {

	public Queue<Byte> pending = new LinkedList<Byte>();
	public byte[] aesKey = new byte[0x10];
	public byte[] iv = new byte[0x10];
	public SymmetricCipher cipher;	
	public String password;
	public byte[] salt;
	
	public EncryptedRarFile(File file, String pass) 
		throws FileNotFoundException {
		
		super(file, "r");
		
		this.password = pass;
	}

	@Override
	public void initCipher(SymmetricCipher c, byte[] salt,
			byte[] iv, byte[] aesKey) {
		
		// Each password char becomes its two UTF-16LE bytes, followed by the salt; the 8 spare
		// bytes mean the salt must be at most 8 bytes long.
		byte[] p = new byte[password.length() * 2 + 8];
		for (int i = 0; i < password.length(); i++) {
			p[i*2] = (byte) password.charAt(i);
			p[i*2 + 1] = (byte) (password.charAt(i) >> 8);
		}
		for (int i = 0; i < salt.length; i++) {
			p[i + password.length()*2] = salt[i];
		}
		
		try {
			MessageDigest sha = MessageDigest.getInstance("sha-1");
			ByteArrayOutputStream toHash = new ByteArrayOutputStream();
			
			// Each of the 0x40000 rounds appends the buffer plus a 3-byte little-endian counter,
			// e.g. i = 0x12345 appends 45 23 01.
			for (int i = 0; i < 0x40000; i++) {
				
				toHash.write(p);
				toHash.write(new byte[]{(byte)i, (byte)(i >> 8), (byte)(i >> 16)});
				
				// Every 0x4000 rounds, at i = 0, 0x4000, ..., 0x3C000, the last byte of a digest
				// over everything so far fills one of the 16 IV bytes.
				if (i % (0x40000 / 16) == 0) {
					sha.update(toHash.toByteArray());
					iv[i / (0x40000 / 16)] = sha.digest()[19];
				}
			}
			
			sha.update(toHash.toByteArray());
			byte[] tmpKey = sha.digest();
			
			// The key is the first 16 digest bytes with each 4-byte group reversed, e.g. 01 02 03
			// 04 becomes 04 03 02 01.
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++) {
					aesKey[i*4 + j] = (byte)((((((tmpKey[i*4]) << 24) & 0xFF000000)
										| (((tmpKey[i*4 + 1]) << 16) & 0xFF0000)
										| (((tmpKey[i*4 + 2]) << 8) & 0xFF00)
										| ((tmpKey[i*4 + 3]) & 0xFF)) >> (j * 8)));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			Map attributes = new HashMap();
			attributes.put("gnu.crypto.cipher.key.material", aesKey);
			attributes.put("gnu.crypto.cipher.block.size", new Integer(16));
			c.init(attributes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int readDecrypted(byte[] b, int bytes) throws IOException {
		
		if (salt != null) {
			// the amount of bytes we'll need which aren't already in the queue
           	int remainingBytes = bytes - pending.size();
			
           	// Missing bytes are rounded up to whole 16-byte blocks, e.g. 5 becomes 16 and 17
           	// becomes 32, and the surplus stays queued for the next call.
           	if (remainingBytes > 0) {        		
				
        		// round up to a whole number of 16-byte blocks
        		remainingBytes += (~remainingBytes + 1) & 0xF;
        		
        		// we haven't enough data, therefore retrieve:
           	
				for (int i = 0; i < remainingBytes / 16; i++) {
					byte[] data = new byte[0x10];
					readFully(data, 0, data.length);
																	
					// decrypt the data
					byte[] dec = new byte[16];
					cipher.decryptBlock(data, 0, dec, 0);
					
					// Chaining: each decrypted block is XORed with the previous ciphertext block,
					// which then becomes iv for the next block.
					for (int j = 0; j < 16; j++) {
						dec[j] = (byte)(dec[j] ^ iv[j % 16]);												
					}

					// add the decrypted data to the queue
					for (int j = 0; j < 16; j++) {
						pending.add(dec[j]);
					}
					
					for (int j = 0; j < iv.length; j++) {
						iv[j] = data[j];
					}
				}
			}
			
			// serve the content from the queue
			for (int i = 0; i < bytes; i++) {
				// Bytes are served from the queue in order, and setPosition does not empty this
				// queue.
				b[i] = pending.poll();
			}
		} else {
			// no encryption:
			readFully(b, 0, bytes);
		}

		return bytes;
	}

	@Override
	public void setPosition(long pos) throws IOException {
		seek(pos);
	}

	@Override
	public void clearBuffer() {
		pending.clear();
	}

	@Override
	public long getPosition() throws IOException {
		return super.getFilePointer();
	}

	@Override
	public int bufferedCount() {
		return pending.size();
	}

	@Override
	public boolean isEncrypted() {
		return salt != null;
	}

	@Override
	public void setSalt(byte[] salt) {
		// set the salt and start decrypting with the key derived from it
		this.salt = salt;
				
		// A null salt returns to unencrypted reads; otherwise a new cipher is built, and initCipher
		// mixes the salt into the hash, writes the derived IV into iv and the cipher key into aesKey.
		if (salt != null) {
			cipher = new SymmetricCipher();
			initCipher(cipher, salt, iv, aesKey);
		}
	}
}
