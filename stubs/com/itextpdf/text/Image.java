package com.itextpdf.text;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Stand-in for iText 5 (AGPL, not to be used), written from PdfContentCollector's calls: an image made from encoded image bytes.
 */
public class Image {
    public final byte[] data;

    public Image(byte[] data) {
        this.data = data;
    }

    /**
     * This stub accepts any non-empty bytes without reading them, while iText's decodes them by
     * image format and throws IOException for unrecognised data.
     */
    public static Image getInstance(byte[] imgb) throws BadElementException, MalformedURLException, IOException {
        if (imgb == null || imgb.length == 0) {
            throw new BadElementException("no image data");
        }
        return new Image(imgb);
    }
}
