/*
 * A RelativeLayout widget that splits a list of game icons into five grids by the first character
 * that GCTools.getSellingHeadChar returns for each game name. The groups are a–e, f–j, k–o, p–t,
 * and everything else. setAdapterList stores the full list, splits it, and binds a new adapter to
 * each grid. After that, every add or remove keeps the full list mlist and the matching group list
 * in step, re-sorts that group and refreshes the count shown in the title bar. The widget is also
 * a subscribe and delete listener itself, so it can be registered on another such widget.
 * setAdapterList must run before taps, adds, removes or notifyDataSetChanged, because those rely
 * on mlist and the adapters it creates.
 */
package com.tencent.gameCenter.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.subscribe.GCSubcribeDeleteListener;
import com.tencent.gameCenter.module.subscribe.GCSubscribeListener;
import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.tools.GCTools;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class GCSubscribeAllGame extends RelativeLayout implements
		GCSubscribeListener, GCSubcribeDeleteListener {

	/**
	 * Full icon list passed to setAdapterList and returned by getContentList; adds and removes
	 * change this same object in place, so the caller's list sees them.
	 */
	LinkedList<GCGameIcon> mlist;
	/** 是否进入编辑模式*/
	private boolean mIsEditeStutas;

	/** AE区的结果集Adapter*/
	private MyAdapter adapterAE;
	/** FJ区的结果集Adapter*/
	private MyAdapter adapterFJ;
	/** KO区的结果集Adapter*/
	private MyAdapter adapterKO;
	/** PT区的结果集Adapter*/
	private MyAdapter adapterPT;
	/** UZ区的结果集Adapter*/
	private MyAdapter adapterUZ;

	/** AE区结果集gridView*/
	private GCMyGridView myGridViewAE;
	/** FJ区结果集gridView*/
	private GCMyGridView myGridViewFJ;
	/** KO区结果集gridView*/
	private GCMyGridView myGridViewKO;
	/** PT区结果集gridView*/
	private GCMyGridView myGridViewPT;
	/** UZ区结果集gridView*/
	private GCMyGridView myGridViewUZ;

	/** AE区的结果集list*/
	private LinkedList<GCGameIcon> mListAE;
	/** FJ区的结果集list*/
	private LinkedList<GCGameIcon> mListFJ;
	/** KO区的结果集list*/
	private LinkedList<GCGameIcon> mListKO;
	/** PT区的结果集list*/
	private LinkedList<GCGameIcon> mListPT;
	/** UZ区的结果集list*/
	private LinkedList<GCGameIcon> mListUZ;

	/** 整个RootLayout*/
	private RelativeLayout mRootlayout;
	/** 标题栏的RelativeLayout*/
	private RelativeLayout mTitleLayout;
	/** 各分区gridView所在的LinearLayout*/
	private LinearLayout mSecondLayout;

	/** 游戏列表的左边试图，一般放置返回按钮*/
	private View mleftView;
	/** 设置左边标题试图的唯一ID*/
	private final int LEFT_VIEW_ID = 19412760;

	/** 订阅按钮监听*/
	private GCSubscribeListener mAcepterInterface;
	/** 删除按钮监听*/
	private GCSubcribeDeleteListener mDeleteInterface;

	/** 游戏数量*/
	private int mLeftItemCount;
	/** 游戏数量view*/
	private TextView mItemCountText;

	/** 游戏子状态*/
	private int mChildState;

	/**
	 * Removes the icon from this widget through notifydeleteGridView and always returns false.
	 */
	@Override
	public boolean deleteView(GCGameIcon view) {
		notifydeleteGridView(view);
		return false;
	}

	/**
	 * Adapter over one group list; it keeps the list by reference, so changes to that list appear
	 * once notifyDataSetChanged is called.
	 */
	class MyAdapter extends BaseAdapter {
		LinkedList<GCGameIcon> list;

		public MyAdapter(Context context, LinkedList<GCGameIcon> items) {
			list = items;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The icon itself is the row view, so convertView is ignored and each icon can sit in
			// only one grid.
			return list.get(position);
		}
	}

	/**
	 * Inflates the layout, looks up the five grids and creates empty group lists, so clearRes and
	 * the count work before any data arrives.
	 */
	public GCSubscribeAllGame(Context context) {
		super(context);

		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.gc_subscribe_allgame_widgets, null);
		// 获得整个subscribeAllGame的布局
		mRootlayout = (RelativeLayout) view
				.findViewById(R.id.gc_subscribe_allgame_rootlayout);
		mTitleLayout = (RelativeLayout) view
				.findViewById(R.id.gc_subscribe_allgame_titlelayout);
		mSecondLayout = (LinearLayout) view
				.findViewById(R.id.gc_subscribe_allgame_secondlayout);

		myGridViewAE = (GCMyGridView) view.findViewById(R.id.gc_subscribe_grid_ae);
		myGridViewFJ = (GCMyGridView) view.findViewById(R.id.gc_subscribe_grid_fj);
		myGridViewKO = (GCMyGridView) view.findViewById(R.id.gc_subscribe_grid_ko);
		myGridViewPT = (GCMyGridView) view.findViewById(R.id.gc_subscribe_grid_pt);
		myGridViewUZ = (GCMyGridView) view.findViewById(R.id.gc_subscribe_grid_uz);

		myGridViewAE.setSelector(R.drawable.gc_gridview_selector);
		myGridViewFJ.setSelector(R.drawable.gc_gridview_selector);
		myGridViewKO.setSelector(R.drawable.gc_gridview_selector);
		myGridViewPT.setSelector(R.drawable.gc_gridview_selector);
		myGridViewUZ.setSelector(R.drawable.gc_gridview_selector);

		mListAE = new LinkedList<GCGameIcon>();
		mListFJ = new LinkedList<GCGameIcon>();
		mListKO = new LinkedList<GCGameIcon>();
		mListPT = new LinkedList<GCGameIcon>();
		mListUZ = new LinkedList<GCGameIcon>();
		// Placeholder that is not attached to any layout, so notifyItemCount never finds it null;
		// showItemCount replaces it with a visible view.
		mItemCountText = new TextView(mContext);
		setListener();
		addView(view);
	}

	/**
	 * 
	 * 获取游戏列表
	 * 
	 * @returns 返回游戏列表
	 */
	public LinkedList<GCGameIcon> getContentList() {
		return mlist;
	}

	/**
	 * 
	 * 设置每个游戏分区下的列表
	 * 
	 * @param list每个游戏分区下的列表
	 */
	public void setAdapterList(LinkedList<GCGameIcon> list) {
		// Added icons later receive this state in acepteView: the first icon's state, or 1 when
		// the list is empty.
		mlist = list;
		if(list.size()>0){
			mChildState = list.get(0).getState();
		}else{
			mChildState = 1;
		}
		
		// Rebuilds the five group lists and adapters from the new list.
		divisionList(mlist);
	}

	private void setListener() {
		myGridViewAE.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps do nothing outside edit mode; in edit mode the tapped icon goes first to
				// the accept listener (if set), then to the delete listener, and is then dropped
				// from mlist and this group.
				if (mIsEditeStutas) {
					mListAE.get(position).setNoEditState();
					if (mAcepterInterface != null) {
						mAcepterInterface
								.acepteView(mListAE.get(position));
					}
					mDeleteInterface
							.deleteView(mListAE.get(position));
					// mlist.remove works by object equality, and position is still valid here
					// because the group list is only shortened on the next line.
					mlist.remove(mListAE.get(position));
					mListAE.remove(position);
					adapterAE.notifyDataSetChanged();
					notifyItemCount();
				}
			}
		});

		// Same steps as the AE grid, applied to mListFJ and adapterFJ.
		myGridViewFJ.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mIsEditeStutas) {

					if (mAcepterInterface != null) {
						mAcepterInterface
								.acepteView(mListFJ.get(position));
					}
					mDeleteInterface
							.deleteView(mListFJ.get(position));
					mlist.remove(mListFJ.get(position));
					mListFJ.remove(position);
					adapterFJ.notifyDataSetChanged();
					notifyItemCount();
				}
			}
		});
		// Same steps as the AE grid, applied to mListKO and adapterKO.
		myGridViewKO.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mIsEditeStutas) {
					if (mAcepterInterface != null) {
						mAcepterInterface
								.acepteView(mListKO.get(position));
					}
					mDeleteInterface
							.deleteView(mListKO.get(position));
					mlist.remove(mListKO.get(position));
					mListKO.remove(position);
					adapterKO.notifyDataSetChanged();
					notifyItemCount();
				}
			}
		});

		// Same steps as the AE grid, applied to mListPT and adapterPT.
		myGridViewPT.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mIsEditeStutas) {
					if (mAcepterInterface != null) {
						mAcepterInterface
								.acepteView(mListPT.get(position));
					}
					mDeleteInterface
							.deleteView(mListPT.get(position));
					mlist.remove(mListPT.get(position));
					mListPT.remove(position);
					adapterPT.notifyDataSetChanged();
					notifyItemCount();
				}
			}
		});
		// Same steps as the AE grid, applied to mListUZ and adapterUZ.
		myGridViewUZ.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mIsEditeStutas) {
					if (mAcepterInterface != null) {
						mAcepterInterface
								.acepteView(mListUZ.get(position));
					}
					mDeleteInterface
							.deleteView(mListUZ.get(position));
					mlist.remove(mListUZ.get(position));
					mListUZ.remove(position);
					adapterUZ.notifyDataSetChanged();
					notifyItemCount();
				}
			}
		});
	}

	/**
	 * 
	 * 在右上角显示分区下游戏个数
	 * 
	 * @param color个数view背景
	 */
	public void showItemCount(int color) {
		// Each call builds a new TextView and adds it on the right of the title bar; from then on
		// notifyItemCount updates only this newest view.
		mItemCountText = new TextView(mContext);
		mItemCountText.setText("  " + mLeftItemCount + "  ");
		mItemCountText.setBackgroundColor(color);
		mItemCountText.setTextColor(Color.WHITE);
		setRightTitleView(mItemCountText);
	}

	/**
	 * 更新游戏个数
	 */
	private void notifyItemCount() {
		// Counts the icons in all five groups, e.g. 3+0+2+1+4 = 10, which shows as "  10  ".
		mLeftItemCount = mListAE.size() + mListFJ.size() + mListKO.size()
				+ mListPT.size() + mListUZ.size();
		if (mItemCountText != null) {
			mItemCountText.setText("  " + mLeftItemCount + "  ");
		}

	}

	/**
	 * 
	 * 设置背景&图片
	 * 
	 * @param整个游戏背景
	 * 
	 * @param每个分区背景
	 */
	public void setBackGround(int uper, int second) {
		mRootlayout.setBackgroundResource(uper);
		mSecondLayout.setBackgroundResource(second);
	}

	/**
	 * 根据字母划分列表区域
	 * 
	 * @param list游戏列表
	 */
	private void divisionList(LinkedList<GCGameIcon> list) {
		// Clearing first keeps repeated calls from adding icons twice.
		clearRes();
		for (int i = 0; i < list.size(); i++) {
			// The test uses the raw char code, so only lowercase a–t reach the first four groups.
			// For example, 'g' (103) lands in f–j, but 'G' (71) is below 'a' (97) and lands in the
			// last group, as do digits, other scripts and -1.
			int temp = getAscii(GCTools.getSellingHeadChar(list.get(i).getGameName()));
			if (temp >= 'a' && temp <= 'e') {
				mListAE.addLast(list.get(i));
			} else if (temp >= 'f' && temp <= 'j') {
				mListFJ.addLast(list.get(i));
			} else if (temp >= 'k' && temp <= 'o') {
				mListKO.addLast(list.get(i));
			} else if (temp >= 'p' && temp <= 't') {
				mListPT.addLast(list.get(i));
			} else {
				mListUZ.addLast(list.get(i));
			}
		}
		// New adapters replace any earlier ones each time the list is split.
		adapterAE = new MyAdapter(mContext, mListAE);
		adapterFJ = new MyAdapter(mContext, mListFJ);
		adapterKO = new MyAdapter(mContext, mListKO);
		adapterPT = new MyAdapter(mContext, mListPT);
		adapterUZ = new MyAdapter(mContext, mListUZ);
		myGridViewAE.setAdapter(adapterAE);
		myGridViewFJ.setAdapter(adapterFJ);
		myGridViewKO.setAdapter(adapterKO);
		myGridViewPT.setAdapter(adapterPT);
		myGridViewUZ.setAdapter(adapterUZ);

		// All five grids take their column count from GCGlobalInfo.mSmallScreenGridCount.
		myGridViewAE.setNumColumns(GCGlobalInfo.mSmallScreenGridCount);
		myGridViewFJ.setNumColumns(GCGlobalInfo.mSmallScreenGridCount);
		myGridViewKO.setNumColumns(GCGlobalInfo.mSmallScreenGridCount);
		myGridViewPT.setNumColumns(GCGlobalInfo.mSmallScreenGridCount);
		myGridViewUZ.setNumColumns(GCGlobalInfo.mSmallScreenGridCount);

		notifyItemCount();

	}

	/**
	 * 获得首字符的编码
	 * 
	 * @param str
	 * 
	 * @return首字符的编码，字符串为空时返回-1
	 */
	private int getAscii(String str) {
		// The -1 result falls outside every letter range, so a null or empty head string sends the
		// game to the last group.
		if (str == null || str.length() == 0) {
			return (-1);
		}
		return str.charAt(0);
	}

	/**
	 * 设置游戏列表的左边试图
	 * 
	 * @param游戏列表的左边试图
	 */
	public void setLeftTitleView(View view) {

		// Puts the view at the left of the title bar, vertically centred.
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rp.addRule(RelativeLayout.CENTER_VERTICAL);
		mTitleLayout.addView(view, rp);

		mleftView = view;
		// setTite looks up this id to place the title to the right of the view, so call
		// setLeftTitleView before setTite.
		mleftView.setId(LEFT_VIEW_ID);
	}

	/**
	 * 设置游戏列表的右边试图
	 * 
	 * @param 游戏列表的右边试图
	 */
	public void setRightTitleView(View view) {
		// Puts the view at the right of the title bar, vertically centred; earlier views added
		// here stay in place.
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rp.addRule(RelativeLayout.CENTER_VERTICAL);
		mTitleLayout.addView(view, rp);
	}

	/**
	 * 设置游戏列表标题
	 * 
	 * @param 游戏列表标题
	 */
	public void setTite(String title) {
		// Builds a white, single-line title of size 18 and adds a new TextView on every call.
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView textview = new TextView(mContext);
		textview.setTextSize(18);
		textview.setSingleLine();
		textview.setTextColor(Color.WHITE);
		if (mleftView == null) {
			// With no left view, the title sits 10 pixels from the left edge.
			rp.setMargins(10, 0, 0, 0);
			rp.addRule(RelativeLayout.CENTER_VERTICAL);
			textview.setText(title);
		} else {
			// The rule refers to the LEFT_VIEW_ID that setLeftTitleView gave the left view.
			rp.addRule(RelativeLayout.RIGHT_OF, LEFT_VIEW_ID);
			rp.addRule(RelativeLayout.CENTER_VERTICAL);
			textview.setText(title);
		}
		mTitleLayout.addView(textview, rp);

	}

	/**
	 * 设置添加订阅侦听
	 */
	public void setAceptListener(GCSubscribeListener listener) {
		mAcepterInterface = listener;
	}

	/**
	 * 设置删除订阅侦听
	 * 
	 * @param listener
	 *            订阅删除侦听
	 */
	public void setDeleteListener(GCSubcribeDeleteListener listener) {
		mDeleteInterface = listener;
	}

	/**
	 * 判断列表是否含有本游戏
	 * 
	 * @param 游戏列表
	 * @param view
	 *            游戏view
	 * @return 是否含有游戏，含有则返回list中game的位置，否则返回-1
	 */
	private int containView(LinkedList<GCGameIcon> list, GCGameIcon view) {
		// Compares getGameId values with == and returns the index of the first match, or -1 when
		// there is none or the list is empty.
		boolean ishas = false;
		int i = 0;
		for (i = 0; i < list.size(); i++) {
			if (list.get(i).getGameId() == view.getGameId()) {
				ishas = true;
				break;
			}
		}
		if (ishas) {
			return i;
		} else {
			return -1;
		}
	}

	/**
	 * 从列表中移除游戏元素
	 * 
	 * @param list
	 *            游戏列表
	 * @param gameview
	 *            游戏view
	 */
	private void removeViewInTotalList(LinkedList<GCGameIcon> list,
			GCGameIcon gameview) {
		// Removes only the first icon with the same game id, which may be a different object from
		// gameview.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getGameId() == gameview.getGameId()) {
				list.remove(i);
				break;
			}
		}
	}

	/**
	 * 
	 * 添加游戏
	 * 
	 * @param游戏view
	 */
	private void notifyAddGridView(GCGameIcon view) {
		// Picks the group with the same letter rule as divisionList. An icon is added only if that
		// group holds no icon with the same id; it is appended to mlist unsorted, and only the
		// group is re-sorted.
		int temp = getAscii(GCTools.getSellingHeadChar(view.getGameName()));
		if (temp >= 'a' && temp <= 'e') {
			if (containView(mListAE, view) == -1) {
				mListAE.addLast(view);
				mlist.add(view);
				sortList(mListAE);
				adapterAE.notifyDataSetChanged();
			}
		} else if (temp >= 'f' && temp <= 'j') {
			if (containView(mListFJ, view) == -1) {
				mListFJ.addLast(view);
				mlist.add(view);
				sortList(mListFJ);
				adapterFJ.notifyDataSetChanged();
			}
		} else if (temp >= 'k' && temp <= 'o') {
			if (containView(mListKO, view) == -1) {
				mListKO.addLast(view);
				mlist.add(view);
				sortList(mListKO);
				adapterKO.notifyDataSetChanged();
			}
		} else if (temp >= 'p' && temp <= 't') {
			if (containView(mListPT, view) == -1) {
				mListPT.addLast(view);
				mlist.add(view);
				sortList(mListPT);
				adapterPT.notifyDataSetChanged();
			}
		} else {
			if (containView(mListUZ, view) == -1) {
				mListUZ.addLast(view);
				mlist.add(view);
				sortList(mListUZ);
				adapterUZ.notifyDataSetChanged();
			}
		}
		// The count is refreshed even when nothing was added.
		notifyItemCount();
	}

	/**
	 * 移除游戏
	 * 
	 * @param 游戏view
	 */
	private void notifydeleteGridView(GCGameIcon view) {
		// Finds the icon by id only in the group its name maps to now; if the name maps to a
		// different group than when it was added, nothing is removed.
		int temp = getAscii(GCTools.getSellingHeadChar(view.getGameName()));
		int deletePos;
		if (temp >= 'a' && temp <= 'e') {
			deletePos = containView(mListAE, view);
			if (deletePos != -1) {
				mListAE.remove(deletePos);
				removeViewInTotalList(mlist, view);
				// Removing an element keeps the rest in order, so this sort only reorders a group
				// that was out of order before.
				sortList(mListAE);
				adapterAE.notifyDataSetChanged();
			}
		} else if (temp >= 'f' && temp <= 'j') {
			deletePos = containView(mListFJ, view);
			if (deletePos != -1) {
				mListFJ.remove(deletePos);
				removeViewInTotalList(mlist, view);
				sortList(mListFJ);
				adapterFJ.notifyDataSetChanged();
			}
		} else if (temp >= 'k' && temp <= 'o') {
			deletePos = containView(mListKO, view);
			if (deletePos != -1) {
				mListKO.remove(deletePos);
				removeViewInTotalList(mlist, view);
				sortList(mListKO);
				adapterKO.notifyDataSetChanged();
			}
		} else if (temp >= 'p' && temp <= 't') {
			deletePos = containView(mListPT, view);
			if (deletePos != -1) {
				mListPT.remove(deletePos);
				removeViewInTotalList(mlist, view);
				sortList(mListPT);
				adapterPT.notifyDataSetChanged();
			}
		} else {
			deletePos = containView(mListUZ, view);
			if (deletePos != -1) {
				mListUZ.remove(deletePos);
				removeViewInTotalList(mlist, view);
				sortList(mListUZ);
				adapterUZ.notifyDataSetChanged();
			}
		}
		notifyItemCount();
	}

	/**
	 * 
	 * 进入编辑模式
	 * 
	 */
	public void setEditState() {
		// The flag is set even when shakeAction returns early, so taps still remove icons in edit
		// mode.
		mIsEditeStutas = true;
		shakeAction();
	}

	/**
	 * 关闭编辑模式
	 * 
	 */
	public void closeEditState() {
		mIsEditeStutas = false;
		stopShake();
	}

	/**
	 * 
	 * 五个区域的游戏进入编辑模式
	 */
	private void shakeAction() {
		// The adapters exist only after setAdapterList, so before that no icon is touched.
		if (adapterAE == null || adapterFJ == null || adapterKO == null
				|| adapterPT == null || adapterUZ == null) {
			return;
		}
		for (int i = 0; i < adapterAE.getCount(); i++) {
			GCGameIcon gc = (GCGameIcon) adapterAE.getItem(i);
			gc.setEditState();
		}
		for (int i = 0; i < adapterFJ.getCount(); i++) {
			GCGameIcon gc = (GCGameIcon) adapterFJ.getItem(i);
			gc.setEditState();
		}
		for (int i = 0; i < adapterKO.getCount(); i++) {
			GCGameIcon gc = (GCGameIcon) adapterKO.getItem(i);
			gc.setEditState();
		}
		for (int i = 0; i < adapterPT.getCount(); i++) {
			GCGameIcon gc = (GCGameIcon) adapterPT.getItem(i);
			gc.setEditState();
		}
		for (int i = 0; i < adapterUZ.getCount(); i++) {
			GCGameIcon gc = (GCGameIcon) adapterUZ.getItem(i);
			gc.setEditState();
		}
	}

	/**
	 * 
	 * 五个区域的游戏结束编辑模式
	 */
	private void stopShake() {
		if (adapterAE == null || adapterFJ == null || adapterKO == null
				|| adapterPT == null || adapterUZ == null) {
			return;
		}
		for (int i = 0; i < adapterAE.getCount(); i++) {
			GCGameIcon gc = (GCGameIcon) adapterAE.getItem(i);
			gc.setNoEditState();
			// Also stops any animation running on the icon, which setNoEditState alone may leave
			// in place.
			gc.clearAnimation();
		}
		for (int i = 0; i < adapterFJ.getCount(); i++) {
			GCGameIcon gc = (GCGameIcon) adapterFJ.getItem(i);
			gc.setNoEditState();
			gc.clearAnimation();
		}
		for (int i = 0; i < adapterKO.getCount(); i++) {
			GCGameIcon gc = (GCGameIcon) adapterKO.getItem(i);
			gc.setNoEditState();
			gc.clearAnimation();
		}
		for (int i = 0; i < adapterPT.getCount(); i++) {
			GCGameIcon gc = (GCGameIcon) adapterPT.getItem(i);
			gc.setNoEditState();
			gc.clearAnimation();
		}
		for (int i = 0; i < adapterUZ.getCount(); i++) {
			GCGameIcon gc = (GCGameIcon) adapterUZ.getItem(i);
			gc.setNoEditState();
			gc.clearAnimation();
		}

	}

	/**
	 * 
	 * 根据list中gameName排序
	 * 
	 * @param list
	 *            游戏列表
	 */
	private void sortList(LinkedList<GCGameIcon> list) {
		// Sorting is skipped for zero or one item; Collections.sort is stable, so icons with equal
		// keys keep their order.
		if (list.size() >= 2) {
			Collections.sort(list, mComparator);
		}

	}

	/**
	 * 
	 * 创建比较器
	 */
	private Comparator<GCGameIcon> mComparator = new Comparator<GCGameIcon>() {
		@Override
		public int compare(GCGameIcon object1, GCGameIcon object2) {
			// Orders icons by the getSellingWithoutTag strings using String.compareTo, which is
			// case-sensitive and compares UTF-16 char codes.
			return GCTools.getSellingWithoutTag(object1.getGameName()).compareTo(
					GCTools.getSellingWithoutTag(object2.getGameName()));
		}
	};

	/**
	 * Set in the constructor and used to build every TextView this widget creates.
	 */
	private Context mContext;

	/**
	 * 
	 * 实现订阅添加侦听合约
	 */
	@Override
	public boolean acepteView(GCGameIcon view) {
		// The icon takes this widget's child state and enters edit state before being added; the
		// method returns true whether or not it was actually added.
		view.setState(mChildState);
		view.setEditState();
		notifyAddGridView(view);
		return true;
	}

	/** 
	 * 
	 * 更新结果集
	 */
	public void notifyDataSetChanged() {

		// The adapters are created in setAdapterList, so that method must have run before this
		// one.
		adapterAE.notifyDataSetChanged();
		adapterFJ.notifyDataSetChanged();
		adapterKO.notifyDataSetChanged();
		adapterPT.notifyDataSetChanged();
		adapterUZ.notifyDataSetChanged();
		notifyItemCount();
	}

	/**
	 * 清空各分区的列表
	 */
	private void clearRes() {
		// The lists are cleared in place, so any adapter that still holds them also sees them
		// empty.
		mListAE.clear();
		mListFJ.clear();
		mListKO.clear();
		mListPT.clear();
		mListUZ.clear();
	}
	
	
}
