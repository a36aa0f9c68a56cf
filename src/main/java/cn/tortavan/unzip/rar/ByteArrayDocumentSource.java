package cn.tortavan.unzip.rar;

import android.content.Context;

import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

public class ByteArrayDocumentSource implements DocumentSource {
    public byte[] data;

    public ByteArrayDocumentSource(byte[] data) {
        // Holds the caller's array by reference, so later writes to it reach documents created
        // afterwards.
        this.data = data;
    }

    @Override
    public com.shockwave.pdfium.OooO00o createDocument(Context context, PdfiumCore pdfiumCore, String password) throws IOException {
        return pdfiumCore.OooOOo0(this.data, password);
    }
}
