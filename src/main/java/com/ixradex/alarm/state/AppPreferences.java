/*
 * A process-wide singleton that wraps the private SharedPreferences file "config" for the network
 * mode, the local IP and the sign-in address. init must run with a Context before any getter or setter, because
 * preferences stays null until then.
 */
package com.ixradex.alarm.state;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
	
	private static AppPreferences instance = new AppPreferences();
	public SharedPreferences preferences;
	
	
	public static AppPreferences getInstance() {
		return instance;
	}
	
	private AppPreferences() {		
	}
	
	public void init(Context context) {
		preferences = context.getSharedPreferences("config", android.content.Context.MODE_PRIVATE);
	}//end init
	
	
	/**设置APP连接的网络类型*/
	public void setNetMode(int value) {
		// apply() updates the in-memory values at once and writes them to disk in the background.
		preferences.edit().putInt("NetMode" ,value).apply();
	}//setNetMode
	
	/**获取APP连接的网络类型*/
	public int getNetMode() {
		// Returns 0 when no value has ever been stored, and getLocalIp returns an empty string in
		// the same case.
		return preferences.getInt("NetMode", 0);
	}//getNetMode
	
		
	/**设置局域网IP*/
	public void setLocalIp(String value) {
		preferences.edit().putString("local_ip" ,value).apply();
	}//end setLocalIp


	public String getLocalIp() {
		return preferences.getString("local_ip", "");
	}//end getLocalIp

	/**登录服务地址: the "login_url" setting, or the given address when none is stored*/
	public String getLoginUrl(String defaultUrl) {
		return preferences.getString("login_url", defaultUrl);
	}//end getLoginUrl
	
}
