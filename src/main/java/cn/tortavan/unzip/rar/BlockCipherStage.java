/*
 * Adapts a GNU Crypto IMode to CipherStage; block sizes, self test, processing and reset go
 * straight to the mode. setParameters picks encryption or decryption by comparing the requested
 * direction with the stage's default. It writes that choice into the map and initialises the mode,
 * so it must run before processBlock.
 */
package cn.tortavan.unzip.rar;

import gnu.crypto.assembly.Direction;
import gnu.crypto.mode.IMode;

import java.security.InvalidKeyException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A stage over a GNU Crypto mode: its default direction encrypts, the other one decrypts.
 */
class BlockCipherStage extends CipherStage {
    private final IMode mode;

    BlockCipherStage(IMode mode, Direction direction) {
        super(direction);
        this.mode = mode;
    }

    @Override
    public int getBlockSize() {
        return mode.currentBlockSize();
    }

    @Override
    public Set blockSizes() {
        // Copied into an unmodifiable set, so callers cannot change what the mode reports.
        Set sizes = new HashSet();
        for (Iterator it = mode.blockSizes(); it.hasNext();) {
            sizes.add(it.next());
        }
        return Collections.unmodifiableSet(sizes);
    }

    @Override
    public boolean selfTest() {
        return mode.selfTest();
    }

    @Override
    public void processBlock(byte[] input, int inOffset, byte[] output, int outOffset) {
        // Processes exactly one block of the current block size; both offsets must leave room for
        // it.
        mode.update(input, inOffset, output, outOffset);
    }

    @Override
    public void resetEngine() {
        mode.reset();
    }

    @Override
    public void setParameters(Map map) throws InvalidKeyException {
        // A map with no direction entry gives null, which is unequal to the default, so the mode
        // decrypts.
        boolean forward = defaultDirection.equals(map.get(STAGE_DIRECTION_KEY));
        // The caller's map is changed in place and keeps the added state entry.
        map.put(IMode.STATE, forward ? IMode.ENCRYPTION : IMode.DECRYPTION);
        mode.init(map);
    }
}
