/*
 * Mutable wrapper around one FileSelectBean. The reference can be replaced through setFile and may
 * be null, since nothing checks it.
 */
package cn.tortavan.unzip.rar;

import cn.daltaro.zld.zip.zipcommonlib.core.bean.other.FileSelectBean;

public class SelectedFileHolder {



    public FileSelectBean file;

    public SelectedFileHolder(FileSelectBean file) {
        this.file = file;
    }

    public FileSelectBean getFile() {
        return file;
    }

    public void setFile(FileSelectBean file) {
        this.file = file;
    }

}
