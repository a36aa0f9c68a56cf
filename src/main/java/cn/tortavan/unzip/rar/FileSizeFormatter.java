package cn.tortavan.unzip.rar;

import java.util.Formatter;

public class FileSizeFormatter {

     public static String formatSize(long size) {
         // The boundary is inclusive, so exactly 1024 prints as "1024B", not "1.00KB".
         if (size<=1024){
             return size+"B";
         } else if (size<1048576){
             double sizeKB = FileSizeFormatter2.divide(size, 1024);
             // For example, 1536 gives "1.50KB". Formatter uses the default locale, so the decimal
             // separator can vary.
             return new Formatter().format("%.2f", sizeKB)+"KB";
         } else if (size<1073741824){
             double sizeMB = FileSizeFormatter2.divide(size, 1048576);
             return new Formatter().format("%.2f", sizeMB)+"MB";
         } else {
             double sizeGB = FileSizeFormatter2.divide(size, 1073741824);
             return new Formatter().format("%.2f", sizeGB)+"GB";
         }
    }
}
