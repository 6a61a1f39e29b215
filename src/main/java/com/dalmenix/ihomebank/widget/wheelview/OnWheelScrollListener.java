package com.dalmenix.ihomebank.widget.wheelview;

/**
 * WheelView 滚动监听类.
 */
public interface OnWheelScrollListener
{
	/**
	 * 滚动开始.
	 * <p>
	 * 在他成为滚动的时候被调用
	 * @param wheel
	 *            WheelView.
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 滚动完成.
	 * @param wheel 选择器
	 */
	void onScrollingFinished(WheelView wheel);
}
