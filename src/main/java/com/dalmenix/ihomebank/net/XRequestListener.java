package com.dalmenix.ihomebank.net;

import com.android.volley.Response;

/**
 * Description:
 * 继承Response.Listener自定义一个请求对象范型，用于请求响应以特定的bean对象形式返回
 */
public abstract class XRequestListener<T> implements Response.Listener<T> {
}
