/*
 * Shows a small popup with four text options below an anchor view and reports which one was
 * tapped. The constructor inflates the layout, wires each option to send a fixed code to the
 * callback (0 for tv_on_line, 1 for tv_busy, 2 for tv_leave, 3 for tv_off_line) and creates the
 * PopupWindow once. showPopupDown then displays it, and each option tap closes it again through
 * dismiss().
 */
package com.beltavo.zhyl.user.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltavo.zhyl.user.R;

public class ChangeStatusWindow {
	private PopupWindow mPopupMenu = null;
	private Context context;
	private OnClik onClick;

	public interface OnClik {
		 void onClick(int id);
	}

	/**
	 * The listeners use the final onClick parameter, not the field, so the callback passed here is
	 * the one every tap reaches.
	 */
	public ChangeStatusWindow(Context context, final OnClik onClick) {
		this.context = context;
		this.onClick = onClick;
		View view = LayoutInflater.from(context).inflate(R.layout.window_change_status,
				null);
		TextView tv_on_line = view.findViewById(R.id.tv_on_line);
		TextView tv_busy = view.findViewById(R.id.tv_busy);
		TextView tv_leave = view.findViewById(R.id.tv_leave);
		TextView tv_off_line = view.findViewById(R.id.tv_off_line);
		tv_on_line.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback runs before the popup closes, so it sees the popup still showing.
				onClick.onClick(0);
				dismiss();
			}
		});
		tv_busy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClick.onClick(1);
				dismiss();
			}
		});
		tv_leave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClick.onClick(2);
				dismiss();
			}
		});
		tv_off_line.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClick.onClick(3);
				dismiss();
			}
		});

		mPopupMenu = new PopupWindow(view,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mPopupMenu.setTouchable(true);
		// Gives the popup a background drawable that has no bitmap, so nothing visible is painted
		// behind the inflated content.
		mPopupMenu.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
	}

	/**
	 * Does nothing if the popup is not currently showing, so a repeated call has no effect.
	 */
	public void dismiss() {
		if (mPopupMenu != null && mPopupMenu.isShowing()) {
			mPopupMenu.dismiss();
		}
	}


	public void showPopupDown(View view){
		mPopupMenu.showAsDropDown(view);
		// Focus and outside-touch are set after the popup is shown, and PopupWindow applies such
		// changes to a showing popup only through update(), which is why update() follows.
		mPopupMenu.setFocusable(true);
		mPopupMenu.setOutsideTouchable(true);
		mPopupMenu.update();
	}
}
