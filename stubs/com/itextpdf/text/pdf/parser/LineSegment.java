package com.itextpdf.text.pdf.parser;

import com.itextpdf.awt.geom.Rectangle2D;

/**
 * Stand-in for iText 5 (AGPL, not to be used), written from PdfContentCollector's calls: a segment between two points of a page.
 */
public class LineSegment {
    public final Vector start;
    public final Vector end;

    public LineSegment(Vector start, Vector end) {
        this.start = start;
        this.end = end;
    }

    /** The box that the segment spans (the name is spelled as iText spells it). */
    public Rectangle2D.Float getBoundingRectange() {
        float x = Math.min(start.get(0), end.get(0));
        float y = Math.min(start.get(1), end.get(1));
        return new Rectangle2D.Float(x, y, Math.max(start.get(0), end.get(0)) - x, Math.max(start.get(1), end.get(1)) - y);
    }
}
