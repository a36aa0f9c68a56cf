package com.itextpdf.text.pdf.parser;

/**
 * Stand-in for iText 5 (AGPL, not to be used), written from PdfContentCollector's calls: one chunk of text drawn on a page, with its baseline and ascent line.
 */
public class TextRenderInfo {
    public final String text;
    public final LineSegment baseline;
    public final LineSegment ascentLine;

    public TextRenderInfo(String text, LineSegment baseline, LineSegment ascentLine) {
        this.text = text;
        this.baseline = baseline;
        this.ascentLine = ascentLine;
    }

    public String getText() {
        return text;
    }

    public LineSegment getBaseline() {
        return baseline;
    }

    public LineSegment getAscentLine() {
        return ascentLine;
    }
}
