/*
 * Lets the signed-in user register as a community volunteer by choosing a volunteer kind, an
 * education level and up to four service checkboxes, then posting them to the server. onCreate
 * binds the views. initData then reads the current user and asynchronously fetches the volunteer
 * kinds, and initView fills the education spinner and gathers the 36 checkboxes into checkBoxList.
 * When the kinds arrive, the vol spinner gets its adapter and a message to handler runs submit,
 * which attaches the register click listener. Each click then runs getData to read the spinners
 * and checkboxes into fields, and posts the registration.
 */
package com.example.suoang.community.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.suoang.community.R;
import com.example.suoang.community.bean.CheckBoxInfo;
import com.example.suoang.community.bean.SpinnerItem;
import com.example.suoang.community.bean.User;
import com.example.suoang.community.bean.UserDataManager;
import com.example.suoang.community.until.Macro;
import com.example.suoang.community.until.T;
import com.example.suoang.community.until.Util;
import com.example.suoang.community.until.netUntil.MyAsyncHttpClient;
import com.example.suoang.community.until.netUntil.MyJsonResponse;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 志愿者报名
 */

public class VolunteerActivity extends Activity {

    /**
     * Spinner of volunteer kinds; its adapter is set only after the kinds request in initData
     * succeeds.
     */
    @BindView(R.id.spinner_volk)
    Spinner vol;
    /**
     * Education spinner, filled with local items in initView.
     */
    @BindView(R.id.spinner_edu)
    Spinner edu;
    @BindView(R.id.vo_register)
    Button regist;

    @BindView(R.id.public_head_back)
    ImageView imgback;
    @BindView(R.id.public_head_title)
    TextView tittle;

    /**
     * cb1 to cb36 are the service checkboxes. initView adds them to checkBoxList in numeric order,
     * and that order decides which four are kept when more than four are checked.
     */
    @BindView(R.id.cb1)
    CheckBox cb1;
    @BindView(R.id.cb2)
    CheckBox cb2;
    @BindView(R.id.cb3)
    CheckBox cb3;
    @BindView(R.id.cb4)
    CheckBox cb4;
    @BindView(R.id.cb5)
    CheckBox cb5;
    @BindView(R.id.cb6)
    CheckBox cb6;
    @BindView(R.id.cb7)
    CheckBox cb7;
    @BindView(R.id.cb8)
    CheckBox cb8;
    @BindView(R.id.cb9)
    CheckBox cb9;
    @BindView(R.id.cb10)
    CheckBox cb10;
    @BindView(R.id.cb11)
    CheckBox cb11;
    @BindView(R.id.cb12)
    CheckBox cb12;
    @BindView(R.id.cb13)
    CheckBox cb13;
    @BindView(R.id.cb14)
    CheckBox cb14;
    @BindView(R.id.cb15)
    CheckBox cb15;
    @BindView(R.id.cb16)
    CheckBox cb16;
    @BindView(R.id.cb17)
    CheckBox cb17;
    @BindView(R.id.cb18)
    CheckBox cb18;
    @BindView(R.id.cb19)
    CheckBox cb19;
    @BindView(R.id.cb20)
    CheckBox cb20;
    @BindView(R.id.cb21)
    CheckBox cb21;
    @BindView(R.id.cb22)
    CheckBox cb22;
    @BindView(R.id.cb23)
    CheckBox cb23;
    @BindView(R.id.cb24)
    CheckBox cb24;
    @BindView(R.id.cb25)
    CheckBox cb25;
    @BindView(R.id.cb26)
    CheckBox cb26;
    @BindView(R.id.cb27)
    CheckBox cb27;
    @BindView(R.id.cb28)
    CheckBox cb28;
    @BindView(R.id.cb29)
    CheckBox cb29;
    @BindView(R.id.cb30)
    CheckBox cb30;
    @BindView(R.id.cb31)
    CheckBox cb31;
    @BindView(R.id.cb32)
    CheckBox cb32;
    @BindView(R.id.cb33)
    CheckBox cb33;
    @BindView(R.id.cb34)
    CheckBox cb34;
    @BindView(R.id.cb35)
    CheckBox cb35;
    @BindView(R.id.cb36)
    CheckBox cb36;


