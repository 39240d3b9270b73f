/*
 * A pull-to-refresh list: a header row above a ListView shows a hint text, an arrow and a progress
 * bar, and a touch listener on the ListView follows downward drags that begin with the list
 * scrolled to its top. Once a drag passes a height threshold the hint and arrow flip to "release",
 * and lifting the finger then calls the inherited startRefresh; a cancelled gesture returns the
 * header to its idle look. showState draws the header for the idle or refreshing state and clears
 * the armed flag, and the touch listener ignores every event while the inherited refreshing flag
 * is set.
 */
package com.example.houseworkhelper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.houseworkhelper.R;

//下拉刷新的列表：ListView 的第 0 行是提示头，所以条目位置要减 1
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements View.OnTouchListener {
    /**
     * Inflated once in initHeader and added as the ListView's only header, so it sits at adapter
     * position 0.
     */
    private View header;
    private TextView text;
    private ProgressBar progress;
    private ImageView image;
    /**
     * Y of the point where the current drag began, or -1 while no drag start has been recorded at
     * the top of the list.
     */
    private float startY;
    /**
     * True while the drag is far enough past the threshold that lifting the finger will start a
     * refresh.
     */
    private boolean release;

    public PullToRefreshListView(Context context) {
        super(context);
        // initHeader uses refreshableView, so it can only run after the superclass constructor has
        // returned.
        initHeader(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader(context);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context);
        // android.R.id.list gives the inner ListView the platform's standard list id.
        lv.setId(android.R.id.list);
        return lv;
    }

    private void initHeader(Context context) {
        header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, refreshableView, false);
        text = (TextView) header.findViewById(R.id.pull_to_refresh_text);
        progress = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
        image = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
        // Not selectable, so the header takes position 0 without acting as a clickable item.
        refreshableView.addHeaderView(header, null, false);
        refreshableView.setOnTouchListener(this);
        startY = -1;
        showState(false);
    }

    @Override
    protected void showState(boolean refreshing) {
        // Resetting the flag here means a later ACTION_UP cannot start a refresh left over from an
        // earlier drag.
        release = false;
        text.setText(refreshing ? R.string.pull_to_refresh_refreshing_label : R.string.pull_to_refresh_pull_down_label);
        progress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        image.setVisibility(refreshing ? View.GONE : View.VISIBLE);
        image.setImageResource(R.drawable.pulltorefresh_down_arrow);
    }

    //列表在顶部时下拉超过提示头高度的 1.5 倍，松手即刷新
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        // At the top only when row 0 is the first visible one and the header is not scrolled
        // partly off screen.
        boolean atTop = refreshableView.getFirstVisiblePosition() == 0 && header.getTop() >= 0;
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A press below the top stores -1, so only a drag that later reaches the top is
            // measured.
            startY = atTop ? ev.getY() : -1;
            break;
        case MotionEvent.ACTION_MOVE:
            if (!atTop) {
                break;
            }
            if (startY < 0) {
                // A drag that began lower down starts being measured at the first move seen at the
                // top.
                startY = ev.getY();
            }
            // The threshold is 1.5 times the larger of the header height and 40 dp. With density 2
            // and a header that is not yet laid out (height 0), the floor is 80 px and the
            // threshold is 120 px; with a 100 px header it is 150 px.
            float threshold = 1.5f * Math.max(header.getHeight(), 40 * getResources().getDisplayMetrics().density);
            boolean past = ev.getY() - startY > threshold;
            // The text and arrow are only updated when the drag crosses the threshold, not on
            // every move.
            if (past != release) {
                release = past;
                text.setText(past ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_down_label);
                image.setImageResource(past ? R.drawable.pulltorefresh_up_arrow : R.drawable.pulltorefresh_down_arrow);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            startY = -1;
            // Only a real lift starts the refresh. A cancel while armed just restores the idle
            // header, and an unarmed lift changes nothing.
            if (release && ev.getAction() == MotionEvent.ACTION_UP) {
                startRefresh();
            } else if (release) {
                showState(false);
            }
            break;
        }
        // Returning false leaves the event to the ListView, so normal scrolling still works.
        return false;
    }
}
