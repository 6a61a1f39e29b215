package com.dalmenix.ihomebank.bean;

import java.util.HashMap;

/**
 * 我的求租(我的预约的一条): 按字段名取值, ActivityMyappointment 当作 Map 读
 */
public class WoDeQiuZuBean extends HashMap<String, String> {
}
