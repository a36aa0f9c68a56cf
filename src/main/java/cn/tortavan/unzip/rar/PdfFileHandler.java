/*
 * Recognizes PDF data by its '%PDF-' signature and, during metadata extraction, works out the
 * document's length and title from the bytes at the item's position. matchFormat returns the
 * single registered type, and extractMetadata hands off to scanDocument. scanDocument reads into
 * the static buffer of AbstractArchiveFormat, so its calls must not overlap with other users of
 * that buffer. The length comes from the '/L' entry after a "Linearized" or "Illustrator" marker.
 * If that value is unusable, it comes from a forward search for '%EOF'.
 */
package cn.tortavan.unzip.rar;

import android.os.Bundle;

import java.util.Arrays;

public class PdfFileHandler extends AbstractArchiveFormat {

    /**
     * Size of the header read and of the sliding window in the %EOF search: 0x800 is 2048 bytes,
     * so each search round advances 1024 bytes.
     */
    public int bufferSize = 0x800;

    public PdfFileHandler() {
        super();
        // the following types are implemented by this extractor:
        fileTypes.add(
                new FileType(this, 4, true, false, 0, true,
                R.drawable.ic_def,"PDF",
                "Adobe PDF document.", "application/pdf"));
    }

    /**
     * signature must hold at least five bytes, or the index checks throw.
     */
    @Override
    public FileType matchFormat(byte[] signature, ReadableStream reader,
            long position) {

        // Length: 5. Match: '%PDF-'
        if ((signature[0] == '%') && (signature[1] == 'P') && (signature[2] == 'D')
                && (signature[3] == 'F') && (signature[4] == '-')) {
            // Return the registered PDF type.
            return fileTypes.get(0);
        }

        return null;
    }

    @Override
    public Bundle getFileInfo(ReadableStream reader, ArchiveFileBean item) {

        Bundle details = new Bundle();
        // The reported info contains only the size already recorded on the item.
        String info = "File size: " + Long.toString(item.getFileSize()) + " bytes";

        try {
            AbstractArchiveFormat.readInfo(null);
        } catch (Exception e) {
            // ignored
        }

        details.putString("info", info);

        return details;
    }

    @Override
    public void extractMetadata(ReadableStream reader, ArchiveFileBean item) {
        scanDocument(reader, item);
    }

    public void scanDocument(ReadableStream reader, ArchiveFileBean item) {

        try {

            reader.seek(item.getPosition());

            int bytesRead = bufferSize;
            byte[] buffer = AbstractArchiveFormat.buffer;
            // Zeroing first means that bytes beyond what read delivers are 0, not leftovers from
            // an earlier scan of the shared buffer.
            Arrays.fill(buffer, (byte)0);
            reader.read(buffer, 0, bytesRead);

            // Look for a linearization dictionary (or an Illustrator header):

            int linIdx = AbstractArchiveFormat.findString(buffer, "Linearized", 10, bytesRead - 32);
            // Both searches start at offset 10 and stop 32 bytes before the end of the window
            // read.
            int illIdx = AbstractArchiveFormat.findString(buffer, "Illustrator", 10, bytesRead - 32);

            if((linIdx != -1) || (illIdx != -1)){

                // When both markers occur, the "Linearized" position is used.
                int idx = linIdx;
                if(idx==-1) idx = illIdx;

                int documentLengthOffset = AbstractArchiveFormat.findString(buffer, "/L", idx+10, bytesRead-32);

                if(documentLengthOffset != -1){
                    // This could be the offset indicating length.
                    int lengthEnd = AbstractArchiveFormat.findString(buffer, "/", documentLengthOffset + 2, bytesRead - 32);
                    if(lengthEnd != -1){
                        boolean estimatedFileSize = false;
                        int lengthFromDocument;
                        // Parse the length:
                        try {
                            // The text between '/L' and the next '/' is parsed, so "/L 48213/"
                            // gives 48213. A non-number, or a value of 0 or less or of 50,000,000
                            // or more, triggers the %EOF scan.
                            lengthFromDocument = Integer.parseInt(new String(buffer, documentLengthOffset+2, lengthEnd-documentLengthOffset-2).trim());
                            if(lengthFromDocument <=0 || lengthFromDocument >= 50000000){
                                estimatedFileSize = true;
                            }
                        } catch (Exception e) {
                            lengthFromDocument = 0;
                            estimatedFileSize = true;
                        }

                        // Try to find the document title
                        int startOffset = AbstractArchiveFormat.findString(AbstractArchiveFormat.buffer, "/Title(", 0,
                                AbstractArchiveFormat.buffer.length - 100);
                        // The title runs from just after '/Title(' to the first ')', with at most
                        // 114 characters checked, and is stored as the item's path. Without a ')'
                        // in that span, the path stays unchanged.
                        if (startOffset >= 0) {
                            byte b = 0;
                            int titleEnd = startOffset + 7;
                            while (b != ')' && titleEnd - startOffset <= 121) {
                                b = AbstractArchiveFormat.buffer[titleEnd];
                                if (b == ')') {
                                    item.setPath(new String(AbstractArchiveFormat.buffer, startOffset + 7, titleEnd - startOffset - 7));
                                    break;
                                }
                                titleEnd++;
                            }
                        }

                        if(estimatedFileSize){
                            // The declared length is unusable, so scan forward for the '%EOF' marker
                            // and count the bytes passed:
                            reader.seek(item.getPosition());
                            Arrays.fill(AbstractArchiveFormat.buffer, (byte)0);
                            // Each round moves the upper half down and reads halfSize new bytes
                            // above it. The search starts at halfSize - 5, so a marker straddling
                            // the old boundary is still found.
                            int halfSize = bufferSize/2;
                            final byte[] EOF = new byte[] { '%', 'E', 'O', 'F' };
                            int passedBytes = 0;

                            int i;
                            // At most 8192 rounds of 1024 bytes are made, about 8 MiB in all.
                            for(i=0; i<8192;i++) {
                                // copy the second half of the buffer to the first half:
                                System.arraycopy(AbstractArchiveFormat.buffer, halfSize, AbstractArchiveFormat.buffer, 0, halfSize);
                                // fill the second half with new bytes:
                                reader.read(AbstractArchiveFormat.buffer, halfSize, halfSize);

                                int offset = AbstractArchiveFormat.findBytes(AbstractArchiveFormat.buffer, EOF, halfSize - 5, bufferSize);
                                // Example: with passedBytes 3072 and the marker at offset 1100,
                                // the length is 3072 + (1104 - 1024) + 2 = 3156.
                                if(offset >= 0){
                                    // Length up to the end of the marker plus two line-ending bytes:
                                    lengthFromDocument =  passedBytes + ((offset + EOF.length) - halfSize) + 2;
                                    break;
                                }

                                passedBytes +=halfSize;
                            }
                            if (i >= 8192) {
                                // Marker not found: use the number of bytes scanned.
                                lengthFromDocument = passedBytes;
                            }
                        }
                        // This line is reached only when both '/L' and a closing '/' were found;
                        // otherwise the item's size is left as it was.
                        item.setFileSize(lengthFromDocument);
                    }
                }
            }

            try {
                AbstractArchiveFormat.findString(AbstractArchiveFormat.buffer, "/Title(", 0,
                        AbstractArchiveFormat.buffer.length - 100);
            } catch (Exception e) {
                e.printStackTrace();
                item.setFileSize(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On any read or parse failure, the item's size is reset to 0.
            item.setFileSize(0);
        }

    }
}
