/*
 * Builds one post row in a list: it inflates the row layout, finds its child views once, and then
 * setData fills them from a FriendInfo each time the row is bound. The row position comes from an
 * Integer tag, and every callback reports it, so a list binding a row sets the tag as well as the
 * data. Taps on the delete, comment, like and shield areas go through one listener to the
 * ShowListener. Long presses on replies go to a DeleteCommentCallBack, and both read the logged-in
 * user from UserDataManager where they need it.
 */
package com.example.suoang.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.suoang.community.R;
import com.example.suoang.community.adapter.ReplyAdapter;
import com.example.suoang.community.bean.CommentsInfo;
import com.example.suoang.community.bean.FriendInfo;
import com.example.suoang.community.bean.User;
import com.example.suoang.community.bean.UserDataManager;
import com.example.suoang.community.until.Macro;
import com.example.suoang.community.until.ShowListener;
import com.example.suoang.community.until.T;
import com.example.suoang.community.until.Util;
import com.example.suoang.community.until.picUntil.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  动态条目的view，负责数据填充和回调处理。
 *  长按标题可“复制”文本
 */
public class FriendShowView extends FrameLayout {
    public TextView time;
    /**
     * Reused buffer of full picture URLs for the post being shown, cleared and refilled on every
     * setData. NineGridView.setAdapter copies it, so refilling it later does not change a grid
     * that was already set.
     */
    private ArrayList<String> paths = new ArrayList<>();
    public NineGridView images;

    private RigidListView replys;

    public TextView title;
    /**
     * 点赞
     */
    private ImageView good;

    /**
     * 留言
     */
    private ImageView comment;


    private Context mContext;

    /**
     * 头像
     */
    public ImageView author;
    /**
     * 名称
     */
    public TextView authorname;
    public LinearLayout mCardView;

    private RelativeLayout item_praise_detail;

    /**
     * 回复数量
     */
    private TextView countcomment;
    /**
     * 点赞布局
     */
    private RelativeLayout layoutgood;

    /**
     * 回复布局
     */
    private LinearLayout layoutcomment;

    /**
     * 删除
     */
    private LinearLayout layoutdelete;

    /**
     * 屏蔽
     */
    private LinearLayout layoutshield;

    /**
     * 评论
     */
    private TextView item_reply_text_btn;

    /**
     *  点赞的用户名称,或总数
     */
    private TextView goodusername;
    /**
     * 点赞总数
     */
    private TextView countgood;


    /**
     * 当前的position
     */
    private int position;

    /**
     * Receiver of the row's click events. Every handler checks it for null, so a row without a
     * listener ignores those taps.
     */
    private ShowListener mOnShowItemClick;

    public FriendShowView(Context context) {
        this(context, null);
    }

