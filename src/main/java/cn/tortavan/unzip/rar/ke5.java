package cn.tortavan.unzip.rar;

/**
 * Base node that keeps its owner.
 */
public abstract class ke5 {
    public final or5 owner;

    public ke5(or5 owner) {
        this.owner = owner;
    }
}
