/*
 * Full-screen pager over a list of image addresses handed in through the intent, starting at a
 * chosen index. The header back button, a tap on an image and the system back key all close it
 * with Constant.RESULT_NO_REFRESH as the result. The page on screen is saved across recreation and
 * takes precedence over the index extra.
 */
package com.example.suoang.community.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.example.suoang.community.R;
import com.example.suoang.community.adapter.PageAdapter;
import com.example.suoang.community.bean.Constant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class ImagePagerActivity extends Activity {
    ViewPager pager;
    private ArrayList<String> mImages;
    private ImageView mBtnBack;
    /**
     * Public so that callers fill the intent with the same keys that onCreate reads.
     */
    public static final String KEY_IMAGE_LIST = "images";
    public static final String KEY_SELECT_IMAGE_LIST = "select_images";
    public static final String KEY_IMAGE_INDEX = "index";
    public static final String KEY_NEED_DOWNLOAD = "need_download";
    private FloatingActionButton mFab;

    private static final String STATE_POSITION = "STATE_POSITION";
    DisplayImageOptions options;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        // Assumes the intent carries extras; the list under KEY_IMAGE_LIST feeds the pager
        // adapter.
        mImages = (ArrayList<String>) getIntent().getExtras().get(KEY_IMAGE_LIST);
        mBtnBack = (ImageView)findViewById(R.id.public_head_back);
        mBtnBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                setResult(Constant.RESULT_NO_REFRESH);
                finish();
            }
        });
        // Bundle.getInt gives 0 when the index extra is absent, so the pager then opens on the
        // first image.
        int pagerPosition = getIntent().getExtras().getInt(KEY_IMAGE_INDEX);
        // After recreation the saved page wins over the index from the intent.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        pager = (ViewPager) findViewById(R.id.pager);
        PageAdapter adapter = new PageAdapter(this, mImages);

        adapter.setmImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Constant.RESULT_NO_REFRESH);
                finish();
            }
        });

        pager.setAdapter(adapter);
        pager.setCurrentItem(pagerPosition);
        getIntent().getBooleanExtra(KEY_NEED_DOWNLOAD, false);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the page currently shown under STATE_POSITION; onCreate starts there again.
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, pager.getCurrentItem());
    }

    @Override
    public void onBackPressed() {
        setResult(Constant.RESULT_NO_REFRESH);
        finish();
    }
}
