/*
 * Shows the user's friends as a selectable list and sends invitations to the chosen ones, capped
 * by a remaining invite count fetched from the server. doRequest clears earlier state and starts
 * two requests: one for the remaining count, and one that pages through friends ten at a time,
 * appending each page to m_listData and uinArray until iTotal is reached. After the last page a
 * hidden placeholder row is appended, and the tag array (one selection byte per row) and the
 * adapter are created. Row clicks, the batch button and setAllSelected edit tag and selectedNum,
 * and the invite button turns tag into a uin array and sends it.
 */
package com.tencent.gameCenter.module.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.network.GCNetworkUtils;
import com.tencent.gameCenter.network.IRequestCallBack;
import com.tencent.gameCenter.network.protocol.TIGamePlusGetGameLinksRes;
import com.tencent.gameCenter.network.protocol.TIgamePlusSendTipsRes;
import com.tencent.gameCenter.network.request.GCInvitateFriendsRequest;
import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.tools.GCImageTools;
import com.tencent.gameCenter.tools.GCTools;
import com.tencent.gameCenter.tools.GCURLService;
import com.tencent.gameCenter.widgets.GCActivity;
import com.tencent.gameCenter.widgets.GCHeadImageWidget;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 邀请好友
 */
public class GCInvitateFriends extends GCActivity {

    /**
     * Read from the intent extra "actIdValue" in getData and sent with every invitation request;
     * stays 0 when the intent has no extras.
     */
    private long mActIdValue;

    /**
     * Sent as the game id argument of every friends page request.
     */
    private int m_gameId;

    private Button m_batchButton;

    private Button m_invitateButton;

    private TextView m_invitateTextView;

    private ListView m_listView;

    private List<HashMap<String, Object>> m_listData;

    private TIGamePlusGetGameLinksRes tfriendsRes;

    private TIgamePlusSendTipsRes tipRes;

    private MyListAdapter myListAdapter;

    private HashMap<String, SoftReference<Bitmap>> cacheHashMap;

    /**
     * The uin array most recently built by the invite button from uinArray and tag.
     */
    private long[] inviteUinArray;

    /**
     * Uin of each friend row in arrival order, without the placeholder row, so index i matches row
     * i and tag[i].
     */
    private ArrayList<Long> uinArray;

    // 总邀请数量
    private int totalInvitateNum = 0;

    /**
     * One byte per list row, placeholder included, 1 when selected and 0 otherwise; created by
     * getFriendsData once the last friends page arrives and null before that, which setAllSelected
     * and getInvitateFriendsUinArray check for.
     */
    private byte tag[];

    // 已选中的数量
    private int selectedNum = 0;

    /**
     * Every assignment in this class sets FAILED_INVITATE, just before RequestFailed.
     */
    private FailedState m_failedStatge = FailedState.FAILED_INVITATE;

    /**
     * Positions whose first bind has been handled, so getView starts an icon load at most once per
     * position.
     */
    private ArrayList<Integer> downList;

    /**
     * Offset of the next friends page; grows by each page's iCurReturnNum.
     */
    private int startNum = 0;

    /**
     * Page size asked of the server on each friends request.
     */
    private int reqNum = 10;

    /**
     * Rows received so far in the current load, compared with iTotal to decide whether another
     * page is needed.
     */
    private int reqfinishedNum = 0;

    /**
     * Becomes true on the first touch scroll or fling; from then on getView stops loading icons
     * itself and loading waits for the scroll to go idle.
     */
    private boolean initDown;

    private RelativeLayout listSelector_layout;

    protected HashMap<Integer, ViewHolder> m_viewPositionMap = new HashMap<Integer, ViewHolder>();

    /**
     * Holders bound by getView; a holder travels with its recycled row, so the set grows only with
     * the number of inflated rows, and each holder carries the url and uin of the row it currently
     * shows.
     */
    private HashSet<ViewHolder> m_imageHashSet;

    /**
     * First visible adapter position from the latest onScroll, used by setAllSelected to map a
     * visible child index to its tag index.
     */
    private int firstItemPosition;

