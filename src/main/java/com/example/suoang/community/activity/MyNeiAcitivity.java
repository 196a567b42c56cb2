/*
 * Shows a paged feed of neighbour posts fetched from the server and lets the user filter, like,
 * comment on, delete or shield them. onCreate binds the views, reads the current user and then
 * asks for page 1. Every fetch goes through requestSpace, which posts the user, page, community,
 * court and category, and on success either restarts or extends mListfriendInfos before copying it
 * into showList. The radio group, the two buttons and the shield handler change the filter state
 * in messageClass and courtId and then ask for page 1 again, while pull-up paging advances page.
 * The mListener callbacks read posts by position from showList, and posion carries the chosen
 * position from a comment tap to mOnSendListener.
 */
package com.example.suoang.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.suoang.community.R;
import com.example.suoang.community.adapter.FriendAdapter;
import com.example.suoang.community.bean.FriendInfo;
import com.example.suoang.community.bean.User;
import com.example.suoang.community.bean.UserDataManager;
import com.example.suoang.community.until.Macro;
import com.example.suoang.community.until.ShowListener;
import com.example.suoang.community.until.T;
import com.example.suoang.community.until.Util;
import com.example.suoang.community.until.netUntil.MyAsyncHttpClient;
import com.example.suoang.community.until.netUntil.MyJsonResponse;
import com.example.suoang.community.view.InputMessageView;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 邻居们app
 */

public class MyNeiAcitivity extends Activity implements View.OnClickListener{
    /**
     * Shared by the click and long-click handlers; each handler puts its extras again before
     * starting, so the last values put win.
     */
    public Intent mIntent;
    /**
     * Reused as the parser for every feed response: requestSpace hands it each reply and then
     * reads the parsed posts back from it.
     */
    public FriendInfo friendInfo = new FriendInfo();
    public User mUser;
    /**
     * The same list object the adapter was built with; requestSpace clears it on page 1 answers
     * and appends to it otherwise.
     */
    private List<FriendInfo> mListfriendInfos = new ArrayList<>();
    private FriendAdapter mAdapter;
    /**
     * Category sent with each feed request, 0 to 4, taken from the radio group; the buttons and
     * the shield handler set it back to 0.
     */
    public int messageClass;
    /**
     * Court filter sent with each request; it starts empty, and cou_info_btn sets it to the user's
     * court id.
     */
    public String courtId;
    /**
     * Position in showList of the post being commented on, set by onCommentClick and read by
     * onSend.
     */
    public int posion;

    @BindView(R.id.public_head_back)
    ImageView imgback;

    @BindView(R.id.public_head_title)
    TextView tittle;

    @BindView(R.id.layout_progress)
    RelativeLayout layoutProgress;

    @BindView(R.id.mListView)
    ListView mListView;

    @BindView(R.id.inputview_show)
    InputMessageView mInputView;

    @BindView(R.id.friend_refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.public_head_in)
    TextView camera;

    @BindView(R.id.input_edit)
    EditText mEditText;

    @BindView(R.id.comm_info_btn)
    Button mCommBtn;

    @BindView(R.id.cou_info_btn)
    Button mCouBtn;

    @BindView(R.id.my_radiogroup)
    RadioGroup mRadio;

    @BindView(R.id.look_all)
    RadioButton lookAll;

