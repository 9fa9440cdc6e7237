/*
 * Shows pictures full screen. It reads a serialized LocalMedia list and a start index from the
 * Intent. A ViewPager loads each item's path into a plain ImageView through Glide and keeps a
 * "current/total" label in step with the page. Pages are created and removed by the adapter, and
 * tapping any picture closes the screen.
 */
package com.brivevel.partner.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.brivevel.partner.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 大图预览：左右滑动查看 previewSelectList 中的图片，从 position 开始，点击图片关闭。
 */
public class PlayPictureActivity extends AppCompatActivity {

    private List<LocalMedia> list;
    private TextView tv_indicator;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_picture);
        // The cast is unchecked, so the caller must put a List of LocalMedia under this key.
        list = (List<LocalMedia>) getIntent().getSerializableExtra("previewSelectList");
        // Defaults to the first picture when no position is given.
        int position = getIntent().getIntExtra("position", 0);
        tv_indicator = findViewById(R.id.tv_indicator);
        ViewPager vp_picture = findViewById(R.id.vp_picture);
        vp_picture.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page object, so an identity
                // check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(PlayPictureActivity.this);
                Glide.with(PlayPictureActivity.this).load(list.get(position).getPath()).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // The listener is added before the jump below, so a move away from page 0 also updates the
        // label.
        vp_picture.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        vp_picture.setCurrentItem(position);
        // The label is also set directly, because jumping to the page already current (position 0)
        // does not fire onPageSelected.
        showIndicator(position);
    }

    private void showIndicator(int position) {
        // Shows a 1-based index: position 2 in a 5-item list reads "3/5".
        tv_indicator.setText((position + 1) + "/" + list.size());
    }
}
