/*
 * Lists the volunteer teams of the user's community and lets the user join one. onCreate inflates
 * the layout, initView sets up the header and finds the RecyclerView, and initData posts the
 * community id to Macro.getVolunteerTeam. On success, the response is parsed into volunteerTeams
 * and setView builds the adapter. Tapping a row opens a confirmation dialog, and confirming calls
 * joinVolunteerTeam, which posts the user id, team id and community id to Macro.joinVolunteerTeam.
 * Both requests show the same network toast on failure.
 */
package com.example.suoang.community.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.suoang.community.R;
import com.example.suoang.community.adapter.BaseRecyclerAdapter;
import com.example.suoang.community.adapter.BaseViewHolder;
import com.example.suoang.community.bean.User;
import com.example.suoang.community.bean.UserDataManager;
import com.example.suoang.community.bean.VolunteerTeam;
import com.example.suoang.community.until.Macro;
import com.example.suoang.community.until.T;
import com.example.suoang.community.until.Util;
import com.example.suoang.community.until.netUntil.MyAsyncHttpClient;
import com.example.suoang.community.until.netUntil.MyJsonResponse;
import com.example.suoang.community.until.picUntil.GlideUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

public class VolunteerTeamActivity extends Activity {
    public  Intent mIntent;
    private RecyclerView dothing_recy;
    public BaseRecyclerAdapter<VolunteerTeam> mVolunteerAdapter;
    /**
     * Null until the first successful team request; setView passes it to the adapter as the row
     * data.
     */
    public List<VolunteerTeam> volunteerTeams;
    private User mUser;
    private ImageView imgback;
    private TextView tittle;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dothing);
        initView();

        // initView must run first, because the success callback of this request calls setView,
        // which uses dothing_recy.
        initData();

    }

    private void initView() {
        imgback = (ImageView)findViewById(R.id.public_head_back);
        tittle = (TextView)findViewById(R.id.public_head_title);
        dothing_recy = (RecyclerView)findViewById(R.id.dothinf_recy);

        tittle.setText("加入志愿者");

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initData(){
        mUser = UserDataManager.getInstance().getUser();
        // key1 and value1 are parallel arrays that Util.buildPostMap pairs by index. Here they
        // give one entry, communityId set to the user's community id. fastjson then serializes
        // that map, and Util.buildPostParams wraps the string as request parameters.
        String key1[] = {"communityId"};
        Object value1[] = {mUser.getCommunityId()};
        String requestString = JSON.toJSONString(Util.buildPostMap(key1, value1));
        RequestParams requestParams = Util.buildPostParams(requestString);
        MyAsyncHttpClient.post(this, Macro.getVolunteerTeam, requestParams, new MyJsonResponse() {
            @Override
            public void onMySuccess(JSONObject response) {
                super.onMySuccess(response);
                // A fresh VolunteerTeam serves only as a parser: parseFriendListData fills its
                // internal list from the response, and that list becomes the screen's data.
                final VolunteerTeam volunteerTeam = new VolunteerTeam();
                volunteerTeam.parseFriendListData(response);
                volunteerTeams = volunteerTeam.getmListVolunteer();
                // The list is built only after data arrives, so a failed request leaves the
                // RecyclerView without an adapter and shows only a toast.
                setView();
            }

            @Override
            public void onMyFailure(JSONObject response) {
                T.showShort(VolunteerTeamActivity.this,"网络可能有问题哦~");
            }
        });

    }


    /**
     * Creates a new adapter over volunteerTeams each time it is called, and adds a divider
     * decoration to the RecyclerView.
     */
    private void setView(){
                mVolunteerAdapter = new BaseRecyclerAdapter<VolunteerTeam>(VolunteerTeamActivity.this, R.layout.iteam_dothings, volunteerTeams) {
                    @Override
                    public void convert(BaseViewHolder holder, final VolunteerTeam volunteerTeam) {

                        // The image address is Macro.picUrl joined directly with the team's image
                        // path, with R.drawable.default_pic passed alongside as the placeholder
                        // resource.
                        GlideUtil.showAngleImage(VolunteerTeamActivity.this, Macro.picUrl + volunteerTeam.getImaging(), R.drawable.default_pic, (ImageView) holder.getView(R.id.dothinf_img));

                        holder.setText(R.id.dothinf_txt, volunteerTeam.getName());

                        // The click listener sits on the row container dothing_all, so a tap
                        // anywhere on the row opens the dialog.
                        holder.setOnClickListener(R.id.dothing_all, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // volunteerTeam is final so the dialog's listeners can capture
                                // this row's team. The message embeds the team name.
                                AlertDialog dialog = new AlertDialog.Builder(VolunteerTeamActivity.this).setIcon(null).setTitle("加入志愿者").setMessage("您希望加入" + volunteerTeam.getName() +"吗？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The team is identified to the server by its vGId value.
                                        joinVolunteerTeam(volunteerTeam.getvGId());

                                        dialog.dismiss();
                                    }
                                }).create();
                                dialog.show();
                            }
                        });
                    }
                };

                LinearLayoutManager manager = new LinearLayoutManager(this);
                dothing_recy.setLayoutManager(manager);
                dothing_recy.setAdapter(mVolunteerAdapter);
                // The adapter is attached right before this call, so the notification only asks
                // for a redraw of data it already holds.
                mVolunteerAdapter.notifyDataSetChanged();
                dothing_recy.addItemDecoration(new DividerItemDecoration(VolunteerTeamActivity.this,DividerItemDecoration.VERTICAL));
    }

    /**
     * vid goes out as vGId, and the user's own id goes out as vInfoId, together with the same
     * communityId as the list request.
     */
    private void joinVolunteerTeam(int vid){
        String key1[] = {"vInfoId","vGId","communityId"};
        Object value1[] = {mUser.getId(),vid,mUser.getCommunityId()};
        String requestString = JSON.toJSONString(Util.buildPostMap(key1, value1));
        RequestParams requestParams = Util.buildPostParams(requestString);
        MyAsyncHttpClient.post(this, Macro.joinVolunteerTeam, requestParams, new MyJsonResponse() {
            @Override
            public void onMySuccess(JSONObject response) {
                super.onMySuccess(response);
                // The success toast is the only feedback; the list and the user object are not
                // refreshed after joining.
                T.showShort(VolunteerTeamActivity.this,"您已经成功加入该组织");
            }

            @Override
            public void onMyFailure(JSONObject response) {
                // Load and join failures show the same message, so the toast alone does not tell
                // which request failed.
                T.showShort(VolunteerTeamActivity.this,"网络可能有问题哦~");
            }
        });

    }

}
