/*
 * Queues image downloads by URL and runs at most three at a time on AsyncTask workers. Each
 * decoded and reshaped bitmap goes back to the listener of every queued request that asked for the
 * same URL. A request joins m_requests, and ProcessRequests starts tasks for queued entries whose
 * URL is not already in flight. Each task's onPostExecute calls RequestFinished, which either
 * requeues a failed request for retry or delivers the result, then saves it through GCImageTools,
 * drops the task and starts more queued work. The time-interval overload can answer from a fresh
 * on-disk cache without any download.
 */
package com.tencent.gameCenter.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tencent.gameCenter.network.http.IGCHttpImageListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class GCURLService {
	/**
	 * Only FORCE_UPDATE and TIME_INTERVAL lead to a download; the strategy-taking RequestImage
	 * overloads return -1 for FROMCACHE.
	 */
	public enum UpdateStrategy {
		FORCE_UPDATE, TIME_INTERVAL, FROMCACHE
	}

	private static final int MAX_TASK_NUM = 3;
	/**
	 * Ten days in milliseconds (864,000,000), which still fits in an int before it is widened to
	 * long.
	 */
	private static final long MAX_EXPIRE_TIME = 24 * 3600 * 1000 * 10;
	/**
	 * A request is retried until it has failed more than this many times, so a URL gets four
	 * attempts in all.
	 */
	private static final int MAX_RETRY_TIME = 3;

	/**
	 * One counter is shared by every RequestImage overload; the first ID handed out is 0, so the
	 * -1 returned for cache hits never matches a queued request.
	 */
	private static int s_requestID = 0;
	private static class Request {
		public int m_requestID = -1;
		public String m_url = null;
		public boolean m_isRequesting = false;
		public long m_id = -1;
		public int m_numFailedTimes = 0;
		public boolean needDrawCircle = false;
		/**
		 * Always true here, so HttpTask decodes a bitmap and casts the request to ImageRequest; a
		 * subclass returning false would get the response text as bytes instead.
		 */
		public boolean IsImageRequest() {
			return true;
		}

		public void RequestFinished(Object data) {

		}

		public void SaveData(Object data) {
		}
	}

	private static class ImageRequest extends Request {
		public IGCHttpImageListener m_cb = null;
		public int m_imageType = 0;

		@Override
		public void RequestFinished(Object data) {
			// Called once for each queued request sharing the finished URL; null data means every
			// attempt failed.
			if (data == null)
				m_cb.downloadImageFailed();
			else
				m_cb.downloadImageSuccess((Bitmap) data);
		}

		@Override
		public void SaveData(Object data) {
			// The bitmap is stored in GCImageTools under its URL, and also written to the SD card
			// when a non-negative id was given; RequestImage(url, cb) passes -1, so those images
			// skip the card.
			GCImageTools.getInstance().storeImage(m_url, (Bitmap) data);
			if (m_id >= 0) {
				GCImageTools.getInstance().saveBitmapInSDCard(
						(Bitmap) data, m_id, m_imageType, 100);
			}
		}
	}

	/**
	 * An inner rather than static class, so onPostExecute can report back to the owning service.
	 */
	class HttpTask extends AsyncTask<String, Void, Object> {
		private Request m_request = null;
		private String m_url = null;

		public HttpTask(Request request, String url) {
			m_request = request;
			m_url = url;
		}

		@Override
		protected void onPostExecute(Object result) {
			// AsyncTask runs onPostExecute on the main thread, so RequestFinished and its queue
			// changes happen there rather than on the worker.
			GCURLService.this.RequestFinished(this, result);
		}

		@Override
		protected Object doInBackground(String... params) {
			// Returns a Bitmap, a byte array, or null on any exception; RequestFinished treats
			// null as a failed attempt.
			String urlStr = params[0];
			URL url;
			InputStream iStream = null;
			try {
				url = new URL(urlStr);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setDoInput(true);
				conn.connect();

				iStream = conn.getInputStream();
				if (m_request.IsImageRequest() == true) {
					Bitmap bitmap = BitmapFactory.decodeStream(iStream);

					iStream.close();
					if (bitmap != null) {
						// image types 0 and 4 are drawn as circles, all others get rounded corners
						if (((ImageRequest) m_request).m_imageType != 0
								&& ((ImageRequest) m_request).m_imageType != 4) {
							bitmap = GCTools.GetRoundedCornerBitmap(bitmap, 0.0F);
						} else if (((ImageRequest) m_request).m_imageType == 4 || ((ImageRequest) m_request).m_imageType == 0) {
							bitmap = GCTools.GetCircleBitmap(bitmap, 20.0F);
						}
						return bitmap;
					} else {
						// A stream that does not decode to an image yields null here, which counts
						// as a failed attempt and is retried.
						return bitmap;
					}
				} else {
					InputStreamReader isReader = new InputStreamReader(iStream);

					BufferedReader bufReader = new BufferedReader(isReader);
					StringBuffer strBuffer = new StringBuffer();
					String line = "";
					// Lines are joined with their line breaks dropped, and getBytes then uses the
					// platform default charset.
					while ((line = bufReader.readLine()) != null) {
						strBuffer.append(line);
					}
					String html = strBuffer.toString();
					byte[] byteArrayData = html.getBytes();

					isReader.close();
					bufReader.close();

					return byteArrayData;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				// Closing again here covers the paths where an exception skipped the earlier
				// close.
				try {
					if (iStream != null) {
						iStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private Vector<HttpTask> m_tasks = new Vector<HttpTask>();
	private Vector<Request> m_requests = new Vector<Request>();
	private HashMap<String, Bitmap> m_cacheBitmapMap = new HashMap<String, Bitmap>();
	private static GCURLService sInstance = null;

	public static GCURLService GetInstance() {
		if (sInstance == null) {
			sInstance = new GCURLService();
		}

		return sInstance;
	}
	
	/**
	 * Any exception counts as expired; a missing file reports a lastModified of 0, so it is
	 * treated as expired too.
	 */
	private boolean isCacheFileExpired(File cache) {
		boolean isExpired = true;
		
		try {
			long oldTime = cache.lastModified();
			long curTime = (new Date()).getTime();
			if((curTime - oldTime) <= MAX_EXPIRE_TIME) {
				isExpired = false;
			}
		} catch(Exception e) {
			
		}
		
		return isExpired;
	}
	
	private void SaveBitmapCache(Bitmap bitmap, long id, int imageType) {
		// The key joins id and type, e.g. id 42 with type 4 gives "id42ImageType4", so one id at
		// two types makes two entries.
		String key = "id" + id + "ImageType" + imageType;
		m_cacheBitmapMap.put(key, bitmap);
	}
	
	private Bitmap GetBitmapCache(long id, int imageType) {
		String key = "id" + id + "ImageType" + imageType;
		
		return m_cacheBitmapMap.get(key);
	}
	
	public int RequestImage(String url, long id, int imageType,
			UpdateStrategy strategy, IGCHttpImageListener cb) {
		// In this overload both strategies go straight to the network; no cache lookup happens.
		if (strategy == UpdateStrategy.FORCE_UPDATE) {
			return RequestImage(url, id, imageType, cb);
		} else if (strategy == UpdateStrategy.TIME_INTERVAL) {
			return RequestImage(url, id, imageType, cb);
		}

		return -1;
	}
	
	public int RequestImage(String url, long id, int imageType, boolean drawCircle,
			UpdateStrategy strategy, IGCHttpImageListener cb) {
		if (strategy == UpdateStrategy.FORCE_UPDATE) {
			return RequestImage(url, id, imageType , drawCircle,cb);
		} else if (strategy == UpdateStrategy.TIME_INTERVAL) {
			File cacheFile = GCImageTools.GetCacheFile(id, imageType);
			// Only a cache file modified within MAX_EXPIRE_TIME lets the in-memory map, then the
			// SD card, answer; on a hit the listener is called synchronously and -1 is returned,
			// since nothing was queued.
			if(cacheFile != null && isCacheFileExpired(cacheFile) == false) {
				Bitmap bm = GetBitmapCache(id, imageType);
				if(bm == null) {
					bm = GCImageTools.getInstance().loadDataInSDCard(id, url, imageType);
				}
				
				if(bm != null) {
				    cb.downloadImageSuccess(bm);
					return -1;
				}else {
				    return RequestImage(url, id, imageType, drawCircle, cb);
				}
			}
			else {
				return RequestImage(url, id, imageType, drawCircle, cb);
			}
		}

		return -1;
	}
	
	public int RequestImage(String url, long id, int imageType,IGCHttpImageListener cb) {
		ImageRequest request = new ImageRequest();
		request.m_url = url;
		request.m_isRequesting = false;
		request.m_cb = cb;
		// This ID is what CancelRequest matches on.
		request.m_requestID = s_requestID++;
		request.m_id = id;
		request.m_imageType = imageType;

		// The request joins the queue even if its URL is already downloading; that running
		// download will then answer it.
		m_requests.add(request);
		ProcessRequests();

		return request.m_requestID;
	}
	
	public int RequestImage(String url, long id, int imageType, boolean drawCircle,IGCHttpImageListener cb) {
		ImageRequest request = new ImageRequest();
		request.m_url = url;
		request.m_isRequesting = false;
		request.m_cb = cb;
		request.needDrawCircle = drawCircle;
		request.m_requestID = s_requestID++;
		request.m_id = id;
		request.m_imageType = imageType;

		m_requests.add(request);
		ProcessRequests();

		return request.m_requestID;
	}

	public int RequestImage(String url, IGCHttpImageListener cb) {
		return RequestImage(url, -1, 0, cb);
	}

	private void RequestFinished(HttpTask task, Object data) {
		boolean bFinished = true;
		if (data == null) {
			task.m_request.m_numFailedTimes++;
			task.m_request.m_isRequesting = false;
			// Example: after the fourth null result m_numFailedTimes is 4 > 3, so the request
			// gives up; after each of the first three it stays queued with m_isRequesting false,
			// and ProcessRequests starts a new task for it.
			if (task.m_request.m_numFailedTimes > MAX_RETRY_TIME) {
				bFinished = true;
			} else {
				bFinished = false;
			}
		}
		if (bFinished == true) {
			// Every queued request with the same URL, compared case-insensitively, is answered and
			// removed, and i is stepped back so the element shifted into slot i is not skipped.
			for (int i = 0; i < m_requests.size(); ++i) {
				Request request = m_requests.get(i);

				if (request.m_url.equalsIgnoreCase(task.m_url)) {
					request.RequestFinished(data);
					m_requests.remove(i);
					--i;
				}
			}

			if (data != null) {
				// Only the task's own request saves the data, so the bitmap is stored once even
				// when several requests shared the download.
				task.m_request.SaveData(data);
			}
		}
		
		m_tasks.remove(task);
		// The method name is passed as a string, so renaming ProcessRequests means changing it
		// here too.
		GCMethodUtils.performSelector(this, "ProcessRequests");
	}

	/**
	 * Removes only the first queued request with that ID and does not stop a task already running
	 * for it.
	 */
	public void CancelRequest(int requestID) {
		for (int i = 0; i < m_requests.size(); ++i) {
			Request request = m_requests.get(i);

			if (request.m_requestID == requestID) {
				m_requests.remove(i);
				break;
			}
		}
	}

	private void ProcessRequests() {
		int index = 0;
		// Stops once three tasks are active; tasks leave m_tasks only in RequestFinished, which is
		// what lets more queued work start.
		while (index < m_requests.size() && m_tasks.size() < MAX_TASK_NUM) {
			Request request = m_requests.get(index);

			// Example: with two queued requests for one URL, the first starts a task and the
			// second is skipped because IsDownLoadURL finds the first in flight; both are answered
			// when that task finishes.
			if (request.m_isRequesting == false && IsDownLoadURL(request.m_url) == false) {
				HttpTask task = new HttpTask(request, request.m_url);

				request.m_isRequesting = true;
				task.execute(request.m_url);
				m_tasks.add(task);
			}
			index++;
		}
	}

	private boolean IsDownLoadURL(String url) {
		for (int i = 0; i < m_requests.size(); ++i) {
			Request request = m_requests.get(i);

			if (request.m_isRequesting == true
					&& request.m_url.equalsIgnoreCase(url)) {
				return true;
			}
		}
		return false;
	}
}
