/*
 * Builds the about screen: a title block that includes the app version, and a statement paragraph
 * in which the agreement name between the book-title brackets is a tappable link. onCreate reads
 * the version, finds the views and bracket positions, then calls setContent before showing
 * mTitleStr. Tapping the link opens GCWebActivity on a bundled asset page.
 */
package com.tencent.gameCenter.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.web.GCWebActivity;
import com.tencent.gameCenter.tools.GCTools;
import com.tencent.gameCenter.widgets.GCActivity;

public class GCSettingStateMent extends GCActivity 
{

	private String mVersion;

	private TextView mTitle;
	private TextView mContent;

	private String mTitleStr;
	private final String mContentStr = 
		"\n此版本适用于Android2.1及2.1以上操作系统系列手机，如在其他品牌或型号的手机上使用本软件，对于" +
		"出现的任何问题，腾讯公司不承担责任。本软件的下载、安装完全免费，使用过程中产生的GRPS数据流量" +
		"费用，由运营商收取。本软件的安装使用受《腾讯游戏中心软件许可及服务协议》的约束。\nQQ群：123456789";

	private int linkStartPos;
	private int linkEndPos;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gc_setting_statement);

		mVersion = "v " + GCTools.getVersion(this);

		mTitle = (TextView)findViewById(R.id.gc_setting_statement_title);
		mContent = (TextView)findViewById(R.id.gc_setting_statement_content);

		// indexOf returns the first occurrence, so the span from linkStartPos+1 to linkEndPos
		// covers only the text strictly between the brackets.
		linkStartPos = mContentStr.indexOf("《");
		linkEndPos = mContentStr.indexOf("》");

		setShowMenu(false);
		setContent();

		// mTitleStr is assigned inside setContent, so this line must come after that call or it
		// would set null.
		mTitle.setText(mTitleStr);

		setTitle("关于");
	}

	private void setContent()
	{
		mTitleStr = 
			"      腾讯游戏中心  " + mVersion + " \n" +
			"      腾讯公司 版权所有\n" +
			"Copyright © 2012 Tencent. \n" +
			"      All Rights Reserved";


		SpannableString ss = new SpannableString(mContentStr);

		// the link covers the agreement title between 《 and 》
		ss.setSpan(new MyUrlSpan(), linkStartPos+1, linkEndPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		mContent.setText(ss);

		mContent.setClickable(true);
		// LinkMovementMethod routes touches on the text to the ClickableSpan; without it taps
		// would not reach onClick.
		mContent.setMovementMethod(LinkMovementMethod.getInstance());

	}

	private class MyUrlSpan extends ClickableSpan
	{
		@Override
		public void onClick(View widget)
		{
			lauchLocalHtmlAction();
		}
	}
	
	private void lauchLocalHtmlAction()
	{
		Intent intent = new Intent();

		intent.setClass(this, GCWebActivity.class);

		intent.putExtra("mLoadLocalRes", true);
		intent.putExtra("mLocalResRoot", "file:///android_asset/gc_statement.htm");
		intent.putExtra("mLocalResTitle", "关于");

		startActivity(intent);
	}
}
