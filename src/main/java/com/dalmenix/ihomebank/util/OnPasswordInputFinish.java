/*
 * Declares a single no-argument callback that signals that password input has finished.
 */
package com.dalmenix.ihomebank.util;

public interface OnPasswordInputFinish {
	public abstract void inputFinish();
}
