/*
 * Wraps a cipher engine in a small state machine: a stage must be initialized with a parameter map
 * before process is called, and reset returns it to the uninitialized state so initialize can run
 * again. Subclasses do the engine work through setParameters, processBlock and resetEngine. The
 * two factory methods build a BlockCipherStage around a mode or a StreamCipherStage around a
 * cascade.
 */
package cn.tortavan.unzip.rar;

import gnu.crypto.assembly.Cascade;
import gnu.crypto.assembly.Direction;
import gnu.crypto.mode.IMode;
import java.security.InvalidKeyException;
import java.util.Map;
import java.util.Set;

public abstract class CipherStage {
    /**
     * Null while the stage is uninitialized; initialize sets it and reset clears it, so it also
     * serves as the ready flag that process checks.
     */
    public Direction currentDirection;
    public Direction defaultDirection;
    public static final String STAGE_DIRECTION_KEY = "gnu.crypto.assembly.stage.direction";

    public abstract int getBlockSize() throws IllegalStateException;

    public abstract Set blockSizes();

    public abstract boolean selfTest();

    public abstract void processBlock(byte[] input, int inOffset, byte[] output, int outOffset);

    public abstract void resetEngine();

    public abstract void setParameters(Map map) throws InvalidKeyException;

    public static final CipherStage ofBlockCipher(IMode blockCipher, Direction direction) {
        return new BlockCipherStage(blockCipher, direction);
    }

    public static final CipherStage ofStreamCipher(Cascade streamCipher, Direction direction) {
        return new StreamCipherStage(streamCipher, direction);
    }

    public CipherStage(Direction direction) {
        this.defaultDirection = direction;
        this.currentDirection = null;
    }

    /**
     * Runs only on an uninitialized stage and otherwise throws IllegalStateException.
     * currentDirection is assigned only after setParameters returns, so if that call throws
     * InvalidKeyException the stage stays uninitialized and initialize can be retried.
     */
    public void initialize(Map map) throws InvalidKeyException {
        if (this.currentDirection == null) {
            Direction direction = (Direction) map.get(STAGE_DIRECTION_KEY);
            // A missing direction defaults to Direction.FORWARD and is written back into the
            // caller's map before setParameters sees it.
            if (direction == null) {
                direction = Direction.FORWARD;
                map.put(STAGE_DIRECTION_KEY, direction);
            }
            setParameters(map);
            this.currentDirection = direction;
            return;
        }
        throw new IllegalStateException();
    }

    /**
     * Clears engine state first, then marks the stage uninitialized so the next initialize call is
     * accepted.
     */
    public void reset() {
        resetEngine();
        this.currentDirection = null;
    }

    /**
     * Hands one block straight to processBlock; no offset or length checks happen here, so the
     * subclass must handle them.
     */
    public void process(byte[] input, int inOffset, byte[] output, int outOffset) {
        if (this.currentDirection != null) {
            processBlock(input, inOffset, output, outOffset);
            return;
        }
        throw new IllegalStateException();
    }
}
