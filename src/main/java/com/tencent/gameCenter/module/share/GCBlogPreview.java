/*
 * Shows a preview of a microblog share and then publishes it, either as text alone or with an
 * attached image that is uploaded first. The text comes from static template fields with
 * placeholders filled from GCActivityDetail's game name and link, and the picture comes from the
 * detail screen's title bitmap. doRequest checks the account's microblog status. The send button
 * leads to sendAction, which sizes the image file on the SD card and splits it into 3072-byte
 * chunks. uploadPic, HandlePicAction and uploadPic again pass dwFtSeq, mrequestCount,
 * mScreenShotImageSize and szTsfuuid between them, one chunk per round trip, until the server
 * flags the upload complete; HandleSendAction then reports the result.
 */
package com.tencent.gameCenter.module.share;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.activitydetail.GCActivityDetail;
import com.tencent.gameCenter.network.GCNetworkUtils;
import com.tencent.gameCenter.network.IRequestCallBack;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetTwitterStatusRes;
import com.tencent.gameCenter.network.protocol.TIgamePlusSendTwitterRes;
import com.tencent.gameCenter.network.protocol.TIgamePlusUploadPicRes;
import com.tencent.gameCenter.network.request.GCActivityRequest;
import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.tools.GCImageTools;
import com.tencent.gameCenter.tools.GCTools;
import com.tencent.gameCenter.widgets.GCActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

