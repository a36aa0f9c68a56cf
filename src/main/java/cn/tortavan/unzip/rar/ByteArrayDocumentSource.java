/*
 * Supplies a PDF held entirely in memory, passing its bytes and an optional password to Pdfium
 * when the viewer asks for a document.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;

import com.github.barteksc.pdfviewer.source.DocumentSource;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

public class ByteArrayDocumentSource implements DocumentSource {
    /**
     * Each createDocument call reads this public field, so replacing or changing the array alters
     * what later calls open.
     */
    public byte[] data;

    public ByteArrayDocumentSource(byte[] data) {
        this.data = data;
    }

    @Override
    public PdfDocument createDocument(Context context, PdfiumCore pdfiumCore, String password) throws IOException {
        return pdfiumCore.newDocument(this.data, password);
    }
}
