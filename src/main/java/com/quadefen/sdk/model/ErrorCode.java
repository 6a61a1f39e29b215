package com.quadefen.sdk.model;

public enum ErrorCode {

    NETWORK_ERROR(10000), //网络异常
    INVALID_PARAM(10001), //不合法参数
    RESULT_EXCEPTION(10002), //结果异常
    RESULT_ERROR(10003), //结果不合法
    NOT_INIT(10004), //SDK没有初始化
    NOT_LOGIN(10005), //没有登录
    APP_ID_EMPTY(10006), //APP_ID为空
    APP_SECRET_EMPTY(10007), //AppSecret为空

    ALREADY_REGISTER(20000), //已经注册
    INVALID_TOKEN(20001), //非法token

    MAC_EMPTY(30000), //Mac地址不能为空
    MAC_FORMAT_ERROR(30001), //Mac地址格式错误
    LOCK_ALREADY_BIND(30002), //已经绑定
    LOCK_NOT_EXIST(30003), //锁不存在
    LOCK_ALREADY_UNBIND(30004), //已经解除绑定

    LOCK_NAME_EMPTY(30005), //锁名称不能为空

    USER_ID_EMPTY(30006), //userId不能为空
    USER_ID_FORMAT_ERROR(30007), //userId 格式错误
    RENTER_PASS_COUNT_ERROR(30008), //租客密码数量错误

    LOCK_PASS_EMPTY(30009), //密码不能为空
    LOCK_PASS_LENGTH_ERROR(30010), //密码长度错误
    LOCK_PASS_INDEX_ERROR(30011), //密码index错误
    LOCK_PASS_NOT_EXIST(30012), //密码不存在

    LOCK_TIME_ERROR(30013), //锁的时间错误

    NOT_SUPPORTED_SDK(40000), //不支持SDK
    NOT_SUPPORTED_BLE(40001), //不支持Ble蓝牙
    BLE_OFF(40002), //未打开蓝牙
    BLE_DEVICE_EMPTY(40003), //没有连接设备
    BLE_TIMEOUT(40004), //蓝牙超时
    BLE_DISCONNECTED(40005), //蓝牙断开
    BLE_CONNECT_FAIL(40006), //蓝牙连接失败
    BLE_CHARACTERISTIC_EMPTY(40007), //Characteristic 为空
    BLE_SERVICES_DISCOVERED_FAIL(40008), //ServicesDiscovered 失败
    BLE_WRITE_CHARACTERISTIC_FAIL(40009), //写入失败
    BLE_RESULT_FAIL(40010), //锁内部失败
    BLE_DATA_EXCEPTION(40011), //蓝牙接收到的数据错误
    BLE_LOW_POWER(40012) //锁电量不够
    ;
    private int code;

    ErrorCode(int i) {
        code = i;
    }

    public int getCode() {
        return code;
    }

    public String toLog() {
        return " - Error:" + name() + "(" + code + ")";
    }
}
