/*
 * Base screen that styles the platform action bar and routes its up button. onCreate turns on the
 * up arrow and paints the bar with the head_bg color. setActionBarTitle colors the title with the
 * current titleColor. useWhiteActionBar switches to a white bar with a dark title and a dark
 * arrow, then re-applies any title already set, so it works whether it is called before or after
 * setActionBarTitle. Subclasses can call leftBack to replace the default finish() on the up
 * button.
 */
package com.cydavel.base;

import android.app.ActionBar;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;

import com.cydavel.shop.R;

/**
 * 标题栏: 平台 ActionBar, 默认 head_bg 背景白字, 左上角返回
 */
public class BaseActivity extends FragmentActivity {
	private static final int DARK = 0xFF333333;
	private int titleColor = Color.WHITE;
	/**
	 * Last text passed to setActionBarTitle, kept so useWhiteActionBar can recolor it; null until
	 * a title is set.
	 */
	private String title;
	private View.OnClickListener backListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar bar = getActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.head_bg)));
	}

	public void setActionBarTitle(String text) {
		title = text;
		SpannableString span = new SpannableString(text);
		span.setSpan(new ForegroundColorSpan(titleColor), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		getActionBar().setTitle(span);
	}

	public void useWhiteActionBar() {
		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		titleColor = DARK;
		TypedArray a = getTheme().obtainStyledAttributes(new int[] { android.R.attr.homeAsUpIndicator });
		Drawable up = a.getDrawable(0);
		a.recycle();
		// mutate() gives this drawable its own state, so the tint does not spread to other users
		// of the same theme drawable.
		up = up.mutate();
		up.setTint(DARK);
		bar.setHomeAsUpIndicator(up);
		if (title != null) {
			setActionBarTitle(title);
		}
	}

	public void setLeftBG(int resId) {
		getActionBar().setHomeAsUpIndicator(resId);
	}

	public void leftBack(View.OnClickListener onClickListener) {
		backListener = onClickListener;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			if (backListener != null) {
				// The listener receives null rather than a View, so it must not use its argument.
				backListener.onClick(null);
			} else {
				finish();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
