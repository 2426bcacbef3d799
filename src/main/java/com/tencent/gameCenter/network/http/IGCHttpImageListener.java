/*
 * Callbacks that GCHttpImageRequest uses to deliver a decoded Bitmap or to report a null download
 * result.
 */
package com.tencent.gameCenter.network.http;

import android.graphics.Bitmap;

public interface IGCHttpImageListener {

	public void downloadImageSuccess(Bitmap bitmap);
	
	public void downloadImageFailed();
}
