/*
 * Returns fixed MIME type strings for image formats, each call giving the same literal, with BMP
 * under both the standard and the Microsoft-specific name.
 */
package cn.tortavan.unzip.rar;

public final class MimeTypes {
    public static String ofGif() {
        return "image/gif";
    }

    public static String ofWebp() {
        return "image/webp";
    }

    public static String ofBmp() {
        return "image/bmp";
    }

    public static String ofMsBmp() {
        return "image/x-ms-bmp";
    }

    public static String ofWbmp() {
        return "image/vnd.wap.wbmp";
    }

    public static String ofHeic() {
        return "image/heic";
    }
}
