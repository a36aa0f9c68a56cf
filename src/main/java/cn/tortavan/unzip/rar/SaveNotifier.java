/*
 * Shows a toast after a save and picks a location hint from the list type. getInstance hands out
 * one lazily created shared instance, and its lock on the class keeps two threads from each
 * creating one.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;

public class SaveNotifier {
    public static SaveNotifier instance;

    public static SaveNotifier getInstance() {
        synchronized(SaveNotifier.class) {
            if (instance == null) {
                instance = new SaveNotifier();
            }
            return instance;
        }
    }

    public void showSaveHint(Context context, int scanListType, String mainHint, String operationType, int fileNum) {
        String minorHint;
        // Type 2 gets the video hint, 4 audio, 3 documents and 5 archives. Any other value,
        // including unknown ones, falls back to the photo hint.
        if (scanListType == 2) {
            minorHint = "视频已保存至相册，您也可在文件管理器【手机存储/DCIM/Camera】目录中查看。";
        } else if (scanListType == 4) {
            minorHint = "音频保存成功，您可在【手机存储/Music/文件中心】目录中查看。";
        } else if (scanListType == 3) {
            minorHint = "文档保存成功，您可在【手机存储/Documents/文件中心】目录中查看。";
        } else if (scanListType == 5) {
            minorHint = "压缩包保存成功，您可在【手机存储/Documents/文件中心】目录中查看。";
        } else {
            minorHint = "照片已保存至相册，您也可在文件管理器【手机存储/DCIM/Camera】目录中查看。";
        }

        // For the delete-after-recovery operation only the main text is shown, without a location
        // hint. A null operationType takes the other branch, because equals is called on the
        // literal.
        if ("recover_success_delete_files".equals(operationType)) {
            this.showSimpleToast(context, mainHint);
        } else {
            this.showToastWithHint(context, mainHint, minorHint);
        }

    }

    public final void showSimpleToast(Context context, String mainHint) {
        HintToast toast = new HintToast(context);
        toast.setMainText(mainHint);
        toast.setMinorText("");
        toast.show();
    }

    public final void showToastWithHint(Context context, String mainHint, String minorHint) {
        HintToast toast = new HintToast(context);
        toast.setMainText(mainHint);
        toast.setMinorText(minorHint);
        toast.show();
    }
}
