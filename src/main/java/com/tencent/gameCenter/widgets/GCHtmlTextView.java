/*
 * Renders a small HTML fragment as a vertical list of views, one per paragraph. A paragraph with
 * an <img src=...> becomes a GCImageView that opens GCActivityDetailImagePreview on click, and any
 * other paragraph becomes a grey TextView with clickable links. The HTML reaches the widget only
 * through setview, called directly or by the three-argument constructor; the other constructors
 * leave the widget empty.
 */
package com.tencent.gameCenter.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.activitydetail.GCActivityDetailImagePreview;

public class GCHtmlTextView extends LinearLayout {
	private Context mContext;
	private String[] mHtmlArray;
	private LinearLayout mRootLayout;
	private String mHtmlStr;
	private final int TEXTCOLOR = Color.GRAY;
	/**
	 * Resets the text to grey on touch and returns false, so LinkMovementMethod still receives the
	 * event and handles link taps.
	 */
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			((TextView) v).setTextColor(TEXTCOLOR);
			return false;
		}
	};

	public GCHtmlTextView(Context context) {
		super(context);
		mContext = context;
	}

	public GCHtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public GCHtmlTextView(Context context, String html) {
		super(context);
		mContext = context;
		setview(html);
	}

	public void setview(String htmlstr) {
		mHtmlStr = htmlstr;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflated without a parent; the root layout found in it is added to this view below, and
		// each setview call adds another one after the earlier content.
		View view = inflater.inflate(R.layout.gc_htmltext_widgets, null);
		mRootLayout = (LinearLayout) view
				.findViewById(R.id.gc_htmltext_rootlayout);
		mHtmlArray = getHtmlArray(mHtmlStr);
		addParagraphViews(mHtmlArray);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		addView(mRootLayout, lp);
	}

	private String[] getHtmlArray(String html) {

		// The match is case-sensitive, so <P>...</P> stays one paragraph. Example:
		// "<p>a</p><p>b</p>" becomes "a@_@b@_@", which split turns into {"a","b"} because trailing
		// empty strings are dropped; a literal @_@ in the text would split it too.
		if (html.contains("</p>")) {
			html = html.replaceAll("</p>", "@_@");
			html = html.replaceAll("<p>", "");
			return html.split("@_@");
		}
		// Text without paragraphs is shown as one paragraph.
		return new String[] { html };

	}

	private void addParagraphViews(final String[] array) {
		if (array != null) {
			for (int i = 0; i < array.length; i++) {
				// A paragraph holding both "src" and "<img" is shown as one image only, and its
				// other text is dropped. The url runs from the first src= to the closing quote, or
				// for an unquoted value to the next space or '>', e.g. <img src="x.png"/>,
				// <img src='x.png'/> and <img src=x.png> give x.png.
				if (array[i].indexOf("src") > -1 && array[i].indexOf("<img") > -1) {
					String temp = array[i].substring(
							(array[i].indexOf("src=") + 4),
							array[i].length());
					final String originalUrl = temp.startsWith("\"") || temp.startsWith("'")
							? temp.substring(1).split(temp.substring(0, 1), 2)[0]
							: temp.split("[\\s>]", 2)[0];
					// The constructor starts loading at once; with showDefaultIcon false the given
					// drawable is not shown, and limiteWH true makes the image wrap its content.
					GCImageView gcImage = new GCImageView(mContext,
							R.drawable.gc_refresh_unpressed, originalUrl,
							false, true);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					gcImage.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(mContext, GCActivityDetailImagePreview.class);
							intent.putExtra("url", originalUrl);
							intent.putExtra("singlePage", true);
							mContext.startActivity(intent);
						}
					});
					mRootLayout.addView(gcImage, lp);
				}else{
					TextView text = new TextView(mContext);
					text.setTextColor(TEXTCOLOR);
					// Makes <a href> links in the paragraph clickable; Html.fromHtml below turns
					// the remaining tags into styled text.
					text.setMovementMethod(LinkMovementMethod.getInstance());
					text.setText(Html.fromHtml(array[i]));
					text.setOnTouchListener(onTouchListener);
					mRootLayout.addView(text);
				}
			}
		}
	}
	
	/**
	 * Removes the root layouts added by setview, leaving the widget empty until setview is called
	 * again.
	 */
	public void removeAllView() {
		this.removeAllViews();
	}

}
