package com.dalmenix.ihomebank.widget.photo;

import com.dalmenix.ihomebank.activity.home.ActivityEditHouse;

import java.util.List;

/**
 * 编辑房源时的相册选图, 选中的图片加到编辑房源的图片列表.
 */
public class TestPicActivity extends CopyOfTestPicActivity {

    @Override
    protected List<String> targetList() {
        return ActivityEditHouse.listImg;
    }
}
