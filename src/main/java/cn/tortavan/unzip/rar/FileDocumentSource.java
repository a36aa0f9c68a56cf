/*
 * Opens a PDF for the pdfviewer library: the stored path is resolved to a File through
 * FileUtils.fileFromAsset, opened read-only, and passed with the optional password to PdfiumCore
 * to build the document.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.github.barteksc.pdfviewer.source.DocumentSource;
import com.github.barteksc.pdfviewer.util.FileUtils;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;

public class FileDocumentSource implements DocumentSource {
    public final String path;

    public FileDocumentSource(String path) {
        this.path = path;
    }

    @Override
    public PdfDocument createDocument(Context context, PdfiumCore pdfiumCore, String password) throws IOException {
        // Any IOException from resolving or opening the file propagates to the caller.
        File file = FileUtils.fileFromAsset(context, path);
        // The descriptor is handed to Pdfium along with the password and is not closed
        // here.
        return pdfiumCore.newDocument(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), password);
    }
}
