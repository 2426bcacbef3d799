/*
 * Shows game icons in a grid that the user edits by clicking icons away, which are passed to the
 * registered listeners, and by taking icons back in through acepteView. In subscribed mode
 * totalList holds every game and mlist, which the adapter displays, is rebuilt by getSubcribeData
 * as the first grid row; otherwise mlist holds all games directly. setAdapterList must run before
 * the list methods, because it creates myAdapter and records the original ids. setDataChanged then
 * compares the current ids with those to fill the add and delete lists that the two getters
 * return.
 */
package com.tencent.gameCenter.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.subscribe.GCSubcribeDeleteListener;
import com.tencent.gameCenter.module.subscribe.GCSubscribeListener;
import com.tencent.gameCenter.tools.GCGlobalInfo;

import java.util.ArrayList;
import java.util.LinkedList;

public class GCSubscribe extends RelativeLayout implements
GCSubscribeListener, GCSubcribeDeleteListener
{

	private GCSubscribeListener mAcepterInterface;
	private GCSubcribeDeleteListener mGCSubcribeDeleteListener;
	private GridView mGridView;
	private LinkedList<GCGameIcon> mlist;
	private LinkedList<GCGameIcon> totalList;
	private MyAdapter myAdapter;
	private Context mContext;
	public String mDefaultNoDataTitle;
	public String mTitle;

	private RelativeLayout mRootlayout;
	private RelativeLayout mSecondLayout;
	private RelativeLayout mTitleLayout;

	private int mLeftItemCount;
	private View mleftView;
	private TextView mItemCount;
	private TextView mItemText;
	private boolean mSubcribed;
	private ArrayList<Long> mAddList;
	private ArrayList<Long> mDelList;

	/**
	 * Only builds the views and empty lists; myAdapter stays null until setAdapterList is called.
	 * In subscribed mode mItemText becomes the left title view, so later titles are placed to its
	 * right.
	 */
	public GCSubscribe(Context context, boolean subscribed, boolean aceptAll)
	{
		super(context);
		mContext = context;
		mSubcribed = subscribed;
		mAceptAll = aceptAll;

		View view = LayoutInflater.from(mContext).inflate(
				R.layout.gc_subscribe_widgets, null);
		mRootlayout = (RelativeLayout) view
				.findViewById(R.id.gc_subscribe_rootlayout);
		mSecondLayout = (RelativeLayout) view
				.findViewById(R.id.gc_subscribe_secondlayout);
		mTitleLayout = (RelativeLayout) view
				.findViewById(R.id.gc_subscribe_titlelayout);
		mGridView = (GridView) view.findViewById(R.id.gc_subscribe_grid);
		// The column count also caps how many games getSubcribeData copies into the visible row.
		mGridView.setNumColumns(GCGlobalInfo.mSmallScreenGridCount);
		mGridView.setSelector(R.drawable.gc_gridview_selector);
		mlist = new LinkedList<GCGameIcon>();
		totalList = new LinkedList<GCGameIcon>();
		originalGameId = new ArrayList<Long>();

		mItemText = new TextView(mContext);
		mTitleView = new TextView(mContext);
		mTitleView.setTextSize(18.0F);
		mTitleView.setSingleLine();
		mTitleView.setTextColor(Color.WHITE);
		setOnItemClick();

		if (mSubcribed)
		{
			setLeftTitleView(mItemText);
		}

		this.addView(view);

	}

	/**
	 * The count view only follows later changes through notifyItemCount if this was called first,
	 * since mItemCount stays null until then.
	 */
	public void showItemCount(int color)
	{
		mItemCount = new TextView(mContext);
		mItemCount.setText("  " + mLeftItemCount + " ");
		mItemCount.setTextColor(Color.WHITE);
		mItemCount.setBackgroundColor(color);
		setRightTitleView(mItemCount);
	}

	/**
	 * The title switches to mDefaultNoDataTitle when the visible list is empty; in subscribed mode
	 * the count is of the visible row, not of totalList.
	 */
	private void notifyItemCount()
	{
		mLeftItemCount = mlist.size();
		if (mItemCount != null)
		{
			mItemCount.setTextColor(Color.WHITE);
			mItemCount.setText("  " + mLeftItemCount + "  ");
		}

		if (mLeftItemCount == 0)
		{
			setTite(mDefaultNoDataTitle);
		}
		else
			setTite(mTitle);
	}

	@Override
	public boolean deleteView(GCGameIcon view)
	{
		if(mSubcribed)
		{
			for (int i = 0; i < totalList.size(); i++) {
				if(totalList.get(i).getGameId() == view.getGameId())
				{
					totalList.remove(i);
					break;
				}
			}
			
			getSubcribeData();
			setEditState();

		}else
		{
			for (int i = 0; i < mlist.size(); i++) {
				if(mlist.get(i).getGameId() == view.getGameId())
				{
					mlist.remove(i);
					break;
				}
			}
			
		}
		
		hideBg();
		myAdapter.notifyDataSetChanged();
		notifyItemCount();
		
		return false;
	}

	@Override
	public boolean acepteView(GCGameIcon view)
	{
		GCGameIcon aceptView = view;
		// mChildState was taken from the first item in setAdapterList, so accepted icons match the
		// look of the existing ones.
		aceptView.setState(mChildState);
		aceptView.setEditState();
		
		if(mAceptAll)
		{
			
			if(mSubcribed)
			{
				for (int i = 0; i < originalGameId.size(); i++) {
					
					if(originalGameId.get(i) == aceptView.getGameId())
					{
						if (i < totalList.size())
						{
							// The game goes back near its original index: at i when totalList is
							// long enough, otherwise at the end, or as the only entry when the
							// list is empty. For example, original index 5 with three entries left
							// appends at index 3.
							totalList.add(i, aceptView);
						} else if (totalList.size() != 0)
							totalList.addLast(aceptView);
						else
							totalList.add(0, aceptView);
						break;
					}
				}
				// A game that was not in the original list goes at the end.
				if (containView(totalList, aceptView) == -1)
					totalList.addLast(aceptView);
				
				getSubcribeData();
				
			}else
			{
				if(	containView(mlist, aceptView) == -1)
				{
					// This overwrites mChildState for good, so every later accepted icon also gets
					// state 2.
					mChildState = 2;
					aceptView.setState(mChildState);
					aceptView.setEditState();
					mlist.addFirst(aceptView);
				}
				
			}
		}else
		{
			// only games that were in the original list may be accepted back
			boolean aceped = false;
			for (int i = 0; i < originalGameId.size(); i++) {
				if(aceptView.getGameId() == originalGameId.get(i))
				{
					aceped = true;
					break;
				}
			}
			
			// A game whose id is not among originalGameId is ignored, apart from the background
			// and count refresh below.
			if(aceped)
			{
				
				aceptView.setState(mChildState);
				aceptView.setEditState();
				
				if(mSubcribed)
				{
					for (int i = 0; i < originalGameId.size(); i++) {
						
						if(originalGameId.get(i) == aceptView.getGameId())
						{
							
							for (int j = 0; j < totalList.size(); j++) {
								if(totalList.get(j).getGameId() == aceptView.getGameId())
								{
									// An already present game returns early, which skips the
									// showBg, adapter and count refresh below.
									return true;
								}
							}
							
							if (i < totalList.size())
							{
								totalList.add(i, aceptView);
							} else if (totalList.size() != 0)
								totalList.addLast(aceptView);
							else
								totalList.add(0, aceptView);
							break;
						}
					}
					
					getSubcribeData();
					
				}else
				{
					if(	containView(mlist, aceptView) == -1)
						mlist.addFirst(aceptView);
					
				}
			}
		}

		showBg();

		myAdapter.notifyDataSetChanged();

		notifyItemCount();

		return true;
	}

	private int mChildState;

	public void setAceptListener(GCSubscribeListener acepterInterface)
	{
		mAcepterInterface = acepterInterface;
	}

	public void setDeleteListener(GCSubcribeDeleteListener deleteListener)
	{
		mGCSubcribeDeleteListener = deleteListener;
	}

	private ArrayList<Long> originalGameId;
	private boolean mIsEditeStutas;
	private boolean mAceptAll;

	/**
	 * Each cell is the GCGameIcon itself, so getView ignores convertView and an icon can only be
	 * displayed in one grid at a time.
	 */
	class MyAdapter extends BaseAdapter
	{

		LinkedList<GCGameIcon> list;

		public MyAdapter(Context context, LinkedList<GCGameIcon> list)
		{
			this.list = list;
		}

		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public Object getItem(int position)
		{
			return list.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent)
		{
			return list.get(position);
		}
	}

	/**
	 * Switches every visible icon into its edit look; it does nothing before setAdapterList or
	 * while the row is empty.
	 */
	private void shakeAction()
	{
		if (mlist == null || mlist.size() == 0 || myAdapter == null)
		{
			return;
		}

		for (int i = 0; i < mlist.size(); i++)
		{
			GCGameIcon gc = mlist.get(i);
			gc.setEditState();
		}
		
		myAdapter.notifyDataSetChanged();
	}
	
	private void stopShake()
	{
		if (mlist == null || mlist.size() == 0 || myAdapter == null)
		{
			return;
		}

		for (int i = 0; i < mlist.size(); i++)
		{
			GCGameIcon gc = mlist.get(i);
			gc.setNoEditState();
		}
		
		myAdapter.notifyDataSetChanged();
	}

	private void setOnItemClick()
	{
		// Clicks do anything only in edit state. Each accept listener gets its own new GCGameIcon
		// built from the clicked game with type 1, while the delete listener gets the stored icon
		// itself.
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if(mIsEditeStutas)
				{
					if (mAcepterInterface != null)
					{
						GCGameIcon gc = new GCGameIcon(mContext, mlist.get(position).getGameId(),
								mlist.get(position).getGameUrl(), mlist.get(position).getGameName(), 1);
						mAcepterInterface.acepteView(gc);
					}
					
					if (mSecondAcepterInterface != null)
					{
						GCGameIcon gc1 = new GCGameIcon(mContext, mlist.get(position).getGameId(),
								mlist.get(position).getGameUrl(), mlist.get(position).getGameName(), 1);
						mSecondAcepterInterface.acepteView(gc1);
					}

					if(mGCSubcribeDeleteListener != null)
						mGCSubcribeDeleteListener.deleteView(mlist.get(position));

					// The totalList index and the listener calls need mlist.get(position), so they
					// must run before mlist.remove(position).
					int totalIndex = containView(totalList, mlist.get(position));
					if(mSubcribed && totalIndex != -1)
					{
						totalList.remove(totalIndex);
					}

					mlist.remove(position);
					
					// In subscribed mode this refills the row from totalList, and setEditState
					// then puts the newly shown icon into edit look too.
					getSubcribeData();
					
					if(mSubcribed)
						setEditState();

					hideBg();
					myAdapter.notifyDataSetChanged();
					
					notifyItemCount();
				
				}
						
			}
		});
	}

	/**
	 * Hides the inner layout once the grid is empty; showBg reverses this when an icon is
	 * accepted.
	 */
	private void hideBg()
	{
		if (myAdapter.getCount() == 0)
			mSecondLayout.setVisibility(View.GONE);
	}

	private void showBg()
	{
		if (mSecondLayout.getVisibility() == View.GONE
				&& myAdapter.getCount() > 0)
		{
			mSecondLayout.setVisibility(View.VISIBLE);
		}
	}

	public void setBackGround(int resourceBg, int resourceSecondBg)
	{
		mRootlayout.setBackgroundResource(resourceBg);
		mSecondLayout.setBackgroundResource(resourceSecondBg);
	}

	/**
	 * Non-subscribed mode keeps the caller's list as mlist, so later edits change it. Subscribed
	 * mode keeps the same mlist object, which is why getSubcribeData refills it in place rather
	 * than replacing it. The adapter is created after mlist is chosen, so it wraps the right list.
	 */
	public void setAdapterList(LinkedList<GCGameIcon> list)
	{
		if(mSubcribed)
		{
			totalList = list;
			getSubcribeData();
		}
		else
		{
			mlist = list;

		}
		
		if(list.size() > 0)
			mChildState = list.get(0).getState();
		
		// The ids become the baseline that setDataChanged compares against.
		originalGameId.clear();
		for (int i = 0; i < list.size(); i++) {
			originalGameId.add(list.get(i).getGameId());
		}
		
		myAdapter = new MyAdapter(mContext, mlist);
		notifyItemCount();
		mGridView.setAdapter(myAdapter);
		hideBg();
	}

	private TextView mTitleView;
	// view id of the left title view, the title text is placed to its right
	private final int LEFT_VIEW_ID = 19412761;

	/**
	 * Only one left view is tracked; a second call would give another view the same id.
	 */
	public void setLeftTitleView(View leftView)
	{
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rp.addRule(RelativeLayout.CENTER_VERTICAL);
		mTitleLayout.addView(leftView, rp);
		mleftView = leftView;
		mleftView.setId(LEFT_VIEW_ID);
	}

	public void setRightTitleView(View rightView)
	{
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rp.addRule(RelativeLayout.CENTER_VERTICAL);
		mTitleLayout.addView(rightView, rp);
	}

	/**
	 * The title view is removed and added again with fresh layout rules, so each call can switch
	 * between the 10 px left margin and the position right of the left view.
	 */
	public void setTite(String titleStr)
	{
		mTitleLayout.removeView(mTitleView);

		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		if (mleftView == null)
		{
			rp.setMargins(10, 0, 0, 0);
			rp.addRule(RelativeLayout.CENTER_VERTICAL);
			mTitleView.setText(titleStr);

		}
		else
		{
			// This depends on setLeftTitleView having given the left view LEFT_VIEW_ID, so the title
			// sits to its right.
			rp.addRule(RelativeLayout.RIGHT_OF, LEFT_VIEW_ID);
			rp.addRule(RelativeLayout.CENTER_VERTICAL);
			mTitleView.setText(titleStr);
		}

		mTitleLayout.addView(mTitleView, rp);

	}

	
	public boolean getEditState()
	{
		return mIsEditeStutas;
	}

	public void setEditState()
	{
		mIsEditeStutas = true;
		shakeAction();
	}

	public void closeEditState()
	{
		mIsEditeStutas = false;
		stopShake();
	}
	
	private GCSubscribeListener mSecondAcepterInterface;

	public void setSecondAceptListener(GCSubscribeListener acepterInterface) {
		mSecondAcepterInterface = acepterInterface;
	}

	// in single mode only the first grid row of totalList is shown
	private void getSubcribeData()
	{
		// For example, with a grid count of 4 and 6 games in totalList, mlist becomes the first 4;
		// with 2 games it becomes both.
		if(mSubcribed)
		{
			int count = totalList.size() > GCGlobalInfo.mSmallScreenGridCount ? GCGlobalInfo.mSmallScreenGridCount : totalList.size();
			mlist.clear();
			
			for (int j = 0; j < count; j++) {
				
				mlist.addLast(totalList.get(j));
				
			}
		}
	}

	/**
	 * Linear search by game id that returns the first matching index, or -1 when nothing matches
	 * or the list is empty.
	 */
	private int containView(LinkedList<GCGameIcon> list, GCGameIcon view) {

		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).getGameId() == view.getGameId())
			{
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Needs setAdapterList to have run first, since it uses myAdapter.
	 */
	public void notifyDataSetChanged()
	{
		myAdapter.notifyDataSetChanged();
		notifyItemCount();
	}

	/**
	 * For example, original ids [1, 2, 3] and current ids [2, 3, 4] give a delete list of [1] and
	 * an add list of [4]. The lists are built again on each call and stay unchanged until the next
	 * call.
	 */
	public void setDataChanged() {
		
		mAddList = new ArrayList<Long>();
		mDelList = new ArrayList<Long>();
		ArrayList<Long> gameIdlist = new ArrayList<Long>();
		
		// In subscribed mode mlist holds only the visible row; totalList holds every game.
		LinkedList<GCGameIcon> games = mSubcribed ? totalList : mlist;
		for	(int i = 0; i < games.size(); i++)
		{
			gameIdlist.add(games.get(i).getGameId());
		}
		
		for (int i = 0; i < originalGameId.size(); i++) {
			if(!gameIdlist.contains(originalGameId.get(i)))
			{
				mDelList.add(originalGameId.get(i));
			}
		}
		
		for (int i = 0; i < gameIdlist.size(); i++) {
			if(!originalGameId.contains(gameIdlist.get(i)))
			{
				mAddList.add(gameIdlist.get(i));
			}
		}
		
		
	}

	/**
	 * setDataChanged must be called first, because it creates mDelList. The boxed ids are copied
	 * into a primitive array in the same order.
	 */
	public long[] getDeleteList() {

		long deletList[] = new long[mDelList.size()];
		
		for (int i = 0; i < mDelList.size(); i++) {
			deletList[i] = mDelList.get(i);
		}
		
		return deletList;
	}

	/**
	 * Same rule as getDeleteList: it reads mAddList from the last setDataChanged call.
	 */
	public long[] getAddList() {
		long addList[] = new long[mAddList.size()];
		for (int i = 0; i < mAddList.size(); i++) {
			addList[i] = mAddList.get(i);
		}
		return addList;
	}
}