    /**
     * The order matters: findViewById needs the layout set first, and setListener returns early
     * unless initTitle and findViewById have already created both buttons.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gc_invitatefriends);
        initTitle();
        getData();
        findViewById();
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * resetData uses m_listView, so doRequest must run after onCreate has looked the views up.
     */
    @Override
    public void doRequest() {
        resetData();
        // The 2 matches the tips and friends requests started next; each handler calls
        // ResponseArrived on success.
        BeginRequest(2);
        DoRequestsForTips();
        RequestsForFreinds();
    }

    /**
     * Builds a white title text and the invite button that setListener later wires up.
     */
    private void initTitle() {
        TextView tvTitle = new TextView(this);
        tvTitle.setText("邀请好友");
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setShadowLayer(1, 2, 2, 0xff306694);
        tvTitle.setTextSize(20);
        setTitleView(tvTitle);
        m_invitateButton = new Button(this);
        m_invitateButton.setText(" 邀请 ");
        m_invitateButton.setBackgroundResource(R.drawable.gc_table_button_unpressed);
        m_invitateButton.setTextColor(Color.WHITE);
        setRightView(m_invitateButton);
    }

    /**
     * Asks for the remaining invite count; the reply is handled by HandleRequestsForTips.
     */
    private void DoRequestsForTips() {
        GCInvitateFriendsRequest.DoRequestsForTips(new IRequestCallBack() {

            @Override
            public void requestFinished(HashMap<String, Object> retMap) {
                HandleRequestsForTips(retMap);
            }
        });
    }

    /**
     * Requests reqNum friends from offset startNum for the current account; each reply goes to
     * HandleRequestsForFriends, which may call this again for the next page.
     */
    private void RequestsForFreinds() {
        GCInvitateFriendsRequest.DoRequestsForFriends(GCGlobalInfo.mAccountInfo.getUin(), startNum, reqNum, m_gameId, 0,
                new IRequestCallBack() {

                    @Override
                    public void requestFinished(HashMap<String, Object> retMap) {
                        HandleRequestsForFriends(retMap);
                    }
                });
    }

    /**
     * Sends the chosen uins with selectedNum as the count; the reply lands in
     * HandleInvitateAction.
     */
    private void InvitateAction(long[] userAarry) {
        BeginRequest(1);
        GCInvitateFriendsRequest.DoRequestsForInvitateFriends(mActIdValue, selectedNum, 1, userAarry,
                new IRequestCallBack() {

                    @Override
                    public void requestFinished(HashMap<String, Object> retMap) {
                        HandleInvitateAction(retMap);
                    }
                });
    }

    /**
     * Stores iTipsRemnant as the remaining invite count and shows it with zero selected; any
     * nonzero code marks failure instead.
     */
    private void HandleRequestsForTips(HashMap<String, Object> retMap) {
        tipRes = new TIgamePlusSendTipsRes();
        int ret = GCNetworkUtils.ProccessRetMap(retMap, tipRes);
        if (ret != 0) {
            m_failedStatge = FailedState.FAILED_INVITATE;
            RequestFailed(ret);
        } else {
            ResponseArrived();
            totalInvitateNum = tipRes.iTipsRemnant;
            setInvitateText(m_invitateTextView, totalInvitateNum, 0);
        }
    }

