/*
 * Supplies CompressListFragment with the image extensions to list and the per-file step that
 * compresses one picture into the chosen folder.
 */
package cn.misatix.file.manager.ui.fragment;

import java.io.File;

import cn.tortavan.unzip.rar.FileExtensions;
import cn.tortavan.unzip.rar.ImageCompressor;

/**
 * The pictures on the device's storage; each selected one is scaled down and saved as a JPEG by
 * ImageCompressor's defaults.
 */
public class PicCompressFragment extends CompressListFragment {

    public static PicCompressFragment newInstance() {
        return new PicCompressFragment();
    }

    @Override
    public String[] getExtensions() {
        return FileExtensions.IMAGE_EXTENSIONS;
    }

    @Override
    public boolean compress(File file, File dir) {
        // A fresh compressor is built for every file with only the output folder set; success is
        // judged solely by compressToFile returning a non-null result.
        return new ImageCompressor.Builder(requireContext()).setOutputDirectory(dir.getPath()).build()
                .compressToFile(file) != null;
    }

    @Override
    public int getPraiseLocation() {
        return 1;
    }
}
