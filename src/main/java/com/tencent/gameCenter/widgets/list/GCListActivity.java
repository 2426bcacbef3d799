package com.tencent.gameCenter.widgets.list;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.widgets.GCActivity;

import java.util.HashMap;
import java.util.Vector;

/**
 * 多页列表界面：mViewFlipper中第i个子视图为第i页的GCListView，
 * addResource、clearResources、reload作用于当前页mCurrentViewId
 */
public class GCListActivity extends GCActivity {
	protected int mPageCount = 1;
	protected int mCurrentViewId = 0;
	protected ViewFlipper mViewFlipper;
	protected HashMap<Integer, GCListView> mListViewMap = new HashMap<Integer, GCListView>();
	protected HashMap<Integer, Vector<GCResource>> mResourceMap = new HashMap<Integer, Vector<GCResource>>();

	private HashMap<Integer, GCListAdapter> mAdapterMap = new HashMap<Integer, GCListAdapter>();
	private RelativeLayout mLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLayout = new RelativeLayout(this);
		mViewFlipper = new ViewFlipper(this);
		for (int i = 0; i < mPageCount; i++) {
			final int page = i;
			final GCListView listView = new GCListView(this);
			mResourceMap.put(page, new Vector<GCResource>());
			mAdapterMap.put(page, new GCListAdapter(page));
			listView.setAdapter(mAdapterMap.get(page));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					int index = position - listView.getHeaderViewsCount();
					Vector<GCResource> resources = mResourceMap.get(page);
					if (index >= 0 && index < resources.size()) {
						onCellClick(resources.get(index), index);
					}
				}
			});
			mListViewMap.put(page, listView);
			mViewFlipper.addView(listView);
		}
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, R.id.gc_activitydetail_activityNaviBar_layout);
		mLayout.addView(mViewFlipper, lp);
		setContentView(mLayout);
	}

	/**
	 * 在列表上方加一个分区栏，view需先设置id为gc_activitydetail_activityNaviBar_layout
	 */
	public void addSectionBar(View view) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mLayout.addView(view, lp);
	}

	/**
	 * 所有页都用同一种行视图
	 */
	public void setTemplateCell(Class<? extends GCListCellView> cellClass) {
		Vector<Class<? extends GCListCellView>> templates = new Vector<Class<? extends GCListCellView>>();
		templates.add(cellClass);
		for (int i = 0; i < mPageCount; i++) {
			setTemplateCell(i, templates);
		}
	}

	/**
	 * 当前页的行视图种类，顺序与数据的顺序一致
	 */
	public void setTemplateCell(Vector<Class<? extends GCListCellView>> templates) {
		setTemplateCell(mCurrentViewId, templates);
	}

	private void setTemplateCell(int page, Vector<Class<? extends GCListCellView>> templates) {
		GCListAdapter adapter = mAdapterMap.get(page);
		if (!templates.equals(adapter.mTemplates)) {
			adapter.mTemplates = new Vector<Class<? extends GCListCellView>>(templates);
			// 行视图种类数只在setAdapter时读取
			mListViewMap.get(page).setAdapter(adapter);
		}
	}

	public void addResource(GCResource res) {
		Vector<GCResource> resources = mResourceMap.get(mCurrentViewId);
		res.mType = resources.isEmpty() ? 0 : 1;
		resources.add(res);
	}

	public void clearResources() {
		mResourceMap.get(mCurrentViewId).clear();
	}

	public void reload() {
		reload(true);
	}

	/**
	 * 刷新当前页，full为true时回到顶部
	 */
	public void reload(boolean full) {
		mAdapterMap.get(mCurrentViewId).notifyDataSetChanged();
		if (full) {
			mListViewMap.get(mCurrentViewId).setSelection(0);
		}
	}

	public void cancelDownloadImages(int page) {
		GCListView listView = mListViewMap.get(page);
		for (int i = 0; i < listView.getChildCount(); i++) {
			if (listView.getChildAt(i) instanceof GCListCellView) {
				((GCListCellView) listView.getChildAt(i)).cancelDownloadImage();
			}
		}
	}

	protected void onCellClick(GCResource res, int position) {
	}

	private class GCListAdapter extends BaseAdapter {
		private final int mPage;
		Vector<Class<? extends GCListCellView>> mTemplates = new Vector<Class<? extends GCListCellView>>();

		GCListAdapter(int page) {
			mPage = page;
		}

		@Override
		public int getCount() {
			return mResourceMap.get(mPage).size();
		}

		@Override
		public Object getItem(int position) {
			return mResourceMap.get(mPage).get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return Math.max(1, mTemplates.size());
		}

		@Override
		public int getItemViewType(int position) {
			int type = mTemplates.indexOf(mResourceMap.get(mPage).get(position).getCellClass());
			return type >= 0 ? type : IGNORE_ITEM_VIEW_TYPE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GCResource res = mResourceMap.get(mPage).get(position);
			GCListCellView cell;
			if (convertView != null && convertView.getClass() == res.getCellClass()) {
				cell = (GCListCellView) convertView;
			} else {
				try {
					cell = res.getCellClass().getConstructor(android.content.Context.class)
							.newInstance(GCListActivity.this);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
			cell.setResource(res);
			cell.downloadImage();
			return cell;
		}
	}
}
