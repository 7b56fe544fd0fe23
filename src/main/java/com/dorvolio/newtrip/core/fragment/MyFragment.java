package com.dorvolio.newtrip.core.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;

/**
 * 类描述：公用的Fragment类
 * 创建视图时依次调用finId、action；在ViewPager中切换可见时调用onVisible/onInvisible（视图创建之后）
 */
public abstract class MyFragment extends Fragment {

    protected MyActivity activity;
    protected View view;
    protected Bundle bundle;
    protected boolean overall = false;
    private boolean created = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            bundle = getArguments().getBundle("BUNDLE");
        }
        view = inflater.inflate(setContentView(savedInstanceState), container, false);
        finId();
        action();
        created = true;
        if (getUserVisibleHint()) {
            onVisible();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!created) {
            return;
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        created = false;
    }

    protected abstract int setContentView(@Nullable Bundle savedInstanceState);

    protected abstract void finId();

    protected abstract void action();

    protected abstract void onVisible();

    protected abstract void onInvisible();

    public void runLayoutAnimation(final RecyclerView recyclerView) {
        overall = true;
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }
}
