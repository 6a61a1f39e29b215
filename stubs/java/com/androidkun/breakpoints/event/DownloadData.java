// Small working replacement for the breakpoints downloader's progress data (percent done).
package com.androidkun.breakpoints.event;

public class DownloadData {
    private final int progress;

    public DownloadData(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
