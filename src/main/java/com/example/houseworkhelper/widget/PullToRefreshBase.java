package com.example.houseworkhelper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

//下拉刷新的容器：竖直排列，内含可刷新的视图 T
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public static interface OnRefreshListener {
        void onRefresh();
    }

    protected T refreshableView;
    protected OnRefreshListener onRefreshListener;
    protected boolean refreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    //子类创建被包含的视图（在构造函数中调用，此时子类字段尚未初始化）
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    //刷新状态的显示，由子类实现
    protected abstract void showState(boolean refreshing);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    //进入刷新状态并通知监听者
    protected void startRefresh() {
        refreshing = true;
        showState(true);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    //数据加载完成后调用，恢复"下拉刷新"状态
    public void onRefreshComplete() {
        refreshing = false;
        showState(false);
    }
}
