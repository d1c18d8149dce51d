/*
 * Keeps the one Application instance in a static field and starts the image loader at startup. Two
 * static helpers share a private "cache" preferences file. One fetches this hospital's roll ads
 * and stores the raw "info" JSON there. The other reads that JSON back as WdfRollAdBean objects.
 * Both use the static instance, so they work only after onCreate has run.
 */
package com.zalnetix.wdfpatient;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.zalnetix.wdfpatient.constants.Config;
import com.zalnetix.wdfpatient.entity.WdfRollAdBean;
import com.zalnetix.wdfpatient.interfacz.DataInterface;
import com.zalnetix.wdfpatient.interfacz.OnResponseListener;
import com.zalnetix.wdfpatient.utils.JsonUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WdfApplication extends Application {

	private static WdfApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Every later displayImage call relies on this setup, so it runs once, at application
		// start.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * 从服务器获取医院的轮播图，缓存在 Config.HOSPITAL_ID + "rollAd" 下
	 */
	public static void loadRollAdList(DataInterface dataInterface) {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("hid", Config.HOSPITAL_ID);
		dataInterface.getRollAdList(paramsMap, new OnResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(Object body) {
				// Only a result of 1 rewrites the cache. Any other result, or a failed request,
				// leaves the earlier copy in place. With HOSPITAL_ID "1" the key is "1rollAd".
				if (JsonUtil.getResultCode(body.toString()) == 1) {
					String info = JSON.parseObject(body.toString()).getString("info");
					instance.getSharedPreferences("cache", MODE_PRIVATE).edit().putString(Config.HOSPITAL_ID + "rollAd", info).commit();
				}
			}

			@Override
			public void onFailed(int resultCode, String errorMsg) {
			}
		});
	}

	/**
	 * Returns null when nothing is stored under key, otherwise the parsed array. The key has to
	 * match the one loadRollAdList writes.
	 */
	public static List<WdfRollAdBean> getrollAdListFromCache(String key) {
		String json = instance.getSharedPreferences("cache", MODE_PRIVATE).getString(key, null);
		return json == null ? null : JSON.parseArray(json, WdfRollAdBean.class);
	}
}
