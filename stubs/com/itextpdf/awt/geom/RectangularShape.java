package com.itextpdf.awt.geom;

/**
 * Stand-in for iText 5 (AGPL, not to be used), written from PdfContentCollector's calls: a shape bounded by a rectangle.
 */
public abstract class RectangularShape {
    public abstract double getX();

    public abstract double getY();

    public abstract double getWidth();

    public abstract double getHeight();

    public double getMinX() {
        return getX();
    }

    public double getMinY() {
        return getY();
    }

    public double getMaxX() {
        return getX() + getWidth();
    }

    public double getMaxY() {
        return getY() + getHeight();
    }

    /** The smallest rectangle on whole units that holds this shape. */
    public Rectangle2D getBounds() {
        float x = (float) Math.floor(getMinX());
        float y = (float) Math.floor(getMinY());
        return new Rectangle2D.Float(x, y, (float) Math.ceil(getMaxX()) - x, (float) Math.ceil(getMaxY()) - y);
    }
}
