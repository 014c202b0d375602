/*
 * Runs one download for a FileDownloader on a background thread. It streams the response body into
 * a file under the downloader's save path, updates the downloader's byte counts and percent as it
 * goes, and reports the outcome through one Message sent to the downloader's handler. The message
 * is sent exactly once, whether the download succeeds or fails.
 */
package com.syvodex.android.utils;

import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadThread extends Thread {

	final FileDownloader downloader;

	DownloadThread(FileDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void run() {
		// Obtained before the try so the finally block can send it on every path; obj carries the
		// URL so the receiver can tell downloads apart.
		Message message = downloader.handler.obtainMessage();
		message.obj = downloader.url;
		HttpURLConnection connection = null;
		FileOutputStream outputStream = null;
		try {
			URL url = new URL(downloader.url);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(5 * 1000);
			connection.setRequestMethod("GET");
			// This is -1 when the server sends no length, which leaves percent at 0.
			downloader.totalBytes = connection.getContentLength();
			InputStream inputStream = connection.getInputStream();
			File fileDir = new File(downloader.savePath);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			File file;
			// A null or empty name falls back to the last segment of the URL.
			if (!"".equals(downloader.fileName) && null != downloader.fileName) {
				file = new File(downloader.savePath + "/" + downloader.fileName);
			} else {
				file = new File(downloader.buildLocalPath(downloader.url));
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			outputStream = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			while (true) {
				int len = inputStream.read(buffer);
				if (len == -1) {
					break;
				}
				outputStream.write(buffer, 0, len);
				downloader.downloadedBytes += len;
				// Percent of the known length: 500 of 1000 bytes gives 50. Without a length it stays 0.
				if (downloader.totalBytes > 0) {
					downloader.percent = (int) (downloader.downloadedBytes * 100L / downloader.totalBytes);
				}
			}
			outputStream.flush();
			outputStream.close();
			inputStream.close();
			// what is 1 on success and 0 on failure; "size" holds the percent, not a byte count.
			message.what = 1;
			message.getData().putInt("size", downloader.percent);
			connection.disconnect();
		} catch (Exception e) {
			message.what = 0;
			e.printStackTrace();
			// The file and the connection opened before the error are released; disconnect also
			// closes the network stream.
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (Exception ignored) {
			}
			if (connection != null) {
				connection.disconnect();
			}
		} finally {
			downloader.handler.sendMessage(message);
		}
	}
}
