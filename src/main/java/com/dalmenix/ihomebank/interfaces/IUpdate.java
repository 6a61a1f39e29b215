/*
 * Declares no methods; UpdateVersionBean is only an unused type parameter, not a reference to a
 * class.
 */
package com.dalmenix.ihomebank.interfaces;

public interface IUpdate<UpdateVersionBean> {
}
