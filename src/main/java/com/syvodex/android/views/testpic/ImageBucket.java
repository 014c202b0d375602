/*
 * One folder of images, named by its display name, with its images in the order ImageHelper reads
 * them.
 */
package com.syvodex.android.views.testpic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册（图片所在的文件夹）
 */
public class ImageBucket implements Serializable {
	public String bucketName;
	public List<ImageItem> imageList = new ArrayList<ImageItem>();
}
