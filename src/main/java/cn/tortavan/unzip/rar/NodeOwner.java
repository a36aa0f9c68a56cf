package cn.tortavan.unzip.rar;

/**
 * The owner that nodes such as OrientedNode belong to.
 */
public interface NodeOwner {
}
