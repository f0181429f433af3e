/*
 * Reports a POST request's outcome: abnormal status code, success payload, or failure message.
 */
package com.bradavel.sunnymanager.http;

/**
 * 定义一个通用的请求结果回调接口
 * 
 */
public interface CommonHttpCallback {

	void requestAbnormal(int statusCode);// 请求异常，服务器出错或者手机网络出错

	void requestSeccess(String obj);// 请求成功,业务逻辑成功，并返回obj字段的内容

	void requestFail(String obj);// 请求失败,业务逻辑失败，错误原因在message字段中
}
