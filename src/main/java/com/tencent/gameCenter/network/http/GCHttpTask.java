package com.tencent.gameCenter.network.http;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台GET一个URL，完成后在UI线程把原始数据（失败时为null）交给GCHttpTaskPool
 */
public class GCHttpTask extends AsyncTask<Void, Void, byte[]> {
	private int mRequestId;
	private String mUrl;

	public GCHttpTask(int requestId, String url) {
		mRequestId = requestId;
		mUrl = url;
	}

	public int getRequestId() {
		return mRequestId;
	}

	@Override
	protected byte[] doInBackground(Void... params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
			InputStream iStream = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = iStream.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			iStream.close();
			return out.toByteArray();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(byte[] result) {
		GCHttpTaskPool.getInstance().requestFinished(this, result);
	}
}
