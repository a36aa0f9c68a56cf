package com.itextpdf.text.pdf.parser;

/**
 * Stand-in for iText 5 (AGPL, not to be used), written from PdfContentCollector's calls: an image of a page, as its encoded bytes.
 */
public class PdfImageObject {
    public final byte[] imageBytes;

    public PdfImageObject(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    public byte[] getImageAsBytes() {
        return imageBytes;
    }
}
