// Stand-in for com.otaliastudios.cameraview.VideoResult (CameraView library): a finished recording and its file.
package com.otaliastudios.cameraview;

import java.io.File;

public final class VideoResult {
    private final File file;

    VideoResult(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
