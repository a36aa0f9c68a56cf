/*
 * Wraps a GroupNode made from the constructor arguments; getGroupData is a shortcut to the node's
 * group. The node's expanded flag is the only mutable state, changed through setExpanded on the
 * object from getGroupNode. Children are a raw List kept by reference, so changes the caller makes
 * to that list show up here.
 */
package cn.tortavan.unzip.rar;

import java.util.List;

/**
 * One group of an expandable list: the group bean, its children and whether they are shown.
 */
public class ExpandableItem {
    private final GroupNode groupNode;

    public ExpandableItem(Object group, List children, boolean expanded) {
        groupNode = new GroupNode(group, children, expanded);
    }

    public GroupNode getGroupNode() {
        return groupNode;
    }

    public Object getGroupData() {
        return groupNode.getGroup();
    }

    public static class GroupNode {
        private final Object group;
        private final List children;
        private boolean expanded;

        public GroupNode(Object group, List children, boolean expanded) {
            this.group = group;
            this.children = children;
            this.expanded = expanded;
        }

        public Object getGroup() {
            return group;
        }

        public List getChildren() {
            return children;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }
}
