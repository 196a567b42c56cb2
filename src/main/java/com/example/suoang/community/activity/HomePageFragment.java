/*
 * Shows a home tab with an image banner and a paged list fetched from the server, and opens a web
 * page screen when a row is tapped. onCreateView finds the views, sets up the banner and refresh
 * layout, sends the request for page 1 and installs the load-more listener. Each answer lands in
 * the callback in getCommunityInfo, which replaces or extends mCommunity and then calls makeView.
 * makeView builds the adapter and row click handling on the first answer and only redraws the list
 * after that. mPage is the shared counter: load-more raises it before asking, and a failed request
 * lowers it back.
 */
package com.example.suoang.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.suoang.community.R;
import com.example.suoang.community.adapter.CommunityAdapter;
import com.example.suoang.community.adapter.NewsAdapter;
import com.example.suoang.community.bean.CommunityInfo;
import com.example.suoang.community.until.Macro;
import com.example.suoang.community.until.OnItemClickListener;
import com.example.suoang.community.until.T;
import com.example.suoang.community.until.Util;
import com.example.suoang.community.until.netUntil.MyAsyncHttpClient;
import com.example.suoang.community.until.netUntil.MyJsonResponse;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomePageFragment extends Fragment {
    private Banner banner;
    private ImageView imgback;
    private TextView tittle;
    private CommunityAdapter mCommunityAdapter;
    private RefreshLayout refreshLayout;
    private RecyclerView home_recy;
    private int sub = 0;
    private int nid = 1;
    /**
     * Page number sent with the next request; it starts at 1, so the first request asks for page
     * 1.
     */
    public int mPage = 1;
    public String mName;
    private NewsAdapter mRecycleViewAdapter;
    /**
     * Rows behind the list: the page 1 answer replaces this reference, and later pages are
     * appended to it.
     */
    public List mCommunity = new ArrayList();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment returns the view and the container adds
        // it.
        View view =inflater.inflate(R.layout.activity_homepage,container,false);
        banner = (Banner) view.findViewById(R.id.banner);
        imgback = (ImageView) view.findViewById(R.id.public_head_back);
        tittle = (TextView) view.findViewById(R.id.public_head_title);
        refreshLayout = (RefreshLayout)view.findViewById(R.id.home_refreshLayout);
        home_recy = (RecyclerView)view.findViewById(R.id.home_recycleview);
        // initView needs the banner, title and refresh layout found above, so these calls must
        // stay after the lookups.
        initView();
        getCommunityInfo();
        refreshData();

        return view;
    }

    private void seeNewsInfo() {
        //开启超链接
        mRecycleViewAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(String mUrl) {
                Intent intent = new Intent(HomePageFragment.this.getActivity(), NewsActivity.class);
                intent.putExtra("url",mUrl);
                startActivity(intent);
            }
        });
    }

    private void seeCommuntyInfo() {
        //开启超链接
        mCommunityAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(String mUrl) {
                Intent intent = new Intent(HomePageFragment.this.getActivity(), NewsActivity.class);
                intent.putExtra("url",mUrl);
                startActivity(intent);
            }
        });
    }

    /**
     * The adapter and the divider are created here on the list's first successful load, so
     * mCommunityAdapter and its click listener do not exist before it. Later answers only refresh
     * that adapter.
     */
    private void makeView() {
        // An adapter that is already set means the list is on screen, so new rows only need a
        // redraw.
        if (home_recy.getAdapter() != null) {
            mCommunityAdapter.notifyDataSetChanged();
            return;
        }
        LinearLayoutManager manager = new LinearLayoutManager(this.getActivity());
        home_recy.setLayoutManager(manager);
        mCommunityAdapter = new CommunityAdapter(mCommunity,this.getActivity());
        home_recy.setAdapter(mCommunityAdapter);
        // The divider is added only on this first pass; adding it on every answer would stack one
        // more decoration each time.
        home_recy.addItemDecoration(new DividerItemDecoration(this.getActivity(),DividerItemDecoration.VERTICAL));
        seeCommuntyInfo();
    }

    private void getCommunityInfo(){
        // The request body holds one pair, "page" with mPage, turned into JSON by fastjson before
        // it is wrapped as request params.
        String[] keys = {"page"};
        Object []values = {mPage};
        String json = JSON.toJSONString(Util.buildPostMap(keys,values));
        RequestParams params = Util.buildPostParams(json);
        MyAsyncHttpClient.post(this.getActivity(), Macro.getCommunityInfo, params, new MyJsonResponse() {
            @Override
            public void onMySuccess(JSONObject response) {
                super.onMySuccess(response);
                // A fragment that has left its activity has nothing to show the answer in.
                if (!isAdded()) {
                    return;
                }
                CommunityInfo mCommunityInfo = new CommunityInfo();
                mCommunityInfo.parseFriendListData(response);
                List mList = mCommunityInfo.getmListCommunity();
                // Example: the first answer (mPage 1) replaces mCommunity, and makeView then
                // builds the adapter over that list; after one load-more (mPage 2) the rows are
                // appended and makeView only notifies the adapter.
                if (mPage != 1) {
                    mCommunity.addAll(mList);
                } else {
                    mCommunity = mList;
                }
                makeView();
            }

            @Override
            public void onMyFailure(JSONObject response) {
                if (!isAdded()) {
                    return;
                }
                // On failure the list is left as it was and a toast is shown; the next load-more
                // asks for the failed page again.
                mPage--;
                T.showShort(HomePageFragment.this.getActivity(),"网络可能有问题哦~");
            }
        });
    }

    private void refreshData() {
        //刷新数据
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh is turned off in initView; if it were enabled, this would only close the
                // header after 2000 ms without fetching data.
                refreshlayout.finishRefresh(2000);
            }
        });
        //加载更多数据
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The footer closes after 2000 ms whether or not the request below has answered.
                refreshlayout.finishLoadMore(2000);
                // The page number goes up before the request is built, so the first load-more asks
                // for page 2.
                mPage++;
                getCommunityInfo();
            }
        });
    }


    //初始化
    private void initView() {
        // Three banner images, each addressed under the base URL from Macro.getApiUrl().
        String[] images = {
                Macro.getApiUrl() + "web/img/Switch/one2.png",
                Macro.getApiUrl() + "web/img/Switch/one1.png",
                Macro.getApiUrl() + "web/img/Switch/one3.png"};
        //轮播图
        banner.setBannerStyle(4);
        //小点所在位置
        banner.setIndicatorGravity(6);
        //轮播时间
        banner.setDelayTime(5000);
        //加载图片
        banner.setImages(images, new Banner.OnLoadImageListener() {
            @Override
            public void OnLoadImage(ImageView imageView, Object o) {
                // Each banner entry, here a URL string, is loaded into its view with Glide.
                Glide.with(HomePageFragment.this.getActivity()).load(o).into(imageView);
            }
        });
        tittle.setText("首页");
        imgback.setVisibility(View.GONE);
        //设置禁止刷新
        refreshLayout.setEnableRefresh(false);
        // Load-more is the only way later pages get requested.
        refreshLayout.setEnableLoadMore(true);
    }


}