    /**
     * Load-more advances this, so the first load-more asks for page 2. Every page 1 answer sets it
     * back to 1.
     */
    int page = 1;//分页加载
    /**
     * Copy of mListfriendInfos made after each successful fetch; every position from the adapter
     * callbacks is looked up here.
     */
    public List<FriendInfo> showList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynei);
        Util.hideKeyboard(this);
        // Binding has to come before initView and setFunction, which use the bound views.
        ButterKnife.bind(this);
        initView();
        setFunction();
        messageClass = 0;
        courtId = "";
        // initView has already set mUser and mAdapter, which requestSpace and its success handler
        // need.
        requestSpace(1,courtId, messageClass);
        refreshData();
        mInputView.setOnSendListener(mOnSendListener);
        mCommBtn.setOnClickListener(this);
        mCouBtn.setOnClickListener(this);
        clearData();
        // Each checked button sets messageClass to its category, 0 for look_all through 4 for
        // look_warning, and asks for page 1 with the current court filter; the page counter itself
        // goes back to 1 only when that answer arrives.
        mRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.look_all:
                        messageClass = 0;
                        requestSpace(1,courtId, messageClass);
                        break;
                    case R.id.look_help:
                        messageClass = 1;
                        requestSpace(1,courtId, messageClass);
                        break;
                    case R.id.look_share:
                        messageClass = 2;
                        requestSpace(1,courtId, messageClass);
                        break;
                    case R.id.look_game:
                        messageClass = 3;
                        requestSpace(1,courtId, messageClass);
                        break;
                    case R.id.look_warning:
                        messageClass = 4;
                        requestSpace(1,courtId, messageClass);
                        break;
                }
            }
        });
    }

    private void clearData() {

    }

    private void requestSpace(int page, String courtId, int messageClass) {
        // Keys and values pair up by index, so both arrays must keep the same order and length;
        // e.g. page 2 with category 1 posts page=2 and messageClass=1 beside the user and
        // community ids.
        String[] key1 = {"userId","page","communityId","courtId","messageClass"};
        Object[] value1 = {mUser.getId(),page,mUser.getCommunityId(),courtId,messageClass};
        String requestString = JSON.toJSONString(Util.buildPostMap(key1, value1));
        RequestParams requestParams = Util.buildPostParams(requestString);
        MyAsyncHttpClient.post(this, Macro.getFriends, requestParams, new MyJsonResponse() {
            @Override
            public void onMySuccess(JSONObject response) {
                super.onMySuccess(response);
                friendInfo.parseFriendListData(response);
                List<FriendInfo> friendInfos = friendInfo.getmListFriendInfo();
                // This is the parameter page, not the field.
                // A page 1 answer starts the list and the page counter again; later pages are
                // appended.
                if (page==1){
                    MyNeiAcitivity.this.page = 1;
                    mListfriendInfos.clear();
                }
                mListfriendInfos.addAll(friendInfos);
                // The whole accumulated list is passed again, not only the new page.
                mAdapter.notisData(mListfriendInfos);
                // showList mirrors the list shown by the adapter
                showList.clear();
                showList.addAll(mListfriendInfos);

                dismissObtaining();
            }

            @Override
            public void onMyFailure(JSONObject response) {
                T.showShort(MyNeiAcitivity.this,"网络可能有问题哦~");
                // A failed load-more is asked for again by the next one.
                if (page != 1) {
                    // For example, a load-more that raised the field to 3 and then failed puts it
                    // back to 2, so the next load-more asks for 3 again.
                    MyNeiAcitivity.this.page = page - 1;
                }
                dismissObtaining();
            }
        });
    }

    /**
     * Wires the header text view to open RecordActivity: a tap passes type 0 and a long press type
     * 1, both with at most 9 pictures, and this activity is finished before the new one starts.
     */
    private void setFunction() {
        camera.setVisibility(View.VISIBLE);
        mIntent = new Intent(MyNeiAcitivity.this,RecordActivity.class);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntent.putExtra("type",0);
                mIntent.putExtra("maxPic",9);
                mIntent.putExtra("activityName","新建邻居们");
                finish();
                startActivity(mIntent);
            }
        });

        camera.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mIntent.putExtra("type",1);
                mIntent.putExtra("maxPic",9);
                mIntent.putExtra("activityName","新建邻居们");
                finish();
                startActivity(mIntent);
                // Returning true consumes the long press so the plain click handler does not also
                // run.
                return true;
            }
        });
    }

    /**
     * Pull-down shows the progress layer and asks for page 1 again; pull-up increments page before
     * asking, e.g. from 2 to 3. Both indicators are told to finish after 2000 ms rather than when
     * the answer arrives.
     */
    private void refreshData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(2000);
                showObtaining();
                requestSpace(1,courtId, messageClass);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                page++;
                requestSpace(page,courtId, messageClass);
            }
        });
    }

    private void initView() {
        tittle.setText("邻居们");
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter gets the same list object that requestSpace fills, plus mListener for item
        // actions.
        mAdapter = new FriendAdapter(mListfriendInfos,this,mListener);
        mListView.setAdapter(mAdapter);
        // mUser must be set here, before the first requestSpace, which reads its id and community
        // id.
        mUser = UserDataManager.getInstance().getUser();
    }

    private void dismissObtaining() {
        layoutProgress.setVisibility(View.GONE);
    }

    private void showObtaining() {
        layoutProgress.setVisibility(View.VISIBLE);
    }

    //新建一个数据交互的监听接口
    private ShowListener mListener = new ShowListener(){
        @Override
        public void onGoodClik(final int pos) {
            // pos indexes showList, which holds the posts the adapter was last given.
            final FriendInfo friendInfo = showList.get(pos);
            int likeStatus = friendInfo.getLikeStatus();
            // A likeStatus of 1 means this user already liked the post, so no request is sent.
            if (likeStatus==1){
                T.showShort(MyNeiAcitivity.this,"您已经点过赞了哟");
            }else {
                String[] key1 = {"momentsId","userId"};
                Object[] value1 = {friendInfo.getMomentsId(),mUser.getId()};
                String requestString = JSON.toJSONString(Util.buildPostMap(key1, value1));
                RequestParams requestParams = Util.buildPostParams(requestString);
                MyAsyncHttpClient.post(MyNeiAcitivity.this, Macro.getGoods, requestParams, new MyJsonResponse() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // Marks the post liked and raises its count locally, e.g. 4 likes become
                        // 5, then redraws from showList instead of fetching again.
                        friendInfo.setLikeStatus(1);
                        int likeNum = friendInfo.getLikeNum();
                        showList.get(pos).setLikeNum(++likeNum);
                        mAdapter.notisData(showList);
                    }

                    @Override
                    public void onMyFailure(JSONObject response) {
                        T.showShort(MyNeiAcitivity.this,"网络可能有问题哦~");
                    }
                });
            }
        }

        @Override
        public void onCommentClick(int pos, String userId) {
            mInputView.setVisibility(View.VISIBLE);
            // Remembered for onSend, which reads the target post from showList at this position.
            posion = pos;
            Util.showKeyBoard(getBaseContext(), mInputView.getEditTextView());
            mInputView.setIds(0, "");
        }

        @Override
        public void onDeleteClick(int pos) {
            final FriendInfo friendInfo = showList.get(pos);
            String[] key1 = {"momentsId"};
            Object[] value1 = {friendInfo.getMomentsId()};
            String requestString = JSON.toJSONString(Util.buildPostMap(key1, value1));
            RequestParams requestParams = Util.buildPostParams(requestString);
            MyAsyncHttpClient.post(MyNeiAcitivity.this, Macro.deleteFriend, requestParams, new MyJsonResponse() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    // On success the activity finishes and starts a fresh copy of itself, which
                    // fetches page 1 with the starting filters.
                    finish();
                    startActivity(new Intent(MyNeiAcitivity.this,MyNeiAcitivity.class));
                }

                @Override
                public void onMyFailure(JSONObject response) {
                    T.showShort(MyNeiAcitivity.this,"网络可能有问题哦~");
                }
            });
        }

        @Override
        public void onShieldClick(int pos) {
            final FriendInfo friendInfo = showList.get(pos);
            String[] key1 = {"id","userId"};
            // Sends the post author's user id under the key id, together with the current user's
            // id.
            Object[] value1 = {friendInfo.getUserId(),mUser.getId()};
            String requestString = JSON.toJSONString(Util.buildPostMap(key1, value1));
            RequestParams requestParams = Util.buildPostParams(requestString);
            MyAsyncHttpClient.post(MyNeiAcitivity.this, Macro.shieldFriend, requestParams, new MyJsonResponse() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    showObtaining();
                    // Resets both filters before fetching page 1 again: category 0, as for
                    // look_all, and an empty court id; the radio group selection is not changed
                    // here.
                    messageClass =0;
                    courtId = "";
                    requestSpace(1,courtId, messageClass);
                }

                @Override
                public void onMyFailure(JSONObject response) {
                    T.showShort(MyNeiAcitivity.this,"网络可能有问题哦~");
                }
            });
        }
    };

    //发送评论监听接口
    private InputMessageView.OnSendListener mOnSendListener = new InputMessageView.OnSendListener() {
        @Override
        public void onSend(String msg, final int replyStatus) {
            // An empty message sends nothing and leaves the input view open.
            if(!msg.equals("")){

            FriendInfo friendInfo1 = showList.get(posion);
            // A replyStatus of 0 comments on the post itself and sends a null replyCommentId; any
            // other value replies using the post's commentId.
            if (replyStatus==0){//群评论
                String[] key1 = {"userId","momentsId","message","replyStatus","replyCommentId"};
                Object[] value1 = {mUser.getId(),friendInfo1.getMomentsId(),msg,replyStatus,null};
                String requestString = JSON.toJSONString(Util.buildPostMap(key1, value1));
                RequestParams requestParams = Util.buildPostParams(requestString);
                MyAsyncHttpClient.post(MyNeiAcitivity.this, Macro.friendComment, requestParams, new MyJsonResponse() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // Restarts the activity so the new comment shows up in a fresh page 1
                        // fetch.
                        finish();
                        startActivity(new Intent(MyNeiAcitivity.this,MyNeiAcitivity.class));
                    }

                    @Override
                    public void onMyFailure(JSONObject response) {
                        T.showShort(MyNeiAcitivity.this,"网络可能有问题哦~");
                    }
                });

            }else {//点commentId评论
                String[] key1 = {"userId","momentsId","message","replyStatus","replyCommentId"};
                Object[] value1 = {mUser.getId(),friendInfo1.getMomentsId(),msg,replyStatus,friendInfo1.getCommentId()};
                String requestString = JSON.toJSONString(Util.buildPostMap(key1, value1));
                RequestParams requestParams = Util.buildPostParams(requestString);
                MyAsyncHttpClient.post(MyNeiAcitivity.this, Macro.friendComment, requestParams, new MyJsonResponse() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // This branch does not reload the feed after success.
                        super.onSuccess(statusCode, headers, response);

                    }

                    @Override
                    public void onMyFailure(JSONObject response) {
                        T.showShort(MyNeiAcitivity.this,"网络可能有问题哦~");
                    }
                });
            }
                // Runs right after the request is posted, without waiting for its answer.
                Util.hideKeyBoard(getBaseContext(), mInputView.getEditTextView());
                mInputView.setVisibility(View.GONE);
            }
        }
    };


    @Override
    public void onClick(View v) {
        // Both buttons reset the category to 0 and check look_all, then ask for page 1:
        // comm_info_btn with an empty court id, cou_info_btn with the user's court id.
        switch (v.getId()){
            case R.id.comm_info_btn://点击小区空间
                messageClass = 0;
                courtId = "";
                // The fields are set before this line because checking look_all when it was not
                // already checked fires the radio listener, which sends its own page 1 request
                // using the current messageClass and courtId.
                lookAll.setChecked(true);
                requestSpace(1,"", 0);
                break;
            case R.id.cou_info_btn:
                messageClass = 0;
                courtId = mUser.getCourtId();
                lookAll.setChecked(true);
                requestSpace(1,courtId, messageClass);
                break;
        }
    }
}
