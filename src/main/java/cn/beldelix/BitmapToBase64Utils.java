/*
 * Compresses a bitmap to JPEG and returns the bytes as Base64 text; the DEFAULT flag wraps lines,
 * so the text contains newlines.
 */
package cn.beldelix;

import java.io.ByteArrayOutputStream;

import android.graphics.Bitmap;
import android.util.Base64;

/**
 * 图片转 Base64 字符串（JPEG 质量 40），用于上传
 */
public class BitmapToBase64Utils {

	public static String Bitmap2StrByBase64(Bitmap bit) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);
		byte[] bytes = bos.toByteArray();
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}
}
