/*
 * Shows one bulletin or SOS entry as a list row: name, message, time, head image and a four-cell
 * picture grid, plus a phone line for SOS entries only. The row's position comes from its tag.
 * Each setData parses that tag again and checks it against the objects list to decide whether the
 * picture grid is rebuilt. Text and head image are set on every fill, but pictures only when the
 * position is not yet in objects.
 */
package com.example.suoang.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.suoang.community.R;
import com.example.suoang.community.bean.BbsInfo;
import com.example.suoang.community.bean.SOSInfo;
import com.example.suoang.community.bean.User;
import com.example.suoang.community.bean.UserDataManager;
import com.example.suoang.community.until.Macro;
import com.example.suoang.community.until.picUntil.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * List row for a BbsInfo or SOSInfo entry; fill it with the matching setData only after setTag.
 */
public class MessageShowView extends FrameLayout {

    /**
     * 标题
     */
    public TextView title;
    /**
     * Holds full picture URLs. It is cleared before each rebuild so pictures from another entry do
     * not carry over.
     */
    private ArrayList<String> paths = new ArrayList<>();

    /**
     * 图片
     */
    public FourGridView images;

    /**
     * 头像
     */
    private ImageView mHeadImg;


    private Context mContext;

    /**
     * 用于判断是否需要更新视图
     */
    private boolean isFirst = true;

    /**
     * 名称
     */
    private TextView mName;
    /**
     * 时间
     */
    private TextView mTime;
    /**
     * 已填充过数据的position
     */
    private List objects = new ArrayList();

    /**
     * 内容
     */
    private TextView mTxt;


    /**
     * 当前的position
     */
    private int position;

    /**
     * 电话
     */
    private TextView mTel;

    public MessageShowView(Context context) {
        this(context, null);
    }

    public MessageShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.iteam_message_show, this, true);
        init();
    }

    /**
     *  查找到所有的view
     */
    private void init() {

        mHeadImg = (ImageView) findViewById(R.id.item_author);
        mName = (TextView) findViewById(R.id.item_name);
        mTime = (TextView) findViewById(R.id.item_time);
        mTxt = (TextView) findViewById(R.id.item_title);
        mTel = (TextView) findViewById(R.id.item_tel);
        images = (FourGridView) findViewById(R.id.item_four_img_grid);
    }

    /**
     * An Integer tag is also stored as position, and other tags leave position unchanged.
     */
    public void setTag(Object tag)
    {
        if(tag instanceof Integer)
        {
            position = (Integer)tag;
        }
        super.setTag(tag);
    }

    /**
     * 用于填充数据
     */
    public void setData(BbsInfo data) {

        // The tag must be set and its text must parse as an integer. A null tag throws
        // NullPointerException, and other text throws NumberFormatException.
        Object item_id = getTag();
        Integer itemPosition = Integer.parseInt(item_id.toString() );

        if (objects.contains(itemPosition)) {
            isFirst = false; // 更新ItemView
        } else {
            isFirst = true;
        }

        mName.setText(data.getNickName());
        mTxt.setText(data.getMessage());

        // createDate is in epoch milliseconds and is formatted as year-month-day in the device's
        // default time zone.
        long time = data.getCreateDate();
        Date date = new Date(time);
        String currentTime = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            currentTime = sdf.format(date);
        }catch (Exception e){
            e.printStackTrace();
        }

        mTime.setText(currentTime);
        String headImg = Macro.picUrl + data.getHeadImg();
        GlideUtil.showImage(mContext, headImg, mHeadImg);


        // Images are built only on the first fill of a position. split always returns at least one
        // element, so an empty image string sets no pictures rather than paths.
        if (isFirst) {
            paths.clear();
            String[] split = data.getImg().split(",");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    paths.add(Macro.picUrl +split[i]);
                }
            }
            images.setAdapter(data.getImg().equals("") ? null : paths);
        }
    }


    /**
     * 用于填充数据
     */
    public void setData(SOSInfo item) {

        Object item_id = getTag();
        Integer itemPosition = Integer.parseInt(item_id.toString() );

        if (objects.contains(itemPosition)) {
            isFirst = false; // 更新ItemView
        } else {
            isFirst = true;
        }

        mName.setText(item.getName());
        mTxt.setText(item.getMessage());
        // The start time is shown exactly as the string given, without formatting.
        mTime.setText(item.getStartTime());

        // Only this overload makes the phone line visible.
        mTel.setVisibility(VISIBLE);
        mTel.setText("电话："+item.getTel());



        // The head image here is the logged-in user's, not one from the SOS entry, so a logged-in
        // User must exist.
        UserDataManager userDataManager = UserDataManager.getInstance();
        User user = userDataManager.getUser();
        String headImg = Macro.picUrl + user.getHeadImg();
        GlideUtil.showImage(mContext, headImg, mHeadImg);


        if (isFirst) {
            paths.clear();
            // Same rule as the bulletin fill: "a,b" gives two URLs, each with the picture base URL
            // in front.
            String[] split = item.getImg().split(",");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    paths.add(Macro.picUrl +split[i]);
                }
            }
            images.setAdapter(item.getImg().equals("") ? null : paths);
        }
    }
}
