package com.itextpdf.text.pdf.parser;

import java.io.IOException;

/**
 * Stand-in for iText 5 (AGPL, not to be used), written from PdfContentCollector's calls: one image drawn on a page, with the point where it starts.
 */
public class ImageRenderInfo {
    public final PdfImageObject image;
    public final Vector startPoint;

    public ImageRenderInfo(PdfImageObject image, Vector startPoint) {
        this.image = image;
        this.startPoint = startPoint;
    }

    /**
     * Returns the stored object, while iText's builds the image object from the PDF stream on the
     * first call.
     */
    public PdfImageObject getImage() throws IOException {
        return image;
    }

    public Vector getStartPoint() {
        return startPoint;
    }
}