    public FriendShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors end here. Inflating with attachToRoot true makes the layout this
     * view's child, and init needs that before it can find the child views.
     */
    public FriendShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_friend_show, this, true);
        init();
    }

    /**
     *  查找到所有的view
     */
    private void init() {
        time = (TextView) findViewById(R.id.item_time);
        good = (ImageView) findViewById(R.id.item_good);
        comment = (ImageView) findViewById(R.id.item_comment);
        item_praise_detail = (RelativeLayout)findViewById(R.id.item_praise_detail);
        countgood = (TextView) findViewById(R.id.item_praise_count);
        goodusername = (TextView) findViewById(R.id.item_good_username);
        layoutshield = (LinearLayout) findViewById(R.id.item_layout_shield);
        countcomment = (TextView) findViewById(R.id.item_comment_count);
        layoutgood = (RelativeLayout)findViewById(R.id.item_layout_praise);
        layoutcomment = (LinearLayout)findViewById(R.id.item_layout_comment);
        layoutdelete =  (LinearLayout)findViewById(R.id.item_layoutdelete);
        replys = (RigidListView) findViewById(R.id.item_reply_list);
        replys.setDivider(0);
        layoutgood.setOnClickListener(mOnClickListener);
        layoutcomment.setOnClickListener(mOnClickListener);
        layoutdelete.setOnClickListener(mOnClickListener);
        layoutshield.setOnClickListener(mOnClickListener);
        mCardView = (LinearLayout) findViewById(R.id.cardview_praise_reply);

        authorname = (TextView) findViewById(R.id.item_name);
        author = (ImageView) findViewById(R.id.item_author);
        time = (TextView) findViewById(R.id.item_time);
        title = (TextView) findViewById(R.id.item_title);
        // A long press copies the trimmed post text and returns true, so the press is consumed and
        // no click follows it.
        title.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Util.copyText(mContext, title.getText().toString().trim());
                T.showShort(mContext,"复制文本成功");
                return true;
            }
        });
        images = (NineGridView) findViewById(R.id.item_nine_img_grid);


    }


    /**
     * 回复信息的监听
     */
    private RigidListView.OnItemClickListener mOnItemClickListener = new RigidListView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, ListAdapter adpater, int position) {
            if (mOnShowItemClick != null) {
                User mine = UserDataManager.getInstance().getUser();
            }
        }
    };

    /**
     * An Integer tag is also kept as position, which every callback reports; other tags leave
     * position unchanged.
     */
    public void setTag(Object tag)
    {
        if(tag instanceof Integer)
        {
            position = (Integer)tag;
        }
        super.setTag(tag);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dispatches by view id. Each case reports the position last set through setTag, which
            // is 0 if no Integer tag was ever set.
            switch (view.getId()) {
                case R.id.item_layoutdelete:
                    if (mOnShowItemClick != null) {
                        mOnShowItemClick.onDeleteClick(position);
                    }
                    break;
                case R.id.item_layout_comment:
                    if (mOnShowItemClick != null) {
                        // The comment callback also gets the current user's id, so a logged-in
                        // User must exist before a comment tap.
                        User mine = UserDataManager.getInstance().getUser();
                        mOnShowItemClick.onCommentClick(position, mine.getId());
                    }
                    break;
                case R.id.item_layout_praise:
                    if (mOnShowItemClick != null) {
                        mOnShowItemClick.onGoodClik(position);
                    }
                    break;
                case R.id.item_layout_shield:
                    if (mOnShowItemClick != null) {
                        mOnShowItemClick.onShieldClick(position);
                    }
                    break;
            }
        }
    };

    /**
     * 用于请求点赞和评论数据的回调
     * @param listener
     */
    public void setOnShowItemClick(ShowListener listener) {
        mOnShowItemClick = listener;
    }


    /**
     * 用于填充数据
     */
    public void setData(FriendInfo data) {

        // The logged-in user must be present, because its id decides which action the row offers.
        UserDataManager userDataManager = UserDataManager.getInstance();
        User user = userDataManager.getUser();

        String userId = user.getId();

        // Own posts show delete and hide shield, and other users' posts do the reverse, so exactly
        // one of the two is visible.
        if(data.getUserId().equals(userId))
        {
            layoutdelete.setVisibility(View.VISIBLE);
            layoutshield.setVisibility(View.GONE);
        }
        else {
            layoutdelete.setVisibility(View.GONE);
            layoutshield.setVisibility(View.VISIBLE);
        }

        // Server paths are relative, so the picture base URL is put in front of the head image and
        // of each post picture.
        String headImg = Macro.picUrl+data.getHeadImg();
        GlideUtil.showImage(mContext,headImg,author);
        time.setText(Util.getRightDisplayTime(data.getMomentsDate()));

        authorname.setText(data.getNickName());

        // The text is converted by Util.ToDBC, and then a null or the literal text "null" becomes
        // an empty string.
        title.setText(changeNullToEmpty(Util.ToDBC(data.getMomentsMessage())));
        // 获取点赞数列数据
        int countgoods = data.getLikeNum();
        // Example: 3 likes show "3人觉得很赞" and the praise detail. A count of 0 or less clears the
        // text and hides the detail, so a reused row shows no stale count.
        if(countgoods >0)
        {
            goodusername.setText(data.getLikeNum() +"人觉得很赞");
            // 设置数据
            item_praise_detail.setVisibility(VISIBLE);
        }
        else {
            goodusername.setText("");
            item_praise_detail.setVisibility(GONE);

        }

        // 是否点赞
        if(data.getLikeStatus() == 1)
            good.setImageResource(R.mipmap.friend_is_good);
        else good.setImageResource(R.mipmap.friend_not_good);

        if(data.getLikeNum() >0)
        {
        }

        // Every fill shows this post's own pictures and replies: a row view is reused for other
        // posts after the list reloads. Types other than 0 and 1 leave the image grid as it was.
        int type = data.getType(); // 0 纯文本，1 图文
        paths.clear();
        if (type == 0) {
            images.setAdapter(paths);
        } else if (type == 1) {
            // Picture names are comma-separated: "a.jpg,b.jpg" yields two URLs, base URL + a.jpg
            // and base URL + b.jpg.
            String[] split = data.getImg().split(",");
            if(split.length>0)
            {
                for (int i = 0; i < split.length; i++) {
                    paths.add(Macro.picUrl +split[i]);
                } }
            images.setAdapter(paths);
        }
        List<CommentsInfo> commentsInfoS = data.getCommentsInfoS();
        // A new ReplyAdapter is bound on each fill when the list is non-null. A null list leaves
        // the previous adapter in place.
        if (commentsInfoS != null && commentsInfoS.size() >= 0) {

            ReplyAdapter adapter = new ReplyAdapter(commentsInfoS, mContext);
            replys.setAdapter(adapter);
        }
    }


    /**
     * Example: null or "null" gives "", and any other text is returned unchanged.
     */
    private String changeNullToEmpty(String oldString) {
        String newString = "";
        if (oldString != null && !oldString.equals("null")) {
            newString = oldString;
        }
        return newString;
    }

    /**
     * 长按删除评论的回调
     */
    public interface DeleteCommentCallBack{
        /**
         * postPosition is the row's tagged position. replyIndex is the index of the long-pressed
         * reply within that row's reply list.
         */
        void doNext(int postPosition, int replyIndex);
    }

    /**
     * Replaces any earlier long-press listener on the reply list. callBack must be non-null,
     * because it is called without a check.
     */
    public void setDeleteCommentCallBack(final DeleteCommentCallBack callBack){
        replys.setOnLongItemClickListener(new RigidListView.OnLongItemClickListener() {
            @Override
            public void onItemLongClick(View view, ListAdapter adpater, int i) {
                callBack.doNext(position, i);
            }
        });
    }


}
