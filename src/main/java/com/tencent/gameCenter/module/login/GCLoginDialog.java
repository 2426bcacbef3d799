/*
 * Shows a dialog that lists saved accounts, ticks the one matching the current account, and
 * reports the user's choice through ILoginAccount. Tapping an account name calls AccountSelect and
 * dismisses the dialog. Tapping a delete control stores the row in mDeleteNum and opens
 * GCConfirmDialog. Confirming removes the account from the database and from the shared
 * mVectorAccount, shifts mSelect and refreshes the adapter. When the list is then empty, it closes
 * this dialog and calls Empty.
 */
package com.tencent.gameCenter.module.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gameCenter.R;

import java.util.Vector;

public class GCLoginDialog extends Dialog
{

	private Context mContext;
	private Vector<GCAccountInfo> mVectorAccount;
	/**
	 * Index of the ticked row, or -1 when no account matched or the ticked row was deleted.
	 */
	private int mSelect;
	private AccountAdapter mAdapter;
	private ListView mListView;
	/**
	 * Row picked for deletion: a delete control sets it and cancel resets it to -1. At -1,
	 * deleteAccount does nothing.
	 */
	private int mDeleteNum = -1;
	private ILoginAccount mDelegate;
	
	public GCLoginDialog(Context context, int theme, Vector<GCAccountInfo> vectorAccount, String currentAccount,ILoginAccount delegate) 
	{
		super(context, theme);
		this.mContext = context;
		this.mVectorAccount = vectorAccount;
		this.mDelegate = delegate;
		this.mSelect = -1;
		// If several entries match, the last one keeps the tick.
		for (int i = 0; i < this.mVectorAccount.size(); i++) 
		{
			if (currentAccount.equals(this.mVectorAccount.get(i).getAccount())) 
			{
				mSelect = i;//根據登錄框的Account對照儲存數據中的Account將勾放到對照的賬號 
			}
		}
		

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gc_login_dialog);
		initWidgets();
	}
	
	private void initWidgets()
	{
		/** setting a view to listview as footer */
		View bottomView = LayoutInflater.from(this.mContext).inflate(R.layout.gc_login_dialog_bottom, null);
		this.mListView = (ListView) findViewById(R.id.gc_login_dialog_lv_accounts);
		// The footer is added before setAdapter, the order ListView has long required for footer
		// views.
		this.mListView.addFooterView(bottomView);
		this.mAdapter = new AccountAdapter();
		this.mListView.setAdapter(this.mAdapter);
		Button button = (Button) bottomView.findViewById(R.id.gc_login_dialog_btn_cancel);
		button.setOnClickListener(new android.view.View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				closeDialog();
			}
		});
	}
	
	private void deleteAccount()
	{
		// The bounds check skips an unset or stale index, such as -1 after cancel.
		if (mDeleteNum > -1 && mDeleteNum < this.mVectorAccount.size()) 
		{
			GCLoginDBManager dbManager = new GCLoginDBManager(getContext());
			String account = this.mVectorAccount.get(mDeleteNum).getAccount();
			dbManager.deleteAccount(account);
			this.mVectorAccount.removeElementAt(mDeleteNum);
			// The tick follows its account: gone with it, or one row up when a row above goes.
			if (mDeleteNum == mSelect) {
				mSelect = -1;
			} else if (mDeleteNum < mSelect) {
				mSelect--;
			}
			this.mAdapter.notifyDataSetChanged();
		}
	}
	
	private void closeDialog()
	{
		dismiss();
	}

	private class AccountAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {	
			// The footer row is not counted here; ListView wraps it around this adapter.
			return mVectorAccount.size();
		}

		@Override
		public Object getItem(int position) {
			return (position < mVectorAccount.size()) ? mVectorAccount.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) 
		{
			// Views are recycled, so the tick, the text and every listener are set again for this
			// position on each call.
			if (view == null) 
			{
				view = LayoutInflater.from(mContext).inflate(R.layout.gc_login_dialog_list_item, null);
			}
			ImageView imageView = (ImageView) view.findViewById(R.id.gc_login_dialog_iv_select);
			if (mSelect == position) 
			{
				imageView.setVisibility(View.VISIBLE);
			}
			else
			{
				imageView.setVisibility(View.INVISIBLE);
			}
			
			final TextView textView = (TextView) view.findViewById(R.id.gc_login_dialog_tv_account);
			
			GCAccountInfo account = mVectorAccount.get(position);
			textView.setText(account.getAccount());
			
			textView.setOnClickListener(new View.OnClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{
					// With no delegate the tap does nothing and the dialog stays open.
					if (mDelegate != null) 
					{
						mDelegate.AccountSelect(mVectorAccount.get(position));
						dismiss();
					}
				}
			});
			
			ImageButton del = (ImageButton) view.findViewById(R.id.gc_login_dialog_ib_delete);
			del.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					mDeleteNum = position;
					Dialog dialog = new GCConfirmDialog(mContext, R.style.gc_dialog);
					dialog.show();
				}			
			});
			
			// The delete area and its button behave the same, so a tap on either opens the
			// confirmation.
			RelativeLayout rl_del = (RelativeLayout) view.findViewById(R.id.gc_login_dialog_rl_delete);
			
			rl_del.setOnClickListener(new View.OnClickListener() 
			{
		
				@Override
				public void onClick(View v) 
				{
					mDeleteNum = position;
					Dialog dialog = new GCConfirmDialog(mContext, R.style.gc_dialog);
					dialog.show();
				}
			});
			
			return view;
		}
	}
	
	/**
	 * A non-static inner dialog, so it reads and changes the outer dialog's mDeleteNum,
	 * mVectorAccount and mDelegate.
	 */
	private class GCConfirmDialog extends Dialog
	{

		public GCConfirmDialog(Context context, int theme) 
		{
			super(context, theme);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) 
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.gc_login_dialog_confirm);
			initWidgets();
		}
		
		private void initWidgets()
		{
			Button button = (Button) findViewById(R.id.gc_login_dialog_confirm_btn_ok);
			button.setOnClickListener(new View.OnClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{
					// Deletes first, then closes the confirmation. If that left the list empty,
					// the outer dialog closes too and Empty is reported.
					deleteAccount();
					dismiss();
					if (mVectorAccount!=null && mVectorAccount.size()<=0) 
					{
						closeDialog();
						if (mDelegate != null) 
						{
							mDelegate.Empty();
						}
					}	
				}
			});
			
			Button button2 = (Button)findViewById(R.id.gc_login_dialog_confirm_btn_cancel);
			button2.setOnClickListener(new View.OnClickListener() 
			{

				@Override
				public void onClick(View v) 
				{
					mDeleteNum = -1;//取消時改為-1
					dismiss();
				}
			});
		}
	}
	
	/**
	 * Callbacks to the dialog's owner: AccountSelect receives the tapped account, and Empty fires
	 * after the last account is deleted.
	 */
	public interface ILoginAccount
	{
		void AccountSelect(GCAccountInfo account);
		void Empty();
	}
	
}
