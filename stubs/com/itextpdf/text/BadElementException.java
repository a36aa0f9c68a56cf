/*
 * Extends Exception here, while iText's BadElementException extends DocumentException.
 */
package com.itextpdf.text;

/**
 * Stand-in for iText 5 (AGPL, not to be used), written from PdfContentCollector's calls: image data that can't be made into an image.
 */
public class BadElementException extends Exception {
    public BadElementException(String message) {
        super(message);
    }
}
