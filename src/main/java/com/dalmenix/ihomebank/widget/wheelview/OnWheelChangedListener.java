package com.dalmenix.ihomebank.widget.wheelview;

/**
 * 变化时接口 .
 */
public interface OnWheelChangedListener
{
	/**
	 * 改变定制.
	 * 
	 * @param wheel
	 *            已经改变的WHEEL选择器
	 *            oldValue
	 *            旧的值
	 *            newValue
	 *            新的值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
