/*
 * Empty serializable class with no fields or methods; its instances carry no data.
 */
package com.dalmenix.ihomebank.bean;

import java.io.Serializable;

public class HistoryRecordBean implements Serializable {
}
