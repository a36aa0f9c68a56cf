package com.itextpdf.awt.geom;

/**
 * Stand-in for iText 5 (AGPL, not to be used), written from PdfContentCollector's calls: a rectangle given by its corner, width and height.
 */
public abstract class Rectangle2D extends RectangularShape {

    public static class Float extends Rectangle2D {
        public float x;
        public float y;
        public float width;
        public float height;

        public Float(float x, float y, float width, float height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        @Override
        public double getX() {
            return x;
        }

        @Override
        public double getY() {
            return y;
        }

        @Override
        public double getWidth() {
            return width;
        }

        @Override
        public double getHeight() {
            return height;
        }
    }
}
