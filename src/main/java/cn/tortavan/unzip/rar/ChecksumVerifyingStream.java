/*
 * Wraps an input stream so that every byte read also updates a checksum, while counting how many
 * bytes have passed through. Once the count reaches the expected content length, the checksum
 * computed so far is handed to OSSUtils.checkChecksum together with the expected value and the
 * object name. Both read overloads feed their byte counts into onBytesRead, and the last computed
 * value can be read back through getCrcValue.
 */
package cn.tortavan.unzip.rar;

import com.alibaba.sdk.android.oss.common.utils.OSSUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CheckedInputStream;
import java.util.zip.Checksum;

public class ChecksumVerifyingStream extends CheckedInputStream {
    public long expectedLength;
    public long bytesRead;
    public long expectedChecksum;
    public long crcValue;
    public String objectName;

    public ChecksumVerifyingStream(InputStream inputStream, Checksum
                                   csum, long contentLength, long expectedChecksum, String objectName) {
        super(inputStream, csum);
        expectedLength = contentLength;
        this.expectedChecksum = expectedChecksum;
        this.objectName = objectName;
    }

    /**
     * The check is not limited to a single run: once bytesRead has reached expectedLength, every
     * later call repeats it, including end-of-stream reads that add 0. For example, with
     * expectedLength 10, reads of 4 and then 6 bytes trigger the check on the second call.
     */
    public final void onBytesRead(int datum) throws IOException {
        bytesRead += datum;
        if (bytesRead >= expectedLength) {
            crcValue = this.getChecksum().getValue();
            OSSUtils.checkChecksum(crcValue, expectedChecksum, objectName);
        }
    }

    public long getCrcValue() {
        return crcValue;
    }

    @Override
    public int read() throws IOException {
        int datum = super.read();
        // End of stream (-1) counts as zero bytes, so the count is not pushed backwards.
        onBytesRead(datum < 0 ? 0 : 1);
        return datum;
    }

    @Override
    public int read(byte b[], int off, int len) throws IOException {
        int nread = super.read(b, off, len);
        // A -1 return is clamped to 0 for the same reason, while the raw value is still returned
        // to the caller.
        onBytesRead(Math.max(nread, 0));
        return nread;
    }
}
