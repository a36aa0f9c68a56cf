/*
 * Text node with a span type, offsets, depth, line type and an extra character sequence. Nodes
 * form doubly linked sibling chains, and each node holds at most one child with a parent
 * back-pointer. Insertion recurses into the children, and addChild ties a new child to its
 * neighbours' children, so each level forms a chain parallel to the one above. Removal either
 * splices a node out or cuts it loose. Cloning puts a copy next to the original after cloning its
 * ancestors.
 */
package cn.tortavan.unzip.rar;

import android.text.SpannableStringBuilder;

public class TextNode {

    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;
    public static final int TYPE_10 = 10;
    public static final int TYPE_11 = 11;
    public static final int TYPE_12 = 12;
    /**
     * Equals TYPE_1, the span type the text constructor gives every new node.
     */
    public static final int DEFAULT_SPAN_TYPE = 1;

    public String text;

    public int startOffset;

    public int endOffset;

    public int spanType;

    public int depth;

    /**
     * Set by addChild and cleared by removeFromParent or when another node replaces this one as
     * child; removeNode uses it to choose how to remove.
     */
    public TextNode parent;

    /**
     * The only child reference a node holds; addChild replaces it.
     */
    public TextNode lastChild;

    public TextNode next;

    public TextNode previous;

    public CharSequence extra;

    /**
     * 0 plain, 1 quote, 2 bullet item, 3 numbered item, as the MarkdownRules handlers set it.
     */
    public int lineType;

    /**
     * Same as insertAfter; it returns the inserted node, so chained calls continue from it.
     */
    public TextNode append(TextNode node) {
        return insertAfter(node);
    }

    /**
     * Puts node between previous and this, then does the same for the children. The node's old
     * neighbours only lose their link to it and are not joined. Example: with A<->C whose children
     * are a and c, C.insertBefore(B) with child b gives A<->B<->C and a<->b<->c. A null node only
     * clears previous.
     */
    public TextNode insertBefore(TextNode node) {
        if (node == null) {
            previous = null;
        } else {
            if(node.previous != null){
                node.previous.next = null;
            }
            node.previous = previous;
            if(previous != null){
                previous.next = node;
            }
            if(node.next != null){
                node.next.previous = null;
            }
            node.next = this;
            previous = node;
            if(lastChild != null){
                lastChild.insertBefore(node.lastChild);
            }
        }
        return node;
    }

    /**
     * Mirror of insertBefore: puts node between this and next and repeats this for the children; a
     * null node only clears next.
     */
    public TextNode insertAfter(TextNode node) {
        if (node == null) {
            next = null;
        } else {
            if(node.next != null){
                node.next.previous = null;
            }
            node.next = next;
            if(next != null){
                next.previous = node;
            }
            if(node.previous != null){
                node.previous.next = null;
            }
            node.previous = this;
            next = node;
            if(lastChild != null){
                lastChild.insertAfter(node.lastChild);
            }
        }
        return node;
    }

    /**
     * Starts with the default span type, line type 0, and empty links and offsets.
     */
    public TextNode(String text) {
        this.text = text;
        this.spanType = TYPE_1;
        this.lineType = 0;
    }

    /**
     * Copies text, span type, start offset, line type and a fresh SpannableStringBuilder of extra. End
     * offset, depth and all links start empty.
     */
    public TextNode(TextNode textNode) {
        this.text = textNode.text;
        this.spanType = textNode.spanType;
        this.startOffset = textNode.startOffset;
        if (textNode.extra != null)
            this.extra = new SpannableStringBuilder(textNode.extra);
        this.lineType = textNode.lineType;
    }