    /**
     * Code 10092645 is accepted along with 0. While received rows plus this page stay below
     * iTotal, the page is appended and the next one requested from the advanced offset. Example
     * with iTotal 25: page one gives 0+10<25, offset 10; page two gives 10+10<25, offset 20; page
     * three brings 5, and 20+5 is not below 25, so the list ends with 25 friends plus the
     * placeholder.
     */
    private void HandleRequestsForFriends(HashMap<String, Object> retMap) {
        tfriendsRes = new TIGamePlusGetGameLinksRes();
        int ret = GCNetworkUtils.ProccessRetMap(retMap, tfriendsRes);
        if (ret == 0 || ret == 10092645) {
            if (reqfinishedNum + tfriendsRes.iCurReturnNum < tfriendsRes.iTotal) {
                reqfinishedNum += tfriendsRes.iCurReturnNum;
                startNum += tfriendsRes.iCurReturnNum;
                for (int i = 0; i < tfriendsRes.iCurReturnNum; i++) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("headIconUrl", tfriendsRes.astUserArray[i].szLogourl);
                    map.put("friendName", tfriendsRes.astUserArray[i].szName);
                    map.put("friendUin", tfriendsRes.astUserArray[i].dwUin);
                    uinArray.add(tfriendsRes.astUserArray[i].dwUin);
                    m_listData.add(map);
                }
                // Closes this page's request with ResponseArrived(false) and opens one more before
                // asking for the next page.
                ResponseArrived(false);
                BeginRequest(1);
                RequestsForFreinds();
            } else {
                for (int i = 0; i < tfriendsRes.iCurReturnNum; i++) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("headIconUrl", tfriendsRes.astUserArray[i].szLogourl);
                    map.put("friendName", tfriendsRes.astUserArray[i].szName);
                    map.put("friendUin", tfriendsRes.astUserArray[i].dwUin);
                    uinArray.add(tfriendsRes.astUserArray[i].dwUin);
                    m_listData.add(map);
                }
                // The placeholder goes last and is not added to uinArray, so tag ends up one
                // longer than uinArray.
                addExtendsData();
                ResponseArrived();
                getFriendsData(m_listData);
            }
        } else {
            m_failedStatge = FailedState.FAILED_INVITATE;
            RequestFailed(ret);
        }
    }

    /**
     * Appends a blank row with friendUin -1; the adapter draws its last position invisible and
     * unclickable, and getInvitateFriendsUinArray never reads its tag.
     */
    private void addExtendsData() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("headIconUrl", "");
        map.put("friendName", "");
        map.put("friendUin", -1);
        m_listData.add(map);
    }

    /**
     * Zeros the counters and empties the shared lists so a repeated doRequest pages again from
     * offset 0 without duplicating rows.
     */
    private void resetData() {
        totalInvitateNum = 0;
        selectedNum = 0;
        startNum = 0;
        reqfinishedNum = 0;
        if (m_listData != null) {
            m_listData.clear();
        }
        if (uinArray != null) {
            uinArray.clear();
        }
        // The list lets go of the old adapter and its selection flags, whose rows were just
        // cleared. getFriendsData sets new ones once the last page has arrived.
        myListAdapter = null;
        tag = null;
        m_listView.setAdapter(null);
    }

    /**
     * On success the selection count is subtracted from the remaining total before
     * removeAllSelected zeros selectedNum; in the other order nothing would be subtracted.
     * Example: 5 left with 3 selected leaves 2. The batch button then returns to select-all mode.
     */
    private void HandleInvitateAction(HashMap<String, Object> retMap) {
        tipRes = new TIgamePlusSendTipsRes();
        int ret = GCNetworkUtils.ProccessRetMap(retMap, tipRes);
        if (ret != 0) {
            m_failedStatge = FailedState.FAILED_INVITATE;
            RequestFailed(ret);
        } else {
            ResponseArrived();
            GCTools.makeText(this, "邀请成功", Toast.LENGTH_SHORT).show();
            totalInvitateNum = totalInvitateNum - selectedNum;
            removeAllSelected();
            m_batchButton.setTag(0);
            m_batchButton.setText("批量选择");
        }
    }

    /**
     * Sizes tag to every row, placeholder included, and attaches a new adapter that reads
     * m_listData itself. Does nothing for a null or empty list.
     */
    private void getFriendsData(List<HashMap<String, Object>> list) {

        if ((list != null) && (list.size() != 0)) {
            tag = new byte[list.size()];
            myListAdapter = new MyListAdapter(this, m_listData);
            m_listView.setAdapter(myListAdapter);
        }
    }

    /**
     * Looks up the views and creates the lists and the holder set; a batch button tag of 0 marks
     * select-all mode.
     */
    private void findViewById() {
        m_batchButton = (Button) findViewById(R.id.gc_invitateFriends_batchButton);
        m_batchButton.setTag(0);
        m_batchButton.setText("批量选择");
        m_invitateTextView = (TextView) findViewById(R.id.gc_invitateFriends_invitateTextView);
        setInvitateText(m_invitateTextView, totalInvitateNum, selectedNum);
        m_imageHashSet = new HashSet<GCInvitateFriends.ViewHolder>();
        m_listView = (ListView) findViewById(R.id.gc_invitateFriends_list);
        m_listData = new ArrayList<HashMap<String, Object>>();
        uinArray = new ArrayList<Long>();
        downList = new ArrayList<Integer>();
    }

    /**
     * Leaves the text unchanged when the view is null or either count is negative.
     */
    private void setInvitateText(TextView textView, int totalInvitateNum, int selectedNum) {
        if (textView == null || totalInvitateNum < 0 || selectedNum < 0) {
            return;
        }
        textView.setText("今日您还可以邀请" + totalInvitateNum + "次" + "/" + "当前已经选择了" + selectedNum + "位好友");
    }

    private void getData() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mActIdValue = b.getLong("actIdValue");
        }
    }

    /**
     * Starts a head icon load for every holder in m_imageHashSet, using the url and uin of the row
     * each holder shows now; runs when scrolling stops. Returns at once for a null or empty set.
     */
    private void getImage(HashSet<ViewHolder> hashSet) {
        if (hashSet == null || hashSet.size() == 0) {
            return;
        }
        Iterator<ViewHolder> i = m_imageHashSet.iterator();
        while (i.hasNext()) {
            ViewHolder _viewHolder = i.next();
            _viewHolder.m_headIcon.LoadPersonWithURL(_viewHolder.logoUrl, GCURLService.UpdateStrategy.TIME_INTERVAL,
                    _viewHolder.uin);
        }
    }

    /**
     * Loads only for a position not yet in downList; getView calls this before adding the
     * position, so the first bind of each position passes.
     */
    private void getImage(final ViewHolder viewHolder, final int currentPostion) {
        if (!downList.contains(currentPostion)) {
            viewHolder.m_headIcon.LoadPersonWithURL(viewHolder.logoUrl, GCURLService.UpdateStrategy.TIME_INTERVAL,
                    viewHolder.uin);
        }
    }

    /**
     * 构建邀请数组。 标记位比用户列表多一个补充项，最后一个标记位不参与构建
     * 
     * @param userUinArray
     * @param _tag
     * @return
     */
    private long[] getInvitateFriendsUinArray(ArrayList<Long> userUinArray, byte[] _tag) {
        // Returns null if either input is null. Example: uinArray [11,22,33] and tag [1,0,1,1]
        // give {11,33}; the loop stops at tag.length-1, so the placeholder's tag is skipped and
        // the index stays within uinArray.
        long[] _userUinArray = null;
        if (userUinArray == null || _tag == null) {
            return _userUinArray;
        } else {
            ArrayList<Long> tempList = new ArrayList<Long>();
            for (int i = 0; i < _tag.length - 1; i++) {
                if (_tag[i] == 1) {
                    tempList.add(userUinArray.get(i));
                }
            }
            _userUinArray = new long[tempList.size()];
            for (int i = 0; i < tempList.size(); i++) {
                // A uin of -1 leaves 0 in that slot rather than shortening the array.
                if (tempList.get(i) == -1) {
                    continue;
                }
                _userUinArray[i] = tempList.get(i).longValue();
            }
            return _userUinArray;
        }
    }

    /**
     * Returns without attaching any listener if either button is missing.
     */
    private void setListener() {
        if (m_batchButton == null || m_invitateButton == null) {
            return;
        }

        m_batchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the mode: 0 selects up to the remaining count and switches to
                // cancel, 1 clears everything and switches back.
                if (Integer.parseInt(m_batchButton.getTag().toString()) == 0) {
                    setAllSelected();
                    showCancelBt();
                } else {
                    removeAllSelected();
                    showBatSelectBt();
                }
            }
        });
        m_invitateButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Swaps pressed and unpressed backgrounds; returning false lets the click listener
                // still receive the tap.
                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    m_invitateButton.setBackgroundResource(R.drawable.gc_table_button_pressed);
                } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    m_invitateButton.setBackgroundResource(R.drawable.gc_table_button_unpressed);
                }
                return false;
            }
        });
        m_invitateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null tag (friends not loaded yet) or an empty selection gives a toast instead
                // of a request.
                inviteUinArray = getInvitateFriendsUinArray(uinArray, tag);
                if (inviteUinArray == null || inviteUinArray.length == 0) {
                    GCTools.makeText(GCInvitateFriends.this, "对不起,您尚未选择任何要邀请的好友", Toast.LENGTH_SHORT).show();
                } else {
                    InvitateAction(inviteUinArray);
                }
            }
        });
        m_listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Kept for setAllSelected, which pairs visible child i with tag[firstItemPosition
                // + i].
                firstItemPosition = firstVisibleItem;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Idle loads icons for all bound holders; a touch scroll or fling sets initDown,
                // and nothing here sets it back.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    getImage(m_imageHashSet);
                }
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    initDown = true;
                }
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    initDown = true;
                }
            }
        });
        m_listView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {

            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    /**
     * 按剩余邀请次数全选好友
     */
    public void setAllSelected() {

        // Shows a toast instead of selecting when no invites remain or the friends list has not
        // loaded.
        if (totalInvitateNum == 0) {
            GCTools.makeText(this, "您已不能邀请更多好友", Toast.LENGTH_SHORT).show();

        }
        else if (tag == null) {
            GCTools.makeText(this, "暂时没有好友邀请", Toast.LENGTH_SHORT).show();
        }
        else {
            if (tag.length == m_listView.getCount()) {
                // When the remaining count covers every row, all tags are set, the placeholder's
                // included, and selectedNum counts only friends: 5 friends give a tag of length 6
                // and selectedNum 5.
                if (totalInvitateNum >= tag.length) {
                    for (int i = 0; i < m_listView.getChildCount(); i++) {
                        View view = m_listView.getChildAt(i);
                        final ImageView checkBoxImage = (ImageView) view
                                .findViewById(R.id.gc_invitatefriendsList_checkIcon);
                        checkBoxImage.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < tag.length; i++) {
                        tag[i] = 1;
                    }
                    selectedNum = tag.length - 1;
                } else {
                    // 剩余邀请次数不足时，只补选到剩余次数为止
                    int tempCount = 0;
                    for (int i = 0; i < tag.length; i++) {
                        if (tag[i] == 1) {
                            tempCount++;
                        }
                    }
                    // Marks unselected rows from the top until selections reach the remaining
                    // count. Example: remaining 3 and tag [0,1,0,0,0,0] give tempCount 1 and two
                    // more needed, so indexes 0 and 2 are set, three selected in all.
                    int count = 0;
                    int addCount = 0;
                    while (addCount < totalInvitateNum - tempCount) {
                        if (tag[count] != 1) {
                            tag[count] = 1;
                            addCount++;
                        }
                        count++;
                    }
                    for (int i = 0; i < m_listView.getChildCount(); i++) {
                        View view = m_listView.getChildAt(i);
                        final ImageView checkBoxImage = (ImageView) view
                                .findViewById(R.id.gc_invitatefriendsList_checkIcon);
                        // Visible child i shows position firstItemPosition + i, so its icon
                        // follows that tag; rows off screen take theirs when getView binds them.
                        if (tag[firstItemPosition + i] == 1) {
                            checkBoxImage.setVisibility(View.VISIBLE);
                        } else {
                            checkBoxImage.setVisibility(View.INVISIBLE);
                        }
                    }
                    selectedNum = totalInvitateNum;
                }
            } else {
                // When tag and the list count differ, the same full or partial selection is
                // applied.
                if (totalInvitateNum >= tag.length) {
                    for (int i = 0; i < m_listView.getChildCount(); i++) {
                        View view = m_listView.getChildAt(i);
                        final ImageView checkBoxImage = (ImageView) view
                                .findViewById(R.id.gc_invitatefriendsList_checkIcon);
                        checkBoxImage.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < tag.length; i++) {
                        tag[i] = 1;
                    }
                    selectedNum = tag.length - 1;
                } else {
                    // 剩余邀请次数不足时，只补选到剩余次数为止
                    int tempCount = 0;
                    for (int i = 0; i < tag.length; i++) {
                        if (tag[i] == 1) {
                            tempCount++;
                        }
                    }
                    int count = 0;
                    int addCount = 0;
                    while (addCount < totalInvitateNum - tempCount) {
                        if (tag[count] != 1) {
                            tag[count] = 1;
                            addCount++;
                        }
                        count++;
                    }
                    for (int i = 0; i < m_listView.getChildCount(); i++) {
                        View view = m_listView.getChildAt(i);
                        final ImageView checkBoxImage = (ImageView) view
                                .findViewById(R.id.gc_invitatefriendsList_checkIcon);
                        if (tag[firstItemPosition + i] == 1) {
                            checkBoxImage.setVisibility(View.VISIBLE);
                        } else {
                            checkBoxImage.setVisibility(View.INVISIBLE);
                        }
                    }
                    selectedNum = totalInvitateNum;
                }
            }
            // Refreshes the text for both paths above; the two toast paths leave it unchanged.
            setInvitateText(m_invitateTextView, totalInvitateNum, selectedNum);
        }
    }

    /**
     * Off-screen rows take the cleared state from tag when getView binds them again.
     */
    public void removeAllSelected() {
        if (m_listView != null) {
            View view;
            for (int i = 0; i < m_listView.getChildCount(); i++) {
                view = m_listView.getChildAt(i);
                final ImageView checkBoxImage = (ImageView) view.findViewById(R.id.gc_invitatefriendsList_checkIcon);
                checkBoxImage.setVisibility(View.INVISIBLE);
            }
        }
        if (tag != null) {
            for (int i = 0; i < tag.length; i++) {
                tag[i] = 0;
            }
        }
        selectedNum = 0;
        setInvitateText(m_invitateTextView, totalInvitateNum, selectedNum);
    }

    /**
     * 判断是否能添加更多选择列表
     * 
     * @param selectedNum
     * @param totalNum
     * @return
     */
    private boolean juageCanAdd(int selectedNum, int totalNum) {
        // Adding is allowed only while selectedNum is below totalNum; with 3 remaining and 3
        // selected it returns false.
        if ((selectedNum >= totalNum)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the batch button to select-all mode if it was in cancel mode.
     */
    private void showBatSelectBt() {
        if (Integer.parseInt(m_batchButton.getTag().toString()) == 1) {
            m_batchButton.setTag(0);
            m_batchButton.setText("批量选择");
        }
    }

    private void showCancelBt() {
        if (Integer.parseInt(m_batchButton.getTag().toString()) == 0) {
            // Stays in select-all mode when no invites remain, so the next press reaches the toast
            // in setAllSelected again.
            if (totalInvitateNum > 0) {
                m_batchButton.setTag(1);
                m_batchButton.setText("取消选择");
            }
        }
    }

    /*
     * 失败类型
     */
    private static enum FailedState {
        FAILED_GAME, FAILED_RANK, FAILED_FRIENDRANK, FAILED_NONE, FAILED_INVITATE
    }

    /**
     * Binds m_listData rows and reads and writes the activity's tag, selectedNum and
     * totalInvitateNum directly, so it must only be attached after getFriendsData has sized tag
     * for the same rows.
     */
    class MyListAdapter extends BaseAdapter {

        private Context context;

        private LayoutInflater mInflater;

        private List<HashMap<String, Object>> item;

        public MyListAdapter(Context _context, List<HashMap<String, Object>> _item) {
            context = _context;
            item = _item;
        }

        @Override
        public int getCount() {
            // Includes the placeholder row.
            return item.size();
        }

        @Override
        public Object getItem(int position) {
            return item.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final ViewHolder holderTemp;
            // A holder with the row's views is created and stored as the view tag only when no
            // recycled view is given.
            if (convertView == null) {
                mInflater = LayoutInflater.from(context);
                convertView = mInflater.inflate(R.layout.gc_invitatefriendslist_item, null);
                holder = new ViewHolder();
                holder.m_friendName = (TextView) convertView
                        .findViewById(R.id.gc_invitatefriendsList_friendsNameTextView);
                holder.m_checkBoxImage = (ImageView) convertView.findViewById(R.id.gc_invitatefriendsList_checkIcon);
                holder.m_headIcon = (GCHeadImageWidget) convertView.findViewById(R.id.gc_invitatefriendsList_headIcon);
                holder.m_baseLine = (ImageView) convertView.findViewById(R.id.gc_invitatefriendsList_baseLine);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 最后一个为补充item
            if (position == item.size() - 1) {
                // The placeholder is hidden and left unbound; clickability and visibility are set
                // back in the other branch because recycled views may have held the placeholder.
                convertView.setClickable(false);
                convertView.setVisibility(View.INVISIBLE);
            } else {
                convertView.setClickable(true);
                convertView.setVisibility(View.VISIBLE);
                // A recycled row may still show another row's state, so icon and name colour are
                // reset from tag here.
                if (tag[position] == 0) {
                    holder.m_checkBoxImage.setVisibility(View.INVISIBLE);
                    holder.m_friendName.setTextColor(Color.BLACK);
                } else if (tag[position] == 1) {
                    holder.m_checkBoxImage.setVisibility(View.VISIBLE);
                    holder.m_friendName.setTextColor(0xFF004C92);
                }

                // Shows the uin instead when the friend's name is empty.
                if (item.get(position).get("friendName").toString().equals("")) {
                    holder.m_friendName.setText(item.get(position).get("friendUin").toString());
                } else {
                    holder.m_friendName.setText(item.get(position).get("friendName").toString());
                }

                // headIcon设置
                holder.logoUrl = (String) item.get(position).get("headIconUrl");
                // Stored so a later idle-scroll load fetches the icon of the row this holder shows
                // now.
                holder.uin = (Long) item.get(position).get("friendUin");

                // Listeners are made anew on each bind so position and holderTemp refer to the row
                // now shown, not the one the recycled view first held.
                holderTemp = holder;
                // 为listItem添加选择按钮
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selecting is refused with a toast once selectedNum reaches the remaining
                        // count; deselecting always succeeds.
                        if (tag[position] == 0) {
                            if (juageCanAdd(selectedNum, totalInvitateNum)) {
                                tag[position] = 1;
                                selectedNum++;
                                holderTemp.m_checkBoxImage.setVisibility(View.VISIBLE);
                            } else {
                                GCTools.makeText(GCInvitateFriends.this, "您已不能邀请更多好友", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else {
                            tag[position] = 0;
                            selectedNum--;
                            holderTemp.m_checkBoxImage.setVisibility(View.INVISIBLE);
                        }

                        setInvitateText(m_invitateTextView, totalInvitateNum, selectedNum);
                    }
                });

                // 为checkIcon添加模拟按钮
                holder.m_checkBoxImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeats the row's toggle so a tap on the icon acts like a tap elsewhere
                        // on the row.
                        if (tag[position] == 0) {
                            if (juageCanAdd(selectedNum, totalInvitateNum)) {
                                tag[position] = 1;
                                selectedNum++;
                                holderTemp.m_checkBoxImage.setVisibility(View.VISIBLE);
                            } else {
                                GCTools.makeText(GCInvitateFriends.this, "您已不能邀请更多好友", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else {
                            tag[position] = 0;
                            selectedNum--;
                            holderTemp.m_checkBoxImage.setVisibility(View.INVISIBLE);
                        }
                        setInvitateText(m_invitateTextView, totalInvitateNum, selectedNum);
                    }
                });

                m_imageHashSet.add(holder);

                // Each position is handled once: loaded now if the user has not scrolled yet,
                // otherwise left for the idle-scroll load; either way it is added to downList.
                if (!downList.contains(position)) {
                    if (!initDown) {
                        getImage(holder, position);
                    }
                    downList.add(position);
                }

                // Shows a local bitmap for this uin and url if one is found, else the default
                // image.
                Bitmap bt = GCImageTools.getInstance().getLocalBitmapImage(GCInvitateFriends.this, holder.uin,
                        holder.logoUrl, (byte) 4);
                if (bt != null) {
                    holder.m_headIcon.ShowBitmap(bt);
                } else {
                    holder.m_headIcon.ShowDefault();
                }
            }
            return convertView;
        }

    }

    /**
     * Caches a row's views along with the logo url and uin of the row it currently shows, which
     * getImage uses to start loads.
     */
    static class ViewHolder {
        String logoUrl;

        GCHeadImageWidget m_headIcon;

        long uin;

        TextView m_friendName;

        ImageView m_baseLine;

        ImageView m_checkBoxImage;
    }

}