public class GCBlogPreview extends GCActivity {
	private String szTsfuuid;
	private ImageView mImageView;
	private TextView mTextView;
	private String mContent;
	/**
	 * Static inputs that callers set before opening the screen; setShowContent rewrites mMsgTemp
	 * in place when it substitutes placeholders.
	 */
	public static String mMsgTemp = "";
	public static String mType = "";
	public static String mActTitle = "";
	/**
	 * Zero-based index of the chunk being uploaded; it goes to the server as dwFtSeq + 1.
	 */
	private int dwFtSeq;//序列号
	/**
	 * JPEG quality used when re-saving an oversized image; it drops by 10 per retry, 60, 50, 40,
	 * 30, 20, and at 20 sending gives up.
	 */
	private int mimageQuality = 60;//图片质量开始
	private int mScreenShotImageSize;
	private int mrequestCount;
	// 每次上传的字节数
	private final int BLOGIMAGEUPLOADSIZE = 3072;
	private Button mSubmitButton;
	private Bitmap mImageBitmap;
	private String mDefaultText = "最近举办的这个活动太给力了！快来参加吧！";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gc_blogpreview);
		setTitle("微博分享");
		// Must run before setShowContent, which writes into mTextView and mImageView.
		findViewById();
		setShowContent();
	}

	private void findViewById() {
		mImageView = (ImageView) findViewById(R.id.gc_blogPreview_imagePre);
		// Starts as the raw template; setShowContent replaces it with the filled text when a
		// template and a link are both present.
		mContent = mMsgTemp;
		mTextView = (TextView) findViewById(R.id.gc_blogPreview_content);
		mSubmitButton = new Button(this);
		mSubmitButton.setBackgroundResource(R.drawable.gc_table_button_unpressed);
		mSubmitButton.setTextColor(Color.WHITE);
		mSubmitButton.setText(" 发送 ");
		this.setRightView(mSubmitButton);
		mSubmitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendAction();
			}
		});

	}

	@Override
	public void doRequest() {
		// handleStatus ends this request with ResponseArrived(true).
		BeginRequest(1);
		checkIsBlogUser();
	}

	private void checkIsBlogUser() {
		GCActivityRequest.requestTwitterStatus(GCGlobalInfo.mAccountInfo.getUin(), new IRequestCallBack() {

			@Override
			public void requestFinished(HashMap<String, Object> retMap) {
				handleStatus(retMap);
			}
		});
	}

	/**
	 * A transport or parse error goes to RequestFailed; any status other than 1 offers the
	 * mBlogUrl link dialog, but the send button stays active.
	 */
	private void handleStatus(HashMap<String, Object> retMap) {
		TIgamePlusGetTwitterStatusRes tIgamePlusGetTwitterStatusRes = new TIgamePlusGetTwitterStatusRes();
		int ret = GCNetworkUtils.ProccessRetMap(retMap, tIgamePlusGetTwitterStatusRes);
		ResponseArrived(true);
		if (ret != 0) {
			RequestFailed(ret);
		} else {
			if (1 != tIgamePlusGetTwitterStatusRes.iStatus) {
				GCTools.showLinkDialog(this, "对不起，您需要开通微博功能,马上就开通吗?", GCGlobalInfo.mBlogUrl);
			}
		}
	}
	private void setShowContent() {
		// Nulls become empty strings so the equals and replace calls below cannot throw.
		if (mMsgTemp == null) {
			mMsgTemp = "";
		}
		if (GCActivityDetail.mLinkStr == null) {
			GCActivityDetail.mLinkStr = "";
		}
		if (GCActivityDetail.mGameName == null) {
			GCActivityDetail.mGameName = "";
		}
			
		// With no template or no link, the text is the game name followed by the default sentence,
		// e.g. a game named "X" gives "X最近举办…".
		if (mMsgTemp.equals("") || GCActivityDetail.mLinkStr.equals("")) {
			mTextView.setText(GCActivityDetail.mGameName + mDefaultText);
		}else{
			//初始化内容
			if(mType.equals("活动")){
				// The link is filled in whether or not the game-name marker is present.
				if (mMsgTemp.indexOf("#游戏名#") > -1) {
					mMsgTemp = mMsgTemp.replace("#游戏名#", GCActivityDetail.mGameName);
				}
				mMsgTemp = mMsgTemp.replace("#活动地址#", GCActivityDetail.mLinkStr);
				mContent = mMsgTemp;
			}else{
				// In the non-activity branch the other placeholders are replaced only when the
				// title placeholder is present; otherwise the template is shown as is.
				if (mMsgTemp.indexOf("#资讯标题#") > -1) {
					mMsgTemp = mMsgTemp.replace("#资讯标题#", mActTitle);
					mMsgTemp = mMsgTemp.replace("#游戏名#", GCActivityDetail.mGameName);
					mMsgTemp = mMsgTemp.replace("#资讯分类#", mType);
					mMsgTemp = mMsgTemp.replace("#活动地址#", GCActivityDetail.mLinkStr);
				}
				mContent = mMsgTemp;
			}
			mTextView.setText(mContent);
		}

		// A non-null bitmap is saved to the SD card at quality 100 and displayed; sendAction takes
		// the image path only when this field is non-null.
		mImageBitmap = GCActivityDetail.mTitleImage.mSrcBitmap;
		if (mImageBitmap != null) {
			GCImageTools.getInstance().saveBitmapInSDCard(mImageBitmap, 1, 2, 100);
			mImageView.setImageBitmap(mImageBitmap);
		}
	}

	private void sendAction() {
		if (mImageBitmap == null) {
			sendOnlyTextBlog();
		} else {
			if (!GCTools.hasSDCard()) {
				GCTools.makeText(this, "请检查SD卡", Toast.LENGTH_SHORT).show();
				return;
			}
			mScreenShotImageSize = getScreenShotImageSize();
			if (mScreenShotImageSize == -1) {
				GCTools.makeText(this, "发送图片有误，请稍候再试", Toast.LENGTH_SHORT).show();
				return;
			}
			// Ceiling division: 10000 bytes gives 3 full chunks plus 784 bytes, so 4 requests, and
			// the 129 limit allows up to 396288 bytes.
			if (mScreenShotImageSize % BLOGIMAGEUPLOADSIZE != 0) {
				mrequestCount = mScreenShotImageSize / BLOGIMAGEUPLOADSIZE + 1;
			} else {
				mrequestCount = mScreenShotImageSize / BLOGIMAGEUPLOADSIZE;
			}
			// 图片上传最多分129次
			if (mrequestCount > 129) {
				if (mimageQuality > 20) {
					mimageQuality -= 10;
					GCImageTools.getInstance().saveBitmapInSDCard(mImageBitmap, 0, 2, mimageQuality);
					// The recursive call measures the re-saved file again, so each pass tests the
					// smaller size.
					sendAction();
				} else {
					GCTools.makeText(this, "对不起，您要发送的图片太大，暂时不能发送", Toast.LENGTH_SHORT).show();
				}
			} else {
				BeginRequest(1);
				// Every upload starts again from the first chunk.
				dwFtSeq = 0;
				uploadPic(mScreenShotImageSize, mrequestCount);
			}
		}
	}

	/**
	 * 上传图片
	 * 
	 * @param tempImageSize
	 *            图片总大小
	 * @param tempRequestCount
	 *            图片上传次数
	 */
	private void uploadPic(int tempImageSize, int tempRequestCount) {
		// Opens the file again for each chunk and skips to the chunk's offset; the last chunk
		// carries the remainder, e.g. 10000 bytes at seq 3 skips 9216 and reads 784.
		byte[] tempBuffer = null;
		int tempBufferSize = 0;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(GCImageTools.BLOGIMAGEPATH + "/blog.jpeg");
			if (dwFtSeq != tempRequestCount - 1) {
				tempBufferSize = BLOGIMAGEUPLOADSIZE;
				tempBuffer = getImageBuffer(fis, dwFtSeq, tempBufferSize);
			} else {
				if (mScreenShotImageSize % BLOGIMAGEUPLOADSIZE != 0) {
					tempBufferSize = mScreenShotImageSize % BLOGIMAGEUPLOADSIZE;
				} else {
					tempBufferSize = BLOGIMAGEUPLOADSIZE;
				}
				tempBuffer = getImageBuffer(fis, dwFtSeq, tempBufferSize);
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			tempBuffer = null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// A null buffer happens only when the file is missing; the toast is shown and no further
		// chunk is requested.
		if (tempBuffer == null) {
			Toast.makeText(this, "上传图片失败，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			// szTsfuuid is whatever the previous chunk's response returned, and it is still unset
			// for the first chunk of a new instance.
			GCActivityRequest.requestUploadPic(tempImageSize, tempRequestCount, szTsfuuid, dwFtSeq + 1, tempBufferSize, tempBuffer, new IRequestCallBack() {
				
				@Override
				public void requestFinished(HashMap<String, Object> retMap) {
					HandlePicAction(retMap);
				}
			});
		}
	}

	/**
	 * 得到每一次上传图片的大小
	 * 
	 * @param tempFstream
	 *            文件流
	 * @param tempSeq
	 *            序列号
	 * @param tempBufferSize
	 *            上传图片大小
	 * @return 得到的字节数组
	 */
	private byte[] getImageBuffer(FileInputStream tempFstream, int tempSeq, int tempBufferSize) {
		byte[] tempBuffer = new byte[tempBufferSize];
		// The offset always uses the full chunk size, so a shorter last chunk still starts where
		// the previous one ended; on a read error the buffer is returned anyway.
		long tempSkip = tempSeq * BLOGIMAGEUPLOADSIZE;
		try {
			tempFstream.skip(tempSkip);
			tempFstream.read(tempBuffer, 0, tempBufferSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempBuffer;
	}

	/**
	 * 得到图片的大小
	 * 
	 * @return -1表示有错误，其他的返回大小
	 */
	private int getScreenShotImageSize() {
		// Treats available() on a new stream as the file size; a zero result, a missing file or an
		// I/O error all give -1.
		int tempInteger = 0;
		FileInputStream fis = null;
		try {
			try {
				fis = new FileInputStream(GCImageTools.BLOGIMAGEPATH + "/blog.jpeg");
				if (fis.available() > 0) {
					tempInteger = fis.available();
				} else {
					tempInteger = -1;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				tempInteger = -1;
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			tempInteger = -1;
		}
		return tempInteger;
	}

	private void HandlePicAction(HashMap<String, Object> retMap) {
		TIgamePlusUploadPicRes uploadPic = new TIgamePlusUploadPicRes();
		int ret = GCNetworkUtils.ProccessRetMap(retMap, uploadPic);
		if (ret != 0) {
			ResponseArrived();
			RequestFailed(ret);
		} else {
			// The id from each response is kept so the next chunk, and the final post, refer to
			// the same upload.
			szTsfuuid = uploadPic.szTsfuuid;
			if (uploadPic.iUploadflag == 1) {
				// The image post uses type 4 and the upload id, where the text-only post uses type
				// 1 and null; the text is read from the view when sending.
				GCActivityRequest.requestSendTwitter(4, 1389, mTextView.getText().toString().trim(), szTsfuuid, new IRequestCallBack() {
					
					@Override
					public void requestFinished(HashMap<String, Object> retMap) {
						HandleSendAction(retMap);
					}
				});
			} else {
				// The server has not flagged the upload complete, so the next chunk is sent.
				dwFtSeq++;
				uploadPic(mScreenShotImageSize, mrequestCount);
			}
		}

	}

	private void HandleSendAction(HashMap<String, Object> retMap) {
		TIgamePlusSendTwitterRes res = new TIgamePlusSendTwitterRes();
		// Success needs both a clean transport result and a zero stResult.iRet; only then does the
		// screen close.
		int ret = GCNetworkUtils.ProccessRetMap(retMap, res);
		ResponseArrived();
		if (ret == 0) {
			if (0 == res.stResult.iRet) {
				Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(this, "发送失败，请重试", Toast.LENGTH_SHORT).show();
			}
		} else {
			RequestFailed(ret);
		}
	}

	/**
	 * 不带图片上传纯文字的分享
	 */
	private void sendOnlyTextBlog() {
		BeginRequest(1);
		GCActivityRequest.requestSendTwitter(1, 1389, mTextView.getText().toString().trim(), null, new IRequestCallBack() {
			
			@Override
			public void requestFinished(HashMap<String, Object> retMap) {
				HandleSendAction(retMap);
			}
		});
	}
	

}
