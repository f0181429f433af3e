/*
 * Stand-in for the push SDK's register callback (the SDK is not served by any registry).
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}
