package com.dalmenix.ihomebank.widget.photo;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图时选中的图片路径.
 */
public class Bimp {
    public static List<String> drr = new ArrayList<String>();
}
