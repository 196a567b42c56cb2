/*
 * Shows the current user's personal page, rebuilding its state on each resume from the user held
 * by UserDataManager. onCreateView only looks up the views. onResume calls initView, which sets
 * the title, the badges and which rows respond to clicks, depending on whether a user is stored.
 * onClick then sends row taps to other screens through one shared Intent. The logout row clears
 * the stored user before returning to MainActivity.
 */
package com.example.suoang.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.suoang.community.R;
import com.example.suoang.community.bean.User;
import com.example.suoang.community.bean.UserDataManager;
import com.example.suoang.community.until.Macro;
import com.example.suoang.community.until.T;
import com.example.suoang.community.until.picUntil.GlideUtil;

public class AdminFragment extends Fragment implements View.OnClickListener {
    private TextView tittle;
    private ImageView imgBack;
    private TextView login;
    public User mUser;
    /**
     * Reused for every navigation. setClass replaces only the target, so extras put by earlier
     * taps (activityName, DothingWebUrl, accountId) remain on it when later rows start other
     * screens.
     */
    public Intent mIntent = new Intent();
    private TextView mVerifyStatus;
    public TextView mVolunteer;


    private ImageView headImg;

    public RelativeLayout auditUser;//审核用户
    public RelativeLayout adminSetting;//设置
    public RelativeLayout adminNew;//我的消息
    public RelativeLayout adminTel;//社区通讯录
    public RelativeLayout adminDown;//退出登录
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_admin,container,false);

        imgBack = view.findViewById(R.id.public_head_back);
        tittle = view.findViewById(R.id.public_head_title);
        mVerifyStatus = view.findViewById(R.id.is_verifyStatus);
        mVolunteer = view.findViewById(R.id.is_volunteer);
        login = view.findViewById(R.id.text_login);
        headImg = view.findViewById(R.id.iv_my_acount);

        auditUser = view.findViewById(R.id.admin_verify_layout);
        adminSetting = view.findViewById(R.id.admin_setting_lay);
        adminNew = view.findViewById(R.id.mynews_layout);
        adminTel = view.findViewById(R.id.tel_layout);
        adminDown = view.findViewById(R.id.admin_down_lay);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a login or logout done on another screen shows up when the user
        // comes back to this page.
        initView();

    }

    private void initView() {
        tittle.setText("我的");
        imgBack.setVisibility(View.GONE);
        mUser =UserDataManager.getInstance().getUser();
        adminTel.setOnClickListener(this);
        // The badges show only what the current user has earned.
        mVerifyStatus.setVisibility(View.GONE);
        mVolunteer.setVisibility(View.GONE);
        // With no user, only the login text and the directory row get listeners; the other rows
        // stay inert, also when a user logged out since the last resume.
        if (mUser == null){
            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
            auditUser.setOnClickListener(null);
            adminSetting.setOnClickListener(null);
            adminDown.setOnClickListener(null);
            adminNew.setOnClickListener(null);
            login.setText("登录/注册");
            login.setBackgroundResource(R.color.qingjiaguanli);
        }else {
            login.setOnClickListener(null);
            auditUser.setOnClickListener(this);
            adminSetting.setOnClickListener(this);
            adminDown.setOnClickListener(this);
            adminNew.setOnClickListener(this);
            login.setText(mUser.getNickName());
            login.setBackground(null);
            // The avatar URL is Macro.picUrl with the user's relative head image path appended.
            GlideUtil.showImage(getActivity(), Macro.picUrl + mUser.getHeadImg(),headImg);

            // The volunteer badge is tested only inside this branch, so a user with no audit
            // status shows neither badge, whatever getVolunteerService returns.
            if (mUser.getAuditStatus() != null){
                if (mUser.getAuditStatus() == 1){
                    mVerifyStatus.setVisibility(View.VISIBLE);
                }

                if (mUser.getVolunteerService() == 1){
                    mVolunteer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only rows that initView gave a listener reach here. Every case except tel_layout is
        // registered only when a user exists, so mUser is non-null in those cases.
        switch (v.getId()){
            case R.id.admin_verify_layout:

                Integer verifyStatus = mUser.getVerifyStatus();
                Integer auditStatus = mUser.getAuditStatus();

                // The authentication page opens only when the verification status is 0 and there
                // is no audit result yet. The user id goes both into the query and into the
                // accountId extra; for example, id 42 gives Macro.userAuthentication + "?id=42".
                // getVerifyStatus must not be null here, because comparing it with 0 unboxes it.
                if (verifyStatus == 0 && auditStatus == null){
                    mIntent.setClass(getActivity(),DoThingWebAcitivity.class);
                    mIntent.putExtra("activityName","用户认证");
                    mIntent.putExtra("DothingWebUrl", Macro.userAuthentication+"?id="+mUser.getId());
                    mIntent.putExtra("accountId",mUser.getId());
                    startActivity(mIntent);
                }else {
                    // Any other combination falls through to here: an audit status of 1 means
                    // passed, and anything else, including a non-zero verifyStatus with no audit
                    // result, is reported as under review.
                    if (auditStatus != null && auditStatus == 1){
                        T.showShort(getActivity(),"您已经通过审核了哦。");
                    }else {
                        T.showShort(getActivity(),"身份证在审核中，请您耐心等待哟。");
                    }
                }

                break;
            case R.id.admin_setting_lay:
                mIntent.setClass(getActivity(),UserSettingActivity.class);
                startActivity(mIntent);
                break;

            case R.id.mynews_layout://我的消息
                mIntent.setClass(getActivity(),ExamineActivity.class);
                startActivity(mIntent);
                break;
            case R.id.admin_down_lay: //安全退出
                // Clearing the stored user makes the next initView treat the page as logged out.
                // Finishing the host activity keeps it off the back stack behind the new
                // MainActivity.
                UserDataManager.getInstance().setUser(null);
                mIntent.setClass(getActivity(),MainActivity.class);
                startActivity(mIntent);
                getActivity().finish();
                break;

            // Reachable with or without a logged-in user, since initView always sets this row's
            // listener.
            case R.id.tel_layout:
                mIntent.setClass(getActivity(),DoThingWebAcitivity.class);
                mIntent.putExtra("activityName","社区通讯录");
                mIntent.putExtra("DothingWebUrl",
                        "https://mp.weixin.qq.com/s?__biz=MzI5NjAxNTAwMA==&mid=503908879&idx=1&sn=cedf35ee73524c07279934feab40243c&chksm=77b76ff840c0e6eebd86d930532eb7e32f15177b2ed819a3028eafa8ca15dd07ec6833d4a058&mpshare=1&scene=1&srcid=0531YYYRNjUDZJWiN4HwNHlz#rd");
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }
}
