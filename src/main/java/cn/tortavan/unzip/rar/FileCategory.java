/*
 * String constants for the file categories the file module uses, one for each known kind, plus
 * DIRECTORY for folders and OTHER for the rest.
 */
package cn.tortavan.unzip.rar;

/**
 * @Description: 文件模块中常用文件类别，
 */

public class FileCategory {
    /**
     * 已知文件类型
     */
    public static final String VIDEO = "video";
    public static final String IMAGE = "image";
    public static final String AUDIO = "audio";
    public static final String APK = "apk ";
    public static final String DOCUMENT = "document";
    public static final String ARCHIVE = "archive";
    public static final String DIRECTORY = "directory";
    public static final String OTHER = "other";


}
