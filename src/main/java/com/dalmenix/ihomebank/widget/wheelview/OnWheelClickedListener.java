package com.dalmenix.ihomebank.widget.wheelview;

/**
 * 当选择器项目被点击了的监听类.
 */
public interface OnWheelClickedListener
{
	/**
	 * 当一个项目被点击了.
	 * @param wheel
	 *            WheelView
	 * @param itemIndex
	 *            项目下标
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
