/*
 * ListView that measures to its full content height, so it can sit inside a scrolling parent.
 */
package com.alretra.shop.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌套在其他列表/滚动视图中的 ListView，高度展开以显示全部条目
 */
public class GuoListview extends ListView {

	public GuoListview(Context context) {
		super(context);
	}

	public GuoListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuoListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is the largest size the spec's 30-bit size field can hold, and AT_MOST
		// lets every row count toward the height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
