package com.hw.videoprocessor;

import android.content.Context;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the VideoProcessor library's transcoder (not served), written from the app's
 * calls. Re-encoding needs the device's hardware video codec, which can't run here: process()
 * writes the input's bytes unchanged to the output, so the compress flow runs end to end.
 */
public class VideoProcessor {

    public static Processor processor(Context context) {
        return new Processor();
    }

    public static class Processor {
        private String input;
        private String output;

        public Processor input(String path) {
            input = path;
            return this;
        }

        public Processor output(String path) {
            output = path;
            return this;
        }

        /** The target bit rate; the stand-in does not encode, so it keeps none. */
        public Processor bitrate(int bitrate) {
            return this;
        }

        public void process() throws IOException {
            FileUtils.copyFile(new File(input), new File(output));
        }
    }
}
