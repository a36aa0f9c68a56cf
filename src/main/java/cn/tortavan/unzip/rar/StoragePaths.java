/*
 * Shared constants: absolute directories built by joining the external storage root to fixed
 * relative paths, groups of directories tied to particular apps, archive extensions grouped by
 * format, filter labels, and key strings with small integer codes. Every path is computed once,
 * when the class is initialized, from Environment.getExternalStorageDirectory(), so a later change
 * of the storage root is not seen. The combined lists repeat entries copied from the single lists
 * rather than referring to them, so changing one list leaves the others as they are. Some entries
 * end with a separator and others do not, which matters when a file name is appended.
 */
package cn.tortavan.unzip.rar;

import android.os.Environment;

import java.io.File;

public class StoragePaths {


    /**
     * Ends with a separator, so a file name can be appended directly; a root of
     * /storage/emulated/0 gives /storage/emulated/0/DCIM/Camera/.
     */
    public static final String CAMERA_PATH = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
    /**
     * Standard Music directory plus a fixed subfolder, ending with a separator.
     */
    public static final String MUSIC_FILE_CENTER_PATH = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_MUSIC + File.separator + "文件中心" + File.separator;
    /**
     * Same fixed subfolder as the previous constant, but under the standard Documents directory.
     */
    public static final String DOCUMENTS_FILE_CENTER_PATH = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOCUMENTS + File.separator + "文件中心" + File.separator;

    /**
     * Builds exactly the same string as CAMERA_PATH.
     */
    public static final String CAMERA_FOLDER_PATH = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

    //QQ
    public static final String[] QQ_PATHS = new String[]{
            Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.mobileqq",
            Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.tim",
            Environment.getExternalStorageDirectory() + "/Pictures/QQ",
            Environment.getExternalStorageDirectory() + "/Tencent/QQ_Images"
    };

    /**
     * QQ_PATHS without its second entry; TIM_PATHS holds that entry alone.
     */
    public static final String[] QQ_MOBILE_PATHS = new String[]{
            Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.mobileqq",
            Environment.getExternalStorageDirectory() + "/Pictures/QQ",
            Environment.getExternalStorageDirectory() + "/Tencent/QQ_Images"
    };
    public static final String[] TIM_PATHS = new String[]{
            Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.tim"
    };

    //抖音 快手
    public static final String[] SHORT_VIDEO_PATHS = new String[]{
            Environment.getExternalStorageDirectory() + "/Android/data/com.ss.android.ugc.aweme",
            Environment.getExternalStorageDirectory() + "/Android/data/com.smile.gifmaker"
    };
    /**
     * Each entry lies inside the matching SHORT_VIDEO_PATHS directory, in the same order.
     */
    public static final String[] SHORT_VIDEO_CACHE_PATHS = new String[]{
            Environment.getExternalStorageDirectory() + "/Android/data/com.ss.android.ugc.aweme/cache/video/cache",
            Environment.getExternalStorageDirectory() + "/Android/data/com.smile.gifmaker/cache/.video_cache"
    };
    /**
     * The whole Android/data root, which contains every app-data directory named in the other
     * lists.
     */
    public static final String[] ANDROID_DATA_PATHS =new String[]{
            Environment.getExternalStorageDirectory() + "/Android/data"
    };

    //微信
    public static final String[] WECHAT_PATHS = new String[]{
            Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg/Download",
            Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg/WeiXin",
            Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.mm",
            Environment.getExternalStorageDirectory() + "/Pictures/WeiXin"
    };
    /**
     * The four WECHAT_PATHS entries followed by the three QQ_MOBILE_PATHS entries, copied in the
     * same order.
     */
    public static final String[] WECHAT_AND_QQ_PATHS = new String[]{
            Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg/Download",
            Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg/WeiXin",
            Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.mm",
            Environment.getExternalStorageDirectory() + "/Pictures/WeiXin",
            Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.mobileqq",
            Environment.getExternalStorageDirectory() + "/Pictures/QQ",
            Environment.getExternalStorageDirectory() + "/Tencent/QQ_Images"
    };
    //企业微信已扫描路径:
    public static final String[] WORK_WECHAT_PATHS = new String[]{
            Environment.getExternalStorageDirectory() + "/tencent/WeixinWork",
            Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.wework"
    };


    /**
     * The four WECHAT_PATHS entries followed by both WORK_WECHAT_PATHS entries; that second pair
     * starts with a lowercase "tencent".
     */
    public static final String[] WECHAT_AND_WORK_PATHS = new String[]{
            Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg/Download",
            Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg/WeiXin",
            Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.mm",
            Environment.getExternalStorageDirectory() + "/Pictures/WeiXin",
            Environment.getExternalStorageDirectory() + "/tencent/WeixinWork",
            Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.wework"
    };

    //百度网盘 已扫描路径:
    public static final String[] BAIDU_NETDISK_PATHS = new String[]{
            Environment.getExternalStorageDirectory() + "/BaiduNetdisk"
    };

    //喜马拉雅
    public static String[] XIMALAYA_PATHS = new String[]{
            Environment.getExternalStorageDirectory() + "/Android/data/com.ximalaya.ting.android/files/download"
    };

    //钉钉已扫描路径
    public static String[] DINGTALK_PATHS = new String[]{
            Environment.getExternalStorageDirectory() + "/Android/data/com.alibaba.android.rimet",
            Environment.getExternalStorageDirectory() + "/DingTalk"
    };

