/*
 * Holds the settings and progress of one download. Each constructor stores its arguments and
 * immediately starts a DownloadThread, which reads them and writes the byte counts and percent
 * back into these fields.
 */
package com.syvodex.android.utils;

import android.os.Handler;

public class FileDownloader {

	protected String url;
	protected String savePath;
	protected String fileName;
	protected Handler handler;
	int totalBytes;
	int downloadedBytes;
	int percent;

	public FileDownloader(String url, String savePath, Handler handler) {
		this.url = url;
		this.savePath = savePath;
		this.handler = handler;
		this.startDownload();
	}

	public FileDownloader(String url, String savePath, String fileName, Handler handler) {
		this.url = url;
		this.savePath = savePath;
		this.fileName = fileName;
		this.handler = handler;
		this.startDownload();
	}

	/**
	 * Example: savePath "d" and url "a/b/c.zip" give "d/c.zip"; with url "a/b/" the trailing empty
	 * piece is dropped by split, giving "d/b".
	 */
	final String buildLocalPath(String url) {
		String[] split = url.split("/");
		return savePath + "/" + split[split.length - 1];
	}

	private void startDownload() {

		new DownloadThread(this).start();

	}

}
