/*
 * Supplies CompressListFragment with the video extensions and a per-file step that re-encodes one
 * video with VideoProcessor into the chosen folder.
 */
package cn.misatix.file.manager.ui.fragment;

import com.hw.videoprocessor.VideoProcessor;

import org.apache.commons.io.FilenameUtils;

import java.io.File;

import cn.tortavan.unzip.rar.FileExtensions;
import cn.tortavan.unzip.rar.FileNameUtils;

/**
 * The videos on the device's storage; each selected one is re-encoded at a lower bit rate into an
 * MP4 of the same name, numbered as name(1) when that file exists.
 */
public class VideoCompressFragment extends CompressListFragment {
    /**
     * Target bit rate handed to VideoProcessor, in bits per second: 1.5 Mbit/s.
     */
    public static final int BITRATE = 1_500_000;

    public static VideoCompressFragment newInstance() {
        return new VideoCompressFragment();
    }

    @Override
    public String[] getExtensions() {
        return FileExtensions.VIDEO_EXTENSIONS;
    }

    @Override
    public boolean compress(File file, File dir) throws Exception {
        // The output name is the input's base name plus .mp4, whatever the input container was.
        File output = FileNameUtils.newFile(dir, FilenameUtils.getBaseName(file.getName()), ".mp4");
        VideoProcessor.processor(requireContext()).input(file.getPath()).output(output.getPath()).bitrate(BITRATE).process();
        // Success means the output file exists after process returns; exceptions from processing
        // propagate to the caller.
        return output.exists();
    }

    @Override
    public int getPraiseLocation() {
        return 2;
    }
}