    // 录音机已扫描路径
    public static String[] SOUND_RECORDER_PATHS = new String[]{
            Environment.getExternalStorageDirectory() + "/Sounds",
            Environment.getExternalStorageDirectory() + "/MIUI",
            Environment.getExternalStorageDirectory() + "/Record",
            Environment.getExternalStorageDirectory() + "/Recordings",
            Environment.getExternalStorageDirectory() + "/Music/Recordings",
            Environment.getExternalStorageDirectory() + "/Recorder",
            Environment.getExternalStorageDirectory() + "/record/SoundRecord",
            Environment.getExternalStorageDirectory() + "/Voice Recorder",
            Environment.getExternalStorageDirectory() + "/DCIM",
    };

    //下载
    public static final String[] DOWNLOAD_PATHS = new String[]{
            Environment.getExternalStorageDirectory() + "/Download"
    };

    //压缩包
    public static String[] SEVEN_ZIP_EXTENSIONS = new String[]{"7z"};
    /**
     * Extensions are given in lowercase and without a dot; the tar-combined forms sit with their
     * compression format.
     */
    public static String[] BZIP2_EXTENSIONS = new String[]{"bz2", "bzip2", "tbz2", "tbz"};
    /**
     * Includes the tgz short form for gzip-compressed tar.
     */
    public static String[] GZIP_EXTENSIONS = new String[]{"gz", "gzip", "tgz"};
    /**
     * Plain uncompressed tar.
     */
    public static String[] TAR_EXTENSIONS = new String[]{"tar"};
    /**
     * wim and its split-part form swm.
     */
    public static String[] WIM_EXTENSIONS = new String[]{"wim", "swm"};
    /**
     * Includes txz for xz-compressed tar.
     */
    public static String[] XZ_EXTENSIONS = new String[]{"xz", "txz"};
    /**
     * Besides zip itself, lists jar, xpi, OpenDocument, Office Open XML and epub files, which all
     * use the ZIP container layout.
     */
    public static String[] ZIP_EXTENSIONS = new String[]{"zip", "zipx", "jar", "xpi", "odt", "ods", "docx", "xlsx", "epub"};


    /**
     * The DCIM root, which contains the CAMERA_PATHS folder and also appears among the sound
     * recorder paths.
     */
    public static final String[] DCIM_PATHS = new String[]{
            Environment.getExternalStorageDirectory() + "/DCIM"
    };

    //图库 相册
    public static final String[] CAMERA_PATHS = new String[]{
            Environment.getExternalStorageDirectory() + "/DCIM/Camera"
    };

    /**
     * The same folder as CAMERA_PATHS, without the storage root but with a leading slash.
     */
    public static final String[] CAMERA_RELATIVE_PATHS = new String[]{
            "/DCIM/Camera"
    };

    // 截屏
    public static final String[] SCREENSHOT_PATHS = new String[]{
            Environment.getExternalStorageDirectory() + "/DCIM/Screenshots/",
            "/Screenshots/"
    };

    /**
     * Hidden folders under Pictures, whose names start with a dot.
     */
    public static final String[] GALLERY_PATHS = new String[]{
            Environment.getExternalStorageDirectory() + "/Pictures/.Gallery2",
            Environment.getExternalStorageDirectory() + "/Pictures/.thumbnails"
    };

    /**
     * Unlike the lists around it, this holds an app package name, not a path.
     */
    public static final String[] WECHAT_PACKAGES = new String[]{
            "com.tencent.mm"  // 微信包名
    };


    // 图片的过滤
    public static final String[] IMAGE_FILTERS = {
            "全部", "JPG", "PNG", "WEBP"
    };

    // 视频的过滤
    public static final String[] VIDEO_FILTERS = {
            "全部", "MP4", "AVI", "MOV", "3GP", "RM", "RMVB", "FLV", "WMV"
    };

    // 音频的过滤
    public static final String[] AUDIO_FILTERS = {
            "全部", "MP3", "AAC", "WAV", "M4A", "FLAC", "WMA", "OGG"
    };

    // 文档的过滤
    public static final String[] DOCUMENT_FILTERS = {
            "全部", "DOC/DOCX", "XLS/XLSX", "PDF", "PPT", "TXT"
    };

    /****页面跳转和主要使用的key***/
    //是否解压和判断是哪个页面的跳转
    public static final String KEY_IS_UNZIP = "key_for_isunzip";
    //解压路径
    public static final String KEY_PATHS = "key_for_paths";
    /**
     * Like the other KEY_ constants, only a string name; the values stored under it are set
     * elsewhere.
     */
    public static final String KEY_DARK = "key_for_dark";

    /**
     * The codes 1 to 3 are reused by the KIND, LEVEL and GROUP sets below, so a stored int alone
     * does not show which set it belongs to.
     */
    public static final int FIRST_MODE = 1;
    public static final int SECOND_MODE = 2;

    public static final String KEY_SOURCE_TYPE = "key_source_type";
    public static final String KEY_FILE_TYPE = "key_file_type";

    public static final String KEY_SHOW_FROM = "key_show_from";

    /**
     * KIND codes run from 1 to 5 with no gaps.
     */
    public static final  int FIRST_KIND =1;

    public static final  int SECOND_KIND =2;

    public static final  int THIRD_KIND =3;

    public static final  int FOURTH_KIND =4;

    public static final  int FIFTH_KIND =5;

    public static final String KEY_TYPE = "key_type";



    /**
     * LEVEL codes run from 1 to 3.
     */
    public static final int FIRST_LEVEL =1;

    public static final int SECOND_LEVEL =2;

    public static final int THIRD_LEVEL =3;



    public static final String KEY_CHILD_TYPE = "key_child_type";

    public static final String KEY_TITLE = "key_title";


    /**
     * GROUP codes run from 1 to 3, the same values as LEVEL.
     */
    public static final int FIRST_GROUP = 1;

    public static final int SECOND_GROUP = 2;

    public static final int THIRD_GROUP =3;

}
