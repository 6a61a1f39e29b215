/*
 * Callbacks reporting an APK download starting, its progress, stopping and finishing.
 */
package com.dalmenix.ihomebank.util;

/**
 * downloadApk Listener
 */
public interface DownloadApkListener {
	void startdownload();

	void downloadprogress(long progress);

	void stopdownload();

	void finishdownload();
}
