package com.syvodex.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stateless helpers for saving bitmaps to external storage, decoding them scaled down, and reading
 * a picture's rotation and turning it upright.
 */
public final class BitmapUtils {

	/**
	 * Writes pBitmap as PNG to path/fileName, and only when external storage is mounted. If an
	 * exception is thrown, the partly written file is deleted.
	 */
	public static void saveBitmap(Bitmap pBitmap, String path, String fileName) {

		if (isSdcardMounted()) {

			File myCaptureFile = new File(path, fileName);
			FileOutputStream out = null;

			try {
				out = new FileOutputStream(myCaptureFile);
				// A null bitmap still leaves the file created, but empty.
				if (pBitmap != null) {
					// PNG is lossless, so the quality value 100 has no effect.
					if (pBitmap
							.compress(Bitmap.CompressFormat.PNG, 100, out)) {
						out.flush();
					}
				}
			} catch (Exception e) {
				myCaptureFile.delete();
				e.printStackTrace();
			} finally {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same as the three-argument overload, but takes the full file path directly.
	 */
	public static void saveBitmap(Bitmap pBitmap, String filePath) {
		if (isSdcardMounted()) {
			Log.e("xxx", filePath);
			File myCaptureFile = new File(filePath);
			FileOutputStream out = null;

			try {
				out = new FileOutputStream(myCaptureFile);
				if (pBitmap != null) {
					if (pBitmap
							.compress(Bitmap.CompressFormat.PNG, 100, out)) {
						out.flush();
					}
				}
			} catch (Exception e) {
				myCaptureFile.delete();
				e.printStackTrace();
			} finally {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * A read-only mount reports MEDIA_MOUNTED_READ_ONLY, so it returns false here.
	 */
	public static boolean isSdcardMounted() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * Decodes the image at pPath, scaled down to roughly fit pDstWidth x pDstHeight. Returns null
	 * on any exception.
	 */
	public static final Bitmap decodeSampledBitmap(final String pPath,
			final int pDstWidth, final int pDstHeight) {

		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();

			/*
			 * Try to find the optimal insample size through the ratio of
			 * current size and optimal size.
			 */
			options.inJustDecodeBounds = true;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// This pass fills in only outWidth and outHeight and allocates no pixels.
			BitmapFactory.decodeFile(pPath, options);
			final int originalWidth = options.outWidth;
			final int originalHeight = options.outHeight;

			/* Decode bitmap with inSampleSize set. */
			float wRatio = 0f;
			float hRatio = 0f;
			// When the image already fits, both ratios stay 0, and an inSampleSize below 1 decodes
			// at full size.
			if (originalWidth > pDstWidth || originalHeight > pDstHeight) {
				wRatio = (float) originalWidth / (float) pDstWidth;
				hRatio = (float) originalHeight / (float) pDstHeight;
			}
			options.inJustDecodeBounds = false;
			// The larger ratio wins and the cast truncates it. Example: 2000x1000 into 500x500
			// gives ratios 4 and 2, so inSampleSize is 4 and the result is 500x250.
			options.inSampleSize = (int) Math.max(wRatio, hRatio);

			// Held strongly until copied, so it cannot be collected in between.
			final Bitmap decoded = BitmapFactory.decodeFile(pPath, options);
			// Copies the decoded bitmap into a new bitmap of the same size.
			Bitmap bm = Bitmap.createBitmap(decoded, 0, 0, decoded
					.getWidth(), decoded.getHeight(), null, true);
			if (bm == null) {
				return null;
			}
			return bm;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	// 图片旋转角度的读取与摆正

	/**
	 * The EXIF orientation of the picture at path, in degrees (0 when unknown or unreadable).
	 */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (Exception e) {
			// an unreadable file, or no path at all
			return 0;
		}
	}

	/**
	 * Returns bitmap turned by degrees; a null bitmap or 0 degrees is returned as it is.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		if (bitmap == null || degrees == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

}
