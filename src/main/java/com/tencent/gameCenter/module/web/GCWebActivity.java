/*
 * Shows web content in a WebView inside a GCActivity screen. onCreate must run initWidgets, then
 * getInfo, then setView: setView needs both the WebView and the intent extras read before it. The
 * page is either a remote URL, optionally wrapped in a login jump address when a web sig is
 * present, or a local resource URI. The title bar follows each page title that the chromeClient
 * reports, and the back key and options menu move through the WebView history.
 */
package com.tencent.gameCenter.module.web;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.tools.GCTools;
import com.tencent.gameCenter.widgets.GCActivity;

public class GCWebActivity extends GCActivity {
	/**
	 * Assigned in initWidgets; the key and menu handlers assume onCreate has already set it.
	 */
	private WebView mWebView 			= null;
	
	//根据URL加载
	private String mUrl = null;
	/**
	 * From the "needLogin" extra; it only matters when GCGlobalInfo.mWebSig is also non-null.
	 */
	private boolean mNeedLogin = false;//是否需要登陆
	
	//加载本地资源
	private boolean mLoadLocalRes 		= false;
	/**
	 * Passed unchanged to WebView.loadUrl, so it must already be a full URI the WebView accepts.
	 */
	private String mLocalResRoot 		= null;
	private String mLocalResTitle		= null; //可null(传null)
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    // The order of the three calls below matters: setView reads fields that getInfo fills and
	    // uses the WebView that initWidgets finds.
	    super.onCreate(savedInstanceState);   
	    
	    //设置布局
        setContentView(R.layout.gc_web_activity);
        
        //初始化控件
        initWidgets();
	      
    	//获取信息
    	getInfo();

        //设置
    	setView();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the page history and closes the screen only when there is none left;
		// returning true consumes the key either way.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(mWebView.canGoBack()) {
				mWebView.goBack(); 
			} else {
				finish();
			}
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1, 2 and 3 are matched in onOptionsItemSelected, so a change here must be made
		// there too.
		menu.add(0, 1, 0, "退出");
		menu.add(0, 2, 0, "刷新");
		menu.add(0, 3, 0, "前进");
		 
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case 1:
			finish();
			break;
		case 2:
			mWebView.reload();
			break;
		// Forward is ignored when there is no forward history; the method returns true for every
		// item, known or not.
		case 3:
			if(mWebView.canGoForward()) {
				mWebView.goForward();
			}
			break;
		}
		
		return true;
	}
	class chromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
        	// Null titles are skipped because initTitle calls length() on its argument.
        	if(title != null) initTitle(title);
            super.onReceivedTitle(view, title);
        }
	}
    private void initTitle(String Title) {
    	//标题
        TextView tvTitle = new TextView(GCWebActivity.this);
        // The text is cut before HTML parsing. A 12-character title keeps its first 10 characters
        // plus "...", while a title of 10 or fewer stays whole. Html.fromHtml then interprets any
        // markup or entities in it.
        tvTitle.setText(Html.fromHtml((Title.length() > 10 ? (Title.substring(0, 10) + "...") : Title)));
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setShadowLayer(1, 2, 2, 0xff306694);
        tvTitle.setTextSize(20);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setLines(1);
        setTitleView(tvTitle);
    }
    private void initWidgets() {
    	//初始化WebView
    	mWebView = (WebView)findViewById(R.id.gc_web_activity_main);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().setSupportZoom(true); 
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.setWebChromeClient(new chromeClient());
        // Every link is loaded in this same WebView, and returning true stops the system from
        // passing it to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            	view.loadUrl(url);
                return true;
            }
        });
    }
    private void getInfo() {
    	//获取信息
    	Intent intent = getIntent(); // intent goto activity info
   		//url
   		mUrl = intent.getStringExtra("url");       	
   		
   		//是否需要登陆
   		mNeedLogin = intent.getBooleanExtra("needLogin", false);
   		
   		//本地
   		mLoadLocalRes = intent.getBooleanExtra("mLoadLocalRes", false);
   		
   		//资源根目录
   		mLocalResRoot = intent.getStringExtra("mLocalResRoot");
   		
   		//资源标题
   		mLocalResTitle = intent.getStringExtra("mLocalResTitle");
    }
    private void loadUrl() {
    	// A null or empty URL loads nothing.
    	if(mUrl != null && mUrl.length() > 0) {
    		String url = mUrl;
    		//需要登陆且已登陆成功时，通过登录跳转地址访问
    		if(mNeedLogin && GCGlobalInfo.mWebSig != null) {
    			StringBuilder str = new StringBuilder();
    			str.append("https://ptlogin2.qq.com/jump?keyindex=19&clientuin=");
    			str.append(GCGlobalInfo.mAccountInfo.getAccount());
    			str.append("&clientkey=");
    			str.append(GCTools.bytesToHexString(GCGlobalInfo.mWebSig));
    			str.append("&u1=");
    			// Encoding keeps the target's own '?' and '&' from splitting the outer query
    			// string.
    			str.append(Uri.encode(mUrl));
    			url = str.toString();
    		}
        	
        	mWebView.loadUrl(url);
    	}
    }
    public void loadLocalRes(String uri) {
        //直接显示本地资源
    	mWebView.setInitialScale(10);
        mWebView.loadUrl(uri);
    }
    private void setView() {	
    	//正常请求
    	if(mUrl != null && mUrl.length() > 0) {
    		loadUrl();
    	}
    	//本地资源
    	else if(mLoadLocalRes == true && mLocalResRoot != null) {
    		// An empty title clears the bar until the page reports its own title.
    		if(mLocalResTitle != null) initTitle(mLocalResTitle);
    		else initTitle("");
    		loadLocalRes(mLocalResRoot);
        }
    }
}
