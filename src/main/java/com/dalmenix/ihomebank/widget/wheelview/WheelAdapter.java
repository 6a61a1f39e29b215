package com.dalmenix.ihomebank.widget.wheelview;

/**
 * 选择器的适配器接口.
 */
public interface WheelAdapter
{
	/**
	 * 获取文本项目.
	 * @param index
	 *            项目下标
	 * @return 项目文本或者null
	 */
	String getItem(int index);

	/**
	 * 获取项目的数量.
	 * @return:项目的数量
	 */
	int getItemsCount();

	/**
	 * 获取项目文本的最大长度.
	 * @return the maximum length of text item
	 *            the precise length if text item is constant-length, or 0
	 *            if length is unknown
	 */
	int getMaximumLength();
}
