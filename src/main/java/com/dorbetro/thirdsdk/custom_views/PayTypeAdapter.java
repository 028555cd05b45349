/*
 * List adapter that shows each pay type name as a plain TextView, with an optional left icon
 * looked up by that name in iconMap.
 */
package com.dorbetro.thirdsdk.custom_views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

public class PayTypeAdapter extends BaseAdapter {
	private final Context context;
	private final String[] payTypeNames;
	private final Map iconMap;

	public PayTypeAdapter(Context context, String[] payTypeNames, Map iconMap, String tradeNo) {
		this.context = context;
		this.payTypeNames = payTypeNames;
		this.iconMap = iconMap;
	}

	public int getCount() {
		return payTypeNames.length;
	}

	public Object getItem(int position) {
		return payTypeNames[position];
	}

	/**
	 * The position doubles as the id, so ids stay stable only while the names array is unchanged.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is assumed to be a TextView made here; text and icon are reset on every
		// call, so a recycled row never keeps a stale icon.
		TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
		view.setText(payTypeNames[position]);
		// iconMap values must be Integer drawable resource ids; a null map or a missing name gives
		// 0, which clears the icon.
		Object icon = iconMap == null ? null : iconMap.get(payTypeNames[position]);
		view.setCompoundDrawablesWithIntrinsicBounds(icon == null ? 0 : (Integer) icon, 0, 0, 0);
		return view;
	}
}
