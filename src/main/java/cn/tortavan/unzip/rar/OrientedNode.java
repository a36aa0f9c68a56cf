/*
 * Adds a fixed reversed flag to an owned node; normalize returns this node when the flag is set
 * and its getOpposite counterpart otherwise.
 */
package cn.tortavan.unzip.rar;

public abstract class OrientedNode extends OwnedNode {
    public final boolean reversed;

    public OrientedNode(NodeOwner owner, boolean reversed) {
        super(owner);
        this.reversed = reversed;
    }

    public abstract OrientedNode getOpposite();

    public final boolean isReversed() {
        return this.reversed;
    }

    public final OrientedNode normalize() {
        return isReversed() ? this : getOpposite();
    }
}
