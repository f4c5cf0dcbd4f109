/*
 * Keeps one static registry of manager instances keyed by simple class name, and gives each
 * manager empty lifecycle hooks to override. Registration builds each instance by reflection, and
 * lookups by class or by name return that single instance or null. The map is shared by every
 * caller until it is cleared.
 */
package com.zero.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zero.tools.ZLogger;

import java.util.Collection;
import java.util.HashMap;

/**
 * 各种业务管理器都要继承此类！
 * 1.首先在ZeroMain.managerList中登记
 * 2.参考SdkManager实现复写方法
 */
public class BaseManager {

	/**
	 * The key is the text after the last dot of the class name, so two classes with the same
	 * simple name in different packages overwrite each other, and the later put wins.
	 */
	private static HashMap<String, BaseManager> subManagerHashMap = new HashMap<String, BaseManager>();
	
	static boolean addSubManager(Class<? extends BaseManager> clazz) {
		String fullClassName = clazz.getName();
		String[] nBuffers = fullClassName.split("\\.");
		String subManagerClassName = nBuffers[nBuffers.length -1];
		boolean result = false;
		try {
			// This needs an accessible no-argument constructor; any failure is logged, false is
			// returned and the map is left unchanged.
			BaseManager newSubManager = clazz.newInstance();
			subManagerHashMap.put(subManagerClassName, newSubManager);
			result = true;
		}
		catch (Exception e) {
			ZLogger.Error("[BaseManager.java] 实例化BaseManager子类失败（可能非BaseManager子类，可能实例化时报错） fullClassName={0}", fullClassName);
		}
		return result;
	}

	/**
	 * This derives the same simple-name key as addSubManager, so it finds only classes registered
	 * that way; a miss is logged and returns null.
	 */
	static <T> T getSubManager(Class<T> clazz) {
		String[] nBuffers = clazz.getName().split("\\.");
		String subManagerClassName = nBuffers[nBuffers.length -1];
		return (T)getSubManager(subManagerClassName);
	}
	
	static BaseManager getSubManager(String subManagerClassName) {
		BaseManager result = subManagerHashMap.get(subManagerClassName);
		if (result == null) {
		    ZLogger.Error("[BaseManager.java] 获取Manager失败，可以检查是否没在ZeroMain.managerList中添加 subManagerClassName={0}", subManagerClassName);
		}
		return result;
	}
	
	static void clearAllSubManagers() {
		subManagerHashMap.clear();
	}
	
	static Collection<BaseManager> getAllSubManagers() {
		// This is a live view of the map's values in hash order, not registration order, so
		// lifecycle calls reach managers in no set order.
		return subManagerHashMap.values();
	}
	
	/** 获取其他的业务管理器
	 * @param <T> 管理器Class
	 * @param clazz 其他业务管理器Class
	 * @return 该业务管理器实例
	 */
	protected final <T> T getOtherManager(Class<T> clazz) {
		return getSubManager(clazz);
	}

	public BaseManager() {
	}
	
	/**
	 * 启动业务管理器
	 */
	public void start(Bundle params) {
	}

	/**
	 * 手机界面回到可交互状态
	 */
	public void onNewIntent(Intent intent) {
	}
	
	/**
	 * @param requestCode 请求码
	 * @param resultCode 执行结果码
	 * @param data 返回数据
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	public void onSaveInstanceState(Bundle outState) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}
	public void onStart() { 
	}
	public void onRestart() { 
	}
	public void onResume() { 
	}

	/**
	 * 手机界面进入不可交互状态
	 */
	public void onPause() { 
	}
	public void onStop() { 
	}
	public void onDestroy() { 
	}
}
