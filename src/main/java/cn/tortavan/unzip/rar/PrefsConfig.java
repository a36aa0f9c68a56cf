/*
 * Reads and writes app settings in one private SharedPreferences file named PREF_NAME. The runtime
 * type of the default (getValue) or of the value (putValue) picks the typed getter or putter,
 * limited to Boolean, Integer, Float, Long and String; the key constants name the stored settings.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsConfig {

    public static final String PREF_NAME = "sp_set_config_name";

    public static final String CAMERA_GRIDLINES = "camera_gridlines";
    public static final String CAMERA_LEVEL_VIAL = "camera_level_vial";
    public static final String CAMERA_FLASHLIGHT = "camera_flashlight";
    public static final String TRANS_FROM_LANGUAGE_INDEX = "trans_from_language_index";
    public static final String SCAN_LANGUAGE_INDEX = "scan_language_index";
    public static final String TRANS_TO_LANGUAGE_INDEX = "trans_to_language_index";

    public static final String SCANNER_DEF_FILTERS = "scanner_def_filters";
    public static final String SCANNER_PIC_MIN_SIZE = "scanner_pic_min_size";
    public static final String SCANNER_PIC_MAX_SIZE = "scanner_pic_max_size";
    public static final String SCANNER_PIC_FORMAT = "scanner_pic_format";
    public static final String SCANNER_PIC_STARTTIME = "scanner_pic_starttime";
    public static final String SCANNER_PIC_GALLERY = "scanner_pic_gallery";
    public static final String SCANNER_PIC_ENDTIME = "scanner_pic_endtime";
    public static final String SCANNER_VIDEO_GALLERY = "scanner_video_gallery";
    public static final String SCANNER_AUDIO_FORMAT = "scanner_audio_format";
    public static final String SCANNER_VIDEO_FORMAT = "scanner_video_format";
    public static final String SCANNER_DOC_FORMAT = "scanner_doc_format";
    public static final String SCANNER_AUTO_CUT = "scanner_auto_cut";

    /**
     * Returns null when the default is null or of another type. If the key holds a value of a
     * different type than the default, the Android getter throws ClassCastException.
     */
    public static Object getValue(String key, Object defaultObject) {
        SharedPreferences sharedPreferences = AppUtils.getApp().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        // Checks run in order and the first instanceof match decides which typed getter is used.
        if (defaultObject instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof String) {
            return sharedPreferences.getString(key, (String) defaultObject);
        }
        return null;
    }

    /**
     * An unsupported or null value writes nothing, though apply is still called on the empty edit.
     */
    public static void putValue(String key, Object object) {
        SharedPreferences sharedPreferences = AppUtils.getApp().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        }
        // apply updates the in-memory preferences at once and writes to disk asynchronously,
        // without reporting failure to the caller.
        editor.apply();
    }

}
