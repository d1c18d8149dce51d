/*
 * Decodes the content behind a Uri into a Bitmap. It returns null if the stream cannot be opened
 * or read, and also when the decoder cannot read the data.
 */
package com.zalnetix.wdfpatient.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class PictureUtil {

	public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
