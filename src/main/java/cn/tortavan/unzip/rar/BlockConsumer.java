/*
 * A consumer receives its block lazily, through a provider it is given beforehand.
 */
package cn.tortavan.unzip.rar;

/**
 * Works on the lines of the block that a provider gives.
 */
public interface BlockConsumer {
    void setBlockProvider(Provider provider);

    interface Provider {
        LineBlock getBlock();
    }
}
