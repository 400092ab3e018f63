/*
 * Stand-in for the outside XListView pull-to-refresh widget (me.maxwin.view.XListView), which no
 * registry serves. A plain ListView with a header (refresh time text) and a footer (load-more text)
 * built in code: pulling down at the top and releasing calls onRefresh; reaching the footer (after
 * scrolling) or tapping it calls onLoadMore, once until stopLoadMore, while load-more is enabled.
 */
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

	private final TextView mHeader, mFooter;
	private final float mPullDistance;
	private IXListViewListener mListener;
	private boolean mEnablePullLoad, mPullLoading, mPullRefreshing;
	private float mDownY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPullDistance = 50 * getResources().getDisplayMetrics().density;
		mHeader = newText(context);
		addHeaderView(mHeader, null, false);
		// the footer text sits in a wrapper so that hiding it leaves no empty row
		LinearLayout footer = new LinearLayout(context);
		mFooter = newText(context);
		mFooter.setOnClickListener(this);
		footer.addView(mFooter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	private TextView newText(Context context) {
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad, pad);
		return text;
	}

	public void init(ListAdapter adapter, IXListViewListener listener, OnItemClickListener itemClick) {
		mListener = listener;
		setAdapter(adapter);
		if (itemClick != null) {
			setOnItemClickListener(itemClick);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getRawY();
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			boolean pulled = mDownY >= 0 && ev.getRawY() - mDownY > mPullDistance;
			mDownY = -1;
			if (action == MotionEvent.ACTION_UP && pulled && isAtTop() && !mPullRefreshing) {
				mPullRefreshing = true;
				mHeader.setText("正在刷新...");
				if (mListener != null) {
					mListener.onRefresh();
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isAtTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
	}

	private void startLoadMore() {
		if (mEnablePullLoad && !mPullLoading && mFooter.getVisibility() == View.VISIBLE && mListener != null) {
			mPullLoading = true;
			mFooter.setText("正在加载...");
			mListener.onLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// only once the list has been scrolled (header gone) and the footer shows
		if (firstVisibleItem > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoadMore();
		}
	}

	public void stopRefresh() {
		mPullRefreshing = false;
	}

	public void stopLoadMore() {
		mPullLoading = false;
	}

	public void setRefreshTime(String time) {
		mHeader.setText(time);
	}

	public void setShowFooterView(boolean show) {
		mFooter.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setFootTextId(int resId) {
		mFooter.setText(resId);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable && !mPullLoading) {
			mFooter.setText("查看更多");
		}
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
