/*
 * Wraps a location client so callers can register listeners and start or stop position updates.
 * The constructor creates the client and applies the default option, which is built once and then
 * cached. start and stop check isStarted under a shared lock, so repeated calls do nothing.
 * setOption stops a running client before it swaps options, and it does not restart it. getOption
 * returns null until setOption has been given a non-null option, because the default is never
 * stored in option.
 */
package com.syvodex.android.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
	/**
	 * 百度定位客户端
	 */
	private LocationClient client = null;
	/**
	 * 定位设置
	 */
	private LocationClientOption option;

	/**
	 * 默认的定位设置
	 */
	private LocationClientOption defaultOption;

	/**
	 * Guards client creation, start and stop. addListener, removeListener and setOption run
	 * without it.
	 */
	private Object lock = new Object();

	public LocationHelper(Context context) {
		synchronized (lock) {
			if (client == null) {
				client = new LocationClient(context);
				client.setLocOption(getDefaultOption());
			}
		}
	}

	/**
	 * 添加定位结果监听器
	 */
	public boolean addListener(BDLocationListener listener) {
		if (listener != null) {
			client.registerLocationListener(listener);
			return true;
		}
		return false;
	}

	/**
	 * 移除定位结果监听器
	 */
	public void removeListener(BDLocationListener listener) {
		if (listener != null) {
			client.unRegisterLocationListener(listener);
		}
	}

	/**
	 * 设置定位参数，若正在定位则先停止；始终返回false
	 */
	public boolean setOption(LocationClientOption locationOption) {
		if (locationOption != null) {
			// Stops the client before applying new options, and leaves it stopped; the caller must
			// call start() again for updates to resume.
			if (client.isStarted()) {
				client.stop();
			}
			option = locationOption;
			client.setLocOption(option);
		}
		return false;
	}

	/**
	 * 获取定位参数
	 */
	public LocationClientOption getOption() {
		return option;
	}

	/**
	 * 默认的定位参数
	 */
	public LocationClientOption getDefaultOption() {
		// Builds the default once and returns the same object on each later call, so any change a
		// caller makes to it is seen by every later caller.
		if (defaultOption == null) {
			defaultOption = new LocationClientOption();
			defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
			defaultOption.setCoorType("gcj02");// 设置返回的定位结果坐标系
			defaultOption.setScanSpan(3000);// 设置发起定位请求的间隔，单位毫秒
			defaultOption.setIsNeedAddress(true);// 设置是否需要地址信息
			defaultOption.setIsNeedLocationDescribe(true);// 设置是否需要地址描述
			defaultOption.setNeedDeviceDirect(false);// 设置是否需要设备方向结果
			defaultOption.setLocationNotify(false);// 设置是否当gps有效时按照1S1次频率输出GPS结果
			defaultOption.setIgnoreKillProcess(true);// 设置在stop的时候是否不杀死定位服务进程
			defaultOption.setIsNeedLocationDescribe(true);// 设置是否需要位置语义化结果
			defaultOption.setIsNeedLocationPoiList(true);// 设置是否需要POI结果
			defaultOption.SetIgnoreCacheException(false);
		}
		return defaultOption;
	}

	/**
	 * 开始定位
	 */
	public void start() {
		synchronized (lock) {
			// The isStarted check makes a second start() a no-op, and the null check covers a
			// client that was never created.
			if (client != null && !client.isStarted()) {
				client.start();
			}
		}
	}

	/**
	 * 停止定位
	 */
	public void stop() {
		synchronized (lock) {
			if (client != null && client.isStarted()) {
				client.stop();
			}
		}
	}

}