    public void setExtra(CharSequence extra) {
        this.extra = extra;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSpanType(int spanType) {
        this.spanType = spanType;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    /**
     * Replaces the current child, which loses its parent but keeps its sibling links; textNode
     * leaves any former parent. The two sync calls then link textNode to the children of next and
     * previous, so it sits at the matching spot in the child chain.
     */
    public void addChild(TextNode textNode) {
        if (lastChild != null) {
            lastChild.parent = null;
        }
        lastChild = textNode;
        if (textNode.parent != null) {
            textNode.parent.lastChild = null;
        }
        textNode.parent = this;
        syncChildrenPrev();
        syncChildrenNext();
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    // Links this node's child to the next node's child, recursively down the tree.
    public void syncChildrenPrev() {
        if(lastChild != null && next != null){

            if(lastChild.next != null){
                lastChild.next.previous = null;
            }
            lastChild.next = next.lastChild;
            if(next.lastChild != null){
                if(next.lastChild.previous != null){
                    next.lastChild.previous.next = null;
                }
                next.lastChild.previous = lastChild;
            }

            lastChild.syncChildrenPrev();
        }
    }

    // Links this node's child to the previous node's child, recursively down the tree.
    public void syncChildrenNext() {
        if(lastChild != null && previous != null){

            if(lastChild.previous != null){
                lastChild.previous.next = null;
            }
            lastChild.previous = previous.lastChild;
            if(previous.lastChild != null){
                if(previous.lastChild.next != null){
                    previous.lastChild.next.previous = null;
                }
                previous.lastChild.next = lastChild;
            }

            lastChild.syncChildrenNext();
        }
    }

    /**
     * Cuts the whole child line, and then this node, from their neighbours without joining them:
     * A<->B<->C leaves A and C both open at the gap. Parent and child pointers stay.
     */
    public final void detach() {
        if (lastChild != null)
            lastChild.detach();
        if(previous != null){
            previous.next = null;
        }
        previous = null;
        if(next != null){
            next.previous = null;
        }
        next = null;
    }

    /**
     * Splices this node and each child below it out, joining the neighbours: A<->B<->C becomes
     * A<->C.
     */
    public final void unlink() {
        if (lastChild != null)
            lastChild.unlink();
        if(previous != null){
            previous.next = next;
        }
        if(next != null){
            next.previous = previous;
        }
        next = null;
        previous = null;
    }

    /**
     * A top-level node is spliced out so its chain stays joined; a node with a parent is only cut
     * loose.
     */
    public void removeNode(){
        if(parent == null){
            unlink();
        }else {
            detach();
        }
    }

    /**
     * Cuts a child from its neighbours and its parent; a node without a parent is left as it is.
     */
    public void removeFromParent(){
        if(parent != null){
            detach();
            parent.lastChild = null;
        }
        parent = null;
    }

    public int getLineType() {
        return lineType;
    }

    public String getText() {
        return text;
    }

    public int getSpanType() {
        return spanType;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public int getDepth() {
        return depth;
    }

    public TextNode getChild() {
        return lastChild;
    }

    public TextNode getParent() {
        return parent;
    }

    public TextNode getPrevious() {
        return previous;
    }

    public TextNode getNext() {
        return next;
    }

    public CharSequence getExtra() {
        return extra;
    }

    /**
     * Clones the ancestors first, each placed right after its original, so that the copy can
     * become the child of the cloned parent. A top-level copy goes directly after this node.
     * Example: for child c of R, c.cloneNode() makes R' after R, then c' under R', linked after c.
     */
    public TextNode cloneNode() {
        TextNode parent = this.parent != null ? this.parent.cloneNode() : null;
        TextNode node = new TextNode(this);
        if (parent == null) {
            node.next = this.next;
            if (this.next != null) {
                this.next.previous = node;
            }
            node.previous = this;
            this.next = node;
        } else {
            parent.addChild(node);
        }
        return node;
    }

    /**
     * Like cloneNode, but each copy goes immediately before its original.
     */
    public TextNode cloneAfter() {
        TextNode parent = this.parent != null ? this.parent.cloneAfter() : null;
        TextNode node = new TextNode(this);
        if (parent == null) {
            node.previous = this.previous;
            if (this.previous != null) {
                this.previous.next = node;
            }
            node.next = this;
            this.previous = node;
        } else {
            parent.addChild(node);
        }
        return node;
    }

    /**
     * Removes only the immediate predecessor, through removeNode.
     */
    public TextNode firstSibling(){
        if(previous != null){
            previous.removeNode();
        }
        return this;
    }

    /**
     * Removes only the immediate successor, through removeNode.
     */
    public TextNode lastSibling(){
        if(next != null){
            next.removeNode();
        }
        return this;
    }

    /**
     * The new node becomes this node's child and replaces any existing one; the method returns the
     * new node.
     */
    public TextNode addText(String text){
        TextNode node = new TextNode(text);
        this.addChild(node);
        return node;
    }

    public TextNode self(){
        return this;
    }

    @Override
    public String toString() {
        return text;
    }

    public void appendTo(TextNode textNode) {
        textNode.addChild(this);
    }
}
