/*
 * Shows an instructions page with three expandable text sections. Tapping a section's image
 * toggles its text and plays a rotation animation. The tv1, tv2 and tv3 flags record the next
 * action for each section: when the flag is true, the next tap shows the text and sets the flag
 * false; when it is false, the tap hides the text and sets the flag back to true. startAnim
 * animates a LinearLayout's height by writing each animated value into its layout params.
 */
package com.dorratro.duipinmall.tabviewpager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;

public class InstructionsFragment extends Fragment implements View.OnClickListener {

    private ImageView mImg1;
    private TextView mTextview1;
    private ImageView mImg2;
    private TextView mTextview2;
    private ImageView mImg3;
    private TextView mTextview3;
    private boolean flags = true;
    /**
     * True means the matching text view will be made visible on the next tap of its image.
     */
    public boolean tv1 = true;
    public boolean tv2 = true;
    public boolean tv3 = true;
    private int mStartHeight;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_instructions, container, false);
        // Views are looked up before listeners are attached, since initListener uses the image
        // fields.
        initView(view);
        initListener();
        return view;
    }

    private void initListener() {
        mImg1.setOnClickListener(this);
        mImg2.setOnClickListener(this);
        mImg3.setOnClickListener(this);
    }

    private void initView(View view) {
        mImg1 = (ImageView) view.findViewById(R.id.img_1);
        mTextview1 = (TextView) view.findViewById(R.id.textview1);
        mImg2 = (ImageView) view.findViewById(R.id.img_2);
        mTextview2 = (TextView) view.findViewById(R.id.textview2);
        mImg3 = (ImageView) view.findViewById(R.id.img_3);
        mTextview3 = (TextView) view.findViewById(R.id.textview3);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_1:
                // The rotation always runs from 180 to 0 degrees whichever way the section
                // toggles, so the image jumps to 180 and turns back to 0.
                ObjectAnimator.ofFloat(mImg1, "rotation", 180, 0).start();
                // A tap on a hidden section shows it and flips the flag; a tap on a shown one
                // hides it with GONE, so it no longer takes space in the layout.
                if (tv1) {
                    mTextview1.setVisibility(View.VISIBLE);
                    tv1 = false;
                } else {
                    mTextview1.setVisibility(View.GONE);

                    tv1 = true;
                }

                break;
            case R.id.img_2:
                ObjectAnimator.ofFloat(mImg2, "rotation", 180, 0).start();
                if (tv2) {
                    mTextview2.setVisibility(View.VISIBLE);
                    tv2 = false;
                } else {
                    mTextview2.setVisibility(View.GONE);
                    tv2 = true;
                }

                break;
            case R.id.img_3:
                ObjectAnimator.ofFloat(mImg3, "rotation", 180, 0).start();
                if (tv3) {
                    mTextview3.setVisibility(View.VISIBLE);
                    tv3 = false;
                } else {
                    mTextview3.setVisibility(View.GONE);
                    tv3 = true;
                }
                break;

        }
    }

    /**
     * Animates the layout's height from startHeight to endHeight; for example, 0 to 300 grows it
     * step by step over the animator's default duration.
     */
    private void startAnim(int startHeight, int endHeight, LinearLayout linearLayout) {
        // 1. 创建高度变化动画
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);

        // 2. 监听动画
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 动画执行过程中，会回调这个方法，每次得到一个新的高度值
                // 此处的LayourParams是父容器的类型
                ViewGroup.LayoutParams layoutParams =
                        linearLayout.getLayoutParams();
                // 然后赋值高度给view
                layoutParams.height = (int) animation.getAnimatedValue();
                // Setting the params again makes the view lay out with the new height; changing
                // only the height field would not start a new layout pass.
                linearLayout.setLayoutParams(layoutParams);
            }
        });

        // 3. 监听动画的执行结果
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画执行完成时，会回调这个方法
                mImg2.setEnabled(true);
            }
        });

        // 4. 执行动画
        animator.start();
    }
}
