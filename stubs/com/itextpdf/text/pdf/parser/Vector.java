package com.itextpdf.text.pdf.parser;

/**
 * Stand-in for iText 5 (AGPL, not to be used), written from PdfContentCollector's calls: a point in page space (x, y, 1).
 */
public class Vector {
    public final float[] vals;

    public Vector(float x, float y, float z) {
        vals = new float[] {x, y, z};
    }

    public float get(int index) {
        return vals[index];
    }
}
