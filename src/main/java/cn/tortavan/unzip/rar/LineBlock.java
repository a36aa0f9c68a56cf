/*
 * Holds markdown lines as a doubly linked chain of TextNode with a head, a tail and a cursor, so
 * rules can inspect neighbouring lines, merge them and drop the consumed ones while walking.
 */
package cn.tortavan.unzip.rar;

/**
 * The lines of a markdown text as a list that is walked with a current line; lines are removed
 * as they are merged.
 */
public class LineBlock {
    public TextNode head;
    public TextNode tail;
    public TextNode current;

    public LineBlock(TextNode first) {
        head = tail = current = first;
    }

    public void append(TextNode line) {
        // Needs a non-null tail: once every line has been removed, tail is null and this throws.
        tail.append(line);
        tail = line;
    }

    public TextNode currentLine() {
        return current;
    }

    public TextNode nextLine() {
        return current == null ? null : current.getNext();
    }

    public TextNode previousLine() {
        return current == null ? null : current.getPrevious();
    }

    /**
     * The next line becomes current, or the previous one when this was the last.
     */
    public void removeCurrentLine() {
        TextNode line = current;
        TextNode next = line.getNext();
        TextNode previous = line.getPrevious();
        // The neighbours are captured first because the node is unlinked next; removing the only
        // line leaves current null.
        remove(line);
        current = next != null ? next : previous;
    }

    public void removeNextLine() {
        if (nextLine() != null) {
            remove(nextLine());
        }
    }

    public void remove(TextNode line) {
        // remove does not move current, so removing the current line this way leaves the cursor on
        // a detached node.
        if (line == head) {
            head = line.getNext();
        }
        if (line == tail) {
            tail = line.getPrevious();
        }
        line.removeNode();
    }

    public void reset() {
        current = head;
    }

    public boolean moveToNext() {
        if (nextLine() == null) {
            return false;
        }
        current = nextLine();
        return true;
    }

    public boolean isEmpty() {
        return head == null;
    }
}
