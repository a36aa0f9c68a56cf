/*
 * Node base class holding its NodeOwner in a public final field.
 */
package cn.tortavan.unzip.rar;

/**
 * Base node that keeps its owner.
 */
public abstract class OwnedNode {
    public final NodeOwner owner;

    public OwnedNode(NodeOwner owner) {
        this.owner = owner;
    }
}
