/*
 * Caches bitmaps in memory under soft references, keyed by the path they were loaded from.
 * loadBitmap picks the local file path as that key when one is given, and the web URL otherwise.
 * On a cache hit it calls the callback and sets the image at once. On a miss it clears the image
 * and starts a BitmapLoaderThread with all its inputs. decodeSampledBitmap reads a file's size
 * first, then decodes it with a power-of-two sample size.
 */
package com.syvodex.android.views.testpic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 使用软引用(SoftReference)缓存Bitmap，缓存未命中时启动线程加载图片
 */
public class BitmapCache extends Activity {
	/**
	 * BitmapLoaderThread 的回调接口<br>
	 * 当图片成功加载后（或命中缓存时），会执行该回调方法。
	 * 
	 * @see BitmapCache#loadBitmap
	 * 
	 */
	public interface BitmapLoadCallback {
		/**
		 * 当图片成功加载到内存中后，会调用该回调方法
		 * 
		 * @param imageView
		 *            接收图片的ImageView控件
		 * @param loadedBitmap
		 *            加载到内存中来的图片对象
		 * @param queryTags
		 *            在加载图片时，传入的附加标记
		 */
		public void onBitmapLoaded(ImageView imageView, Bitmap loadedBitmap,
				Object... queryTags);
	}

	/** 创建一个handler的对像，该对像就拥有该执行handler的线程的监听器 */
	public Handler handler = new Handler();
	/** 日志标签（类名） */
	public final String tag = getClass().getSimpleName();

	/** Bitmap的索引机制，引用的软引用-SoftReference */
	private HashMap<String, SoftReference<Bitmap>> bitmapRefs = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * 缓存中以键值对的形式添加Bitmap对象，key为空或bitmap为null时不添加
	 * 
	 * @param key
	 * @param bitmap
	 */
	public void cacheBitmap(String key, Bitmap bitmap) {
		// An empty key or a null bitmap is ignored. A repeated key replaces the earlier reference.
		if (!TextUtils.isEmpty(key) && null != bitmap)
			bitmapRefs.put(key, new SoftReference<Bitmap>(bitmap));
	}

	/**
	 * @param imageView
	 *            需要显示内容的控件
	 * @param localFilePath
	 *            本地图片文件的路径
	 * @param webUrl
	 *            网络资源的路径
	 * @param callback
	 *            回调方法
	 */
	public void loadBitmap(ImageView imageView, String localFilePath,
			String webUrl, BitmapLoadCallback callback) {

		boolean isFromLocal = true;
		Bitmap bitmap;
		String fromPath;

		if (TextUtils.isEmpty(localFilePath) && TextUtils.isEmpty(webUrl)) {
			// 如果 只要同时是空就返回
			Log.e(tag, "no paths pass in");

			return;
		} else if (!TextUtils.isEmpty(localFilePath)) {
			isFromLocal = true;
			fromPath = localFilePath;
		} else {
			if (TextUtils.isEmpty(webUrl))
				return;

			isFromLocal = false;
			fromPath = webUrl;
		}

		// 先从cache中加载
		if (bitmapRefs.containsKey(fromPath)
				&& (null != (bitmap = bitmapRefs.get(fromPath).get()))) {
			// A key can still be present after the garbage collector has cleared its bitmap. In
			// that case the get() above yields null and the code falls through to reload. The
			// callback's tag is always webUrl, even for a local-path hit.
			if (null != callback)
				// 回调传递参数
				callback.onBitmapLoaded(imageView, bitmap, webUrl);

			imageView.setImageBitmap(bitmap);
			Log.d(tag, "hit cache");
			return;
		}

		// loading
		imageView.setImageBitmap(null);

		// 启动新的线程去加载
		BitmapLoaderThread loaderThread = new BitmapLoaderThread(this,
				isFromLocal, localFilePath, webUrl, fromPath, callback,
				imageView);
		// 开始
		loaderThread.start();

	}

	/**
	 * 读取图片文件，按2的幂次采样率解码为Bitmap，使宽高都不超过256
	 * 
	 * @param filePath
	 *            图片文件的路径
	 * @return bitmap 返回得到对应的Bitmap。
	 * @throws IOException
	 *             装载文件的异常
	 */
	public Bitmap decodeSampledBitmap(String filePath) throws IOException {
		int scaling = 0;
		int maxSide = 256;
		// 创建BufferedInputtStream缓冲流对象
		BufferedInputStream bInputStream = new BufferedInputStream(
				new FileInputStream(new File(filePath)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bInputStream, null, options);
		bInputStream.close();

		// The loop halves until both sides fit. For example, at 1000x600, 1000>>1=500 is still too
		// wide and 1000>>2=250 fits, so scaling=2 and inSampleSize=4.
		while ((options.outWidth >> scaling) > maxSide
				|| (options.outHeight >> scaling) > maxSide) {
			++scaling;
		}

		// The first stream was read and closed, so the file is opened again for the real decode.
		bInputStream = new BufferedInputStream(new FileInputStream(
				new File(filePath)));
		// pow(a,b) 函数的返回值是a的b次幂
		options.inSampleSize = (int) Math.pow(2.0d, scaling);
		// Without resetting this, the second decode would again return only bounds.
		options.inJustDecodeBounds = false;

		Bitmap bitmap = BitmapFactory.decodeStream(bInputStream, null, options);
		bInputStream.close();
		return bitmap;
	}
}
