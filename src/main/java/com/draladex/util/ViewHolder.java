/*
 * Caches child views in a SparseArray stored as the parent view's tag, so repeated calls for an id
 * reuse the found child instead of searching again.
 */
package com.draladex.util;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View pView, int pId)
	{
		SparseArray<View> viewHolder = (SparseArray<View>) pView.getTag();
		if (viewHolder == null)
		{
			viewHolder = new SparseArray<View>();
			pView.setTag(viewHolder);
		}
		View childView = viewHolder.get(pId);
		if (childView == null)
		{
			childView = pView.findViewById(pId);
			viewHolder.put(pId, childView);
		}
		return (T) childView;
	}
}
