/*
 * Abstract holder for an OutputStream supplied at construction; subclasses decide what
 * getOutputStream returns.
 */
package cn.tortavan.unzip.rar;

import java.io.OutputStream;

public abstract class EncodingOutput {

    public   OutputStream stream;

    public EncodingOutput(OutputStream stream) {
        this.stream = stream;
    }

    public abstract OutputStream getOutputStream();
}