    /**
     * Raw list of volunteer kinds parsed from the server response, used as the data of the vol
     * spinner adapter.
     */
    public List mVollist;
    /**
     * volu and edud hold the getMzId of the selected volunteer kind and education item; getData
     * refreshes them on each register click, before they are posted.
     */
    public int volu;
    public int edud;
    public User mUser;



    /**
     * Comma-joined service texts, rebuilt on each click; it is reset to empty first so texts from
     * earlier clicks do not pile up.
     */
    public String service="";

    /**
     * checkBoxInfos gets one entry per checked box, at most four, and is cleared at the start of
     * each click; initView replaces both lists with fresh ones.
     */
    public List<CheckBoxInfo> checkBoxInfos=new ArrayList<>();
    public List<CheckBox> checkBoxList=new ArrayList<>();

    /**
     * The no-argument Handler attaches to the looper of the thread creating the activity, the main
     * thread, so submit runs there. Any message, whatever its what value, attaches the register
     * listener.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            submit();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer);
        ButterKnife.bind(this);
        // initData runs first so mUser is set before the kinds request is made and before any
        // click can read it.
        initData();
        initView();
    }

    /**
     * Sends nothing by itself: it only installs the click listener, so registration becomes
     * possible once the kinds have loaded and handler has been messaged.
     */
    private void submit() {
        regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the selections of the previous click so a second click does not send them
                // twice.
                checkBoxInfos.clear();
                getData();
                service="";
                // Each checked text gets a leading comma: for checked texts A and B, service
                // becomes ",A,B" and the substring below gives "A,B", while no checked box leaves
                // it empty.
                for (int i=0;i<checkBoxInfos.size();i++){
                    service += ","+checkBoxInfos.get(i).getLike();
                }
                // drop the leading comma
                String substring = service.length() > 0 ? service.substring(1, service.length()) : "";
                // key and value are parallel arrays paired by index in Util.buildPostMap; the map
                // is turned into JSON with fastjson and wrapped into request params. type is
                // always 0 here.
                String[] key = {"type", "userId", "communityId", "volk", "edu","typeOfService"};
                Object[] value = {0, mUser.getId(), mUser.getCommunityId(), volu, edud,substring};
                String requestString = JSON.toJSONString(Util.buildPostMap(key, value));
                RequestParams params = Util.buildPostParams(requestString);
                MyAsyncHttpClient.post(VolunteerActivity.this, Macro.makeVolunteer, params, new MyJsonResponse() {
                    @Override
                    public void onMySuccess(JSONObject response) {
                        super.onMySuccess(response);
                        T.showShort(VolunteerActivity.this, "恭喜您成为社区志愿者一员");
                        // Marks the in-memory user as a volunteer and closes the screen; both
                        // happen only on success, so on failure the form stays open for another
                        // try.
                        mUser.setVolunteerService(1);
                        finish();
                    }

                    @Override
                    public void onMyFailure(JSONObject response) {
                        T.showShort(VolunteerActivity.this, "网络可能有问题哦~");
                    }
                });
            }
        });
    }



    /**
     * Reads the current selections. Both spinners must have a selected item, since each
     * getSelectedItem result is cast and dereferenced directly.
     */
    private void getData() {

        SpinnerItem volSelectedItem = (SpinnerItem)vol.getSelectedItem();
        volu=volSelectedItem.getMzId();
        SpinnerItem eduselectedItem = (SpinnerItem)edu.getSelectedItem();
        edud=eduselectedItem.getMzId();
        // at most 4 checked services are taken
        for (int i=0;i<checkBoxList.size();i++){
            CheckBox checkBox=checkBoxList.get(i);
            // Unchecked boxes are skipped; the visible text of a checked box is what gets sent,
            // not an id.
            if (checkBox.isChecked()){
                CheckBoxInfo checkBoxInfo=new CheckBoxInfo();
                checkBoxInfo.setLike(checkBox.getText().toString());
                checkBoxInfos.add(checkBoxInfo);
                // Scanning stops once four are collected, so later boxes are ignored even if
                // checked: with cb2, cb5, cb9, cb12 and cb20 checked, cb20 is dropped.
                if (checkBoxInfos.size()==4){
                    break;
                }
            }
        }
    }

    /**
     * Sets up the header, the education spinner and the checkbox list; the vol spinner is left to
     * the initData callback.
     */
    private void initView() {
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tittle.setText("志愿者注册");
        // Eleven education levels, given ids 0 to 10 as the first constructor argument in display
        // order.
        List<SpinnerItem> eduspinnerItems = new ArrayList<>();
        SpinnerItem sp1 = new SpinnerItem(0, "小学");
        SpinnerItem sp2 = new SpinnerItem(1, "初中");
        SpinnerItem sp3 = new SpinnerItem(2, "高中");
        SpinnerItem sp4 = new SpinnerItem(3, "技工学校");
        SpinnerItem sp5 = new SpinnerItem(4, "职业高中");
        SpinnerItem sp6 = new SpinnerItem(5, "中等专科");
        SpinnerItem sp7 = new SpinnerItem(6, "大学专科");
        SpinnerItem sp8 = new SpinnerItem(7, "大学本科");
        SpinnerItem sp9 = new SpinnerItem(8, "硕士研究生");
        SpinnerItem sp10 = new SpinnerItem(9, "博士");
        SpinnerItem sp11 = new SpinnerItem(10, "其他");
        eduspinnerItems.add(sp1);
        eduspinnerItems.add(sp2);
        eduspinnerItems.add(sp3);
        eduspinnerItems.add(sp4);
        eduspinnerItems.add(sp5);
        eduspinnerItems.add(sp6);
        eduspinnerItems.add(sp7);
        eduspinnerItems.add(sp8);
        eduspinnerItems.add(sp9);
        eduspinnerItems.add(sp10);
        eduspinnerItems.add(sp11);
        // ArrayAdapter with simple_spinner_item shows each SpinnerItem through its toString.
        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, eduspinnerItems);
        edu.setAdapter(adapter);

        // Replaces the lists made by the field initialisers; nothing has been added to them yet,
        // so no selection is lost.
        checkBoxInfos=new ArrayList<>();
        checkBoxList=new ArrayList<>();
        checkBoxList.add(cb1);checkBoxList.add(cb2);checkBoxList.add(cb3);checkBoxList.add(cb4);checkBoxList.add(cb5);
        checkBoxList.add(cb6);checkBoxList.add(cb7);checkBoxList.add(cb8);checkBoxList.add(cb9);checkBoxList.add(cb10);
        checkBoxList.add(cb11);checkBoxList.add(cb12);checkBoxList.add(cb13);checkBoxList.add(cb14);checkBoxList.add(cb15);
        checkBoxList.add(cb16);checkBoxList.add(cb17);checkBoxList.add(cb18);checkBoxList.add(cb19);checkBoxList.add(cb20);
        checkBoxList.add(cb21);checkBoxList.add(cb22);checkBoxList.add(cb23);checkBoxList.add(cb24);checkBoxList.add(cb25);
        checkBoxList.add(cb26);checkBoxList.add(cb27);checkBoxList.add(cb28);checkBoxList.add(cb29);checkBoxList.add(cb30);
        checkBoxList.add(cb31);checkBoxList.add(cb32);checkBoxList.add(cb33);checkBoxList.add(cb34);checkBoxList.add(cb35);
        checkBoxList.add(cb36);
    }


    /**
     * Reads the current user and requests the list of volunteer kinds, with fixed project name and
     * token values in the request body.
     */
    private void initData() {
        mUser = UserDataManager.getInstance().getUser();
        String[] key = {"projectName", "projectToken"};
        Object[] value = {"SCUser", ""};
        String requestString = JSON.toJSONString(Util.buildPostMap(key, value));
        RequestParams params = Util.buildPostParams(requestString);
        MyAsyncHttpClient.post(this, Macro.getvol, params, new MyJsonResponse() {
            @Override
            public void onMySuccess(JSONObject response) {
                super.onMySuccess(response);
                SpinnerItem item = new SpinnerItem();
                // SpinnerItem parses the whole response and exposes the resulting list through
                // getmVolList.
                item.parsevolData(response);
                mVollist = item.getmVolList();
                ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<>(VolunteerActivity.this, android.R.layout.simple_spinner_item, mVollist);
                vol.setAdapter(adapter);
                // the register button is wired only once the volunteer kinds are loaded
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onMyFailure(JSONObject response) {
                // On failure the vol spinner stays empty and handler is never messaged, so the
                // register button has no listener and clicks on it do nothing.
                T.showShort(VolunteerActivity.this, "网络可能有问题哦~");
            }
        });
    }


}
