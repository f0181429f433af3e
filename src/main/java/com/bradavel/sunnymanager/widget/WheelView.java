package com.bradavel.sunnymanager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker of three rows: the chosen item sits in the middle, between a blank row above and one
 * below. Indexes count that top blank row, so the first item is reported as 1.
 */
public class WheelView extends ScrollView {

	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}

	private static final int VISIBLE_ROWS = 3;
	private final LinearLayout rows;
	private final int rowHeight;
	private List<String> items = new ArrayList<String>();
	private int selectedIndex = 1;
	private OnWheelViewListener listener;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		// Rows are 40dp; at density 2 that is 80 pixels, so the three rows take 240.
		rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				getResources().getDisplayMetrics());
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		addView(rows);
	}

	public void setItems(List<String> list) {
		// Copied, so later changes to the caller's list do not show.
		items = new ArrayList<String>(list);
		rows.removeAllViews();
		// Blank rows at both ends let the first and last items reach the middle row.
		rows.addView(row(""));
		for (String item : items) {
			rows.addView(row(item));
		}
		rows.addView(row(""));
		// Set before scrollTo, so the scroll back to the top finds index 1 unchanged and does not
		// call the listener.
		selectedIndex = 1;
		scrollTo(0, 0);
	}

	public void setOnWheelViewListener(OnWheelViewListener listener) {
		this.listener = listener;
	}

	private TextView row(String text) {
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(18);
		tv.setText(text);
		return tv;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(rowHeight * VISIBLE_ROWS, MeasureSpec.EXACTLY));
	}

	/**
	 * The row nearest the middle becomes the choice as soon as the wheel moves.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With 80-pixel rows, t = 130 rounds to 2 and gives index 3, which is items.get(2).
		int index = Math.min(Math.max(Math.round((float) t / rowHeight), 0), items.size() - 1) + 1;
		// With no items the clamp yields 0; the empty check keeps the listener from being called.
		if (index != selectedIndex && !items.isEmpty()) {
			selectedIndex = index;
			if (listener != null) {
				listener.onSelected(selectedIndex, items.get(selectedIndex - 1));
			}
		}
	}

	/**
	 * Lets go of the wheel on a row, not between two.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			smoothScrollTo(0, (selectedIndex - 1) * rowHeight);
		}
		return handled;
	}
}
