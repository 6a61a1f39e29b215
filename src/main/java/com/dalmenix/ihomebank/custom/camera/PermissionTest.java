/*
 * Returns true only if a camera opens and its parameters can be read, and releases the camera in
 * every case.
 */
package com.dalmenix.ihomebank.custom.camera;

import android.hardware.Camera;

/**
 * 检查相机能否打开. 有些机型拒绝权限时不报错, 只在打开相机时失败, 所以直接试开一次.
 */
public class PermissionTest {

    public static boolean isCameraPermission() {
        Camera camera = null;
        try {
            // Camera.open() returns null when there is no back-facing camera, so getParameters
            // then throws and the method returns false.
            camera = Camera.open();
            // 部分机型拒绝时 open 不抛异常, 取参数才失败
            camera.getParameters();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
