/*
 * Builds a centred dialog listing one clickable row per string in the content array. The
 * constructor inflates the layout, binds the title and cancel button, picks the row height from
 * the screen width and then adds the rows, each tagged with its index. onClick turns a tap into a
 * screen launch by that tag and dismisses, and showDialog sets the window attributes before show.
 * Rows past index 2 have no action.
 */
package com.tencent.gameCenter.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.share.GCBlogPreview;
import com.tencent.gameCenter.module.share.GCInvitateFriends;
import com.tencent.gameCenter.module.share.GCSmsShare;
import com.tencent.gameCenter.tools.GCGlobalInfo;

/**
 * Dialog with one row per entry of _content. The row index picks the action: 0 SMS share, 1
 * invite friends, 2 blog preview. The cancel button only dismisses.
 */
public class GCCustomDialog extends Dialog implements View.OnClickListener
{

    private TextView m_title_textView;

    private LinearLayout mContentLayout;

    private Context mContext;

    private Button cancelBt;

    private String[] mContent;

    private LinearLayout[] mLayoutArray;

    private Window window = null;

    private String mTitle;

    /**
     * Activity id passed to the invite-friends screen; it stays 0 until setActId is called.
     */
    private long mActId;
    
    private long gameId;

    /**
     * Row height in px, replaced by getDialogItemHeight before setContent uses it.
     */
    private int mItemHeight = 60;

    public GCCustomDialog(Context _context, String[] _content, String _title, long _gameId)
    {
        super(_context, R.style.gc_dialog);

        mContext = _context;
        mContent = _content;
        // _content must not be null; its length sizes the row array.
        mLayoutArray = new LinearLayout[mContent.length];

        mTitle = _title;
        
        gameId = _gameId;

        setContentView(R.layout.gc_custom_dialog);

        findViewById();

        // Must run before setContent, which reads mItemHeight.
        getDialogItemHeight();

        setContent();

    }

    /**
     * An overload with no arguments, apart from Dialog.findViewById(int); without a title the
     * layout's own text stays.
     */
    private void findViewById()
    {
        m_title_textView = (TextView)findViewById(R.id.gc_customDialog_title);

        if (mTitle != null)
        {
            m_title_textView.setText(mTitle);
        }

        mContentLayout = (LinearLayout)findViewById(R.id.gc_customDialog_content_layout);
        cancelBt = (Button)findViewById(R.id.gc_customDialog_cancle_Bt);

        cancelBt.setOnClickListener(this);
    }

    public void setActId(long actId)
    {
        mActId = actId;
    }

    private void setContent()
    {
        for (int i = 0; i < mContent.length; i++)
        {
            mLayoutArray[i] = new LinearLayout(mContext);
            mLayoutArray[i].setBackgroundResource(R.drawable.gc_custom_dialog_selector);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    mItemHeight);

            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            TextView textView = new TextView(mContext);

            lp1.gravity = Gravity.CENTER_VERTICAL;
            lp1.setMargins(10, 0, 0, 0);
            textView.setTextColor(Color.BLACK);

            textView.setText(mContent[i]);

            textView.setLayoutParams(lp1);

            mLayoutArray[i].addView(textView);

            // The row index as a boxed Integer, read back in onClick to pick the action.
            mLayoutArray[i].setTag(i);

            mLayoutArray[i].setOnClickListener(this);

            mContentLayout.addView(mLayoutArray[i], lp);
        }
    }

    public void showDialog()
    {
        setProperty();

        show();
    }

    /**
     * Centres the window and clears its title; showDialog calls it just before show.
     */
    private void setProperty()
    {
        window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.setTitle(null);
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    @Override
    public void onClick(View v)
    {
        // setTag(i) boxed the index through Integer.valueOf, which returns the same cached Integer
        // for small values such as 0 to 2, so the reference comparisons below match the tapped
        // row.
        if (v.getId() == R.id.gc_customDialog_cancle_Bt)
        {
            dismiss();
        }
        else if (v.getTag() == Integer.valueOf(0))
        {
            Intent intent = new Intent();
            intent.setClass(mContext, GCSmsShare.class);
            mContext.startActivity(intent);

            dismiss();
        }
        else if (v.getTag() == Integer.valueOf(1))
        {
            Intent intent = new Intent(mContext, GCInvitateFriends.class);
            // Sends the id from setActId.
            intent.putExtra("actIdValue", mActId);
            intent.putExtra("singlePage", true);
            mContext.startActivity(intent);

            dismiss();
        }
        else if (v.getTag() == Integer.valueOf(2))
        {
            Intent intent = new Intent();
            intent.setClass(mContext, GCBlogPreview.class);
            intent.putExtra("singlePage", true);
            mContext.startActivity(intent);

            dismiss();
        }
    }

    /**
     * 根据不同机型设置Item的高度
     * 
     */
    private void getDialogItemHeight()
    {
        // Widths of 480 and up give 70, 320 to 479 give 60, smaller widths give 50; for example, a
        // width of 400 gives 60.
        if (GCGlobalInfo.mScreenWidth >= 480)
        {
            mItemHeight = 70;
        }
        else if (GCGlobalInfo.mScreenWidth >= 320
                && GCGlobalInfo.mScreenWidth < 480)
        {
            mItemHeight = 60;
        }
        else
        {
            mItemHeight = 50;
        }
    }
}
