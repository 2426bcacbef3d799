/*
 * Turns the pool's raw byte result into a Bitmap for an image listener: a null result reports
 * failure, and any other bytes are decoded and passed on.
 */
package com.tencent.gameCenter.network.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class GCHttpImageRequest extends GCHttpRequest {

	public IGCHttpImageListener mListtener;
	
	@Override
	protected void requestFinished(byte[] result) {
		if(result == null) {
			if(mListtener != null) {
				mListtener.downloadImageFailed();
			}
		} else {
			// Bytes that cannot be decoded still reach the success callback, because
			// decodeByteArray then returns null.
			Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
			
			if(mListtener != null) {
				mListtener.downloadImageSuccess(bitmap);
			}
		}
	}
}
