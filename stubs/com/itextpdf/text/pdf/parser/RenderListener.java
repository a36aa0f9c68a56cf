package com.itextpdf.text.pdf.parser;

/**
 * Stand-in for iText 5 (AGPL, not to be used), written from PdfContentCollector's calls: receives the text and images of a page as a parser meets them.
 */
public interface RenderListener {
    void beginTextBlock();

    void renderText(TextRenderInfo renderInfo);

    void endTextBlock();

    void renderImage(ImageRenderInfo renderInfo);
}
