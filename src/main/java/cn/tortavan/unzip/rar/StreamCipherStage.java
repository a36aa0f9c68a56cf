/*
 * Adapts a GNU Crypto Cascade to CipherStage: block size, self-test, update and reset go straight
 * to the cascade, and setParameters chooses the direction before the cascade is initialised.
 */
package cn.tortavan.unzip.rar;

import gnu.crypto.assembly.Cascade;
import gnu.crypto.assembly.Direction;

import java.security.InvalidKeyException;
import java.util.Map;
import java.util.Set;

/**
 * A stage over a whole GNU Crypto cascade, run in its default direction or reversed.
 */
class StreamCipherStage extends CipherStage {
    private final Cascade cascade;

    StreamCipherStage(Cascade cascade, Direction direction) {
        super(direction);
        this.cascade = cascade;
    }

    @Override
    public int getBlockSize() {
        return cascade.currentBlockSize();
    }

    @Override
    public Set blockSizes() {
        return cascade.blockSizes();
    }

    @Override
    public boolean selfTest() {
        return cascade.selfTest();
    }

    @Override
    public void processBlock(byte[] input, int inOffset, byte[] output, int outOffset) {
        cascade.update(input, inOffset, output, outOffset);
    }

    @Override
    public void resetEngine() {
        cascade.reset();
    }

    @Override
    public void setParameters(Map map) throws InvalidKeyException {
        // Only a STAGE_DIRECTION_KEY equal to the default direction counts as forward; a missing
        // or different value gives the reverse.
        boolean forward = defaultDirection.equals(map.get(STAGE_DIRECTION_KEY));
        map.put(Cascade.DIRECTION, forward ? defaultDirection : Direction.reverse(defaultDirection));
        // The map is changed in place, so after this call the caller's map also holds
        // Cascade.DIRECTION.
        cascade.init(map);
    }
}
