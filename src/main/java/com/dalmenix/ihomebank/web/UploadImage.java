package com.dalmenix.ihomebank.web;

/**
 * 单张图片上传的回调：成功时给出图片 id。
 * (util.UploadImage 的回调一次给出整组结果，参数不同，故另列于此)
 */
public class UploadImage {

    public interface OnUploadlistener {
        void OnSuccess(String imageId);

        void OnError(String msg);
    }
}
