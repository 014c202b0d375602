// Stand-in for the Umeng social share SDK: nothing is sent to any network.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** The image of a share; only kept. */
public class UMImage {
    public final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
