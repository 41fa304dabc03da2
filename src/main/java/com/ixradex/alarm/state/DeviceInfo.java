/*
 * Static accessors that read identity and connection details from the UserSession singleton. They
 * substitute fixed defaults when there is no user info or no selected product.
 */
package com.ixradex.alarm.state;

import com.ixradex.alarm.controller.ConnectionController;
import com.ixradex.alarm.controller.UserSession;
import com.ixradex.alarm.model.ProductInfo;

public class DeviceInfo {
	
	public static String getUid() {
		if(UserSession.getInstance().getUserInfo() == null ) {
			return 	 "00000000000000000000000000000000";
		}
		return UserSession.getInstance().getUserInfo().uid;
	}
	
	
	public static String getToken() {
		if(UserSession.getInstance().getUserInfo() == null ) {
			return 	 "";
		}
		return UserSession.getInstance().getUserInfo().token;
	}//getToken
	
	
	public static String getSessionId() {
		return UserSession.getInstance().getDeviceName();
	}//getSessionId

		
	public static String getMac() {
		String mac = "000000000000"; 
		ProductInfo productInfo = UserSession.getInstance().getSelectedProduct();
		// The stored MAC is used only when its byte length in the default charset is at most 12.
		// Longer values, or a missing product, keep the default.
		if (productInfo != null && productInfo.sta_mac.getBytes().length <= 12) {
			mac = productInfo.sta_mac;
		}
		return mac;
	}//end getMac
	
	
	public static int getProjectId() {
		ProductInfo productInfo = UserSession.getInstance().getSelectedProduct();
		if(productInfo == null) {
			return 0;
		}
		return productInfo.project_ID;
	}//end getProjectId
	
	
	/**
	 * Session state is cleared before the connection is reset.
	 */
	public static void reset() {
		UserSession.getInstance().reset();
		ConnectionController.getInstance().resetConnection();
	}//end reset
	
	
	public static int getNetMode() {
		return UserSession.getInstance().loadMode();
	}//getNetMode
	
	
	public static boolean isOfflineMode() {
		// Returns true only when loadMode() returns 2, the offline network mode. getNetMode exposes
		// the same raw value.
		return 2 == UserSession.getInstance().loadMode();
	}//end isOfflineMode
}
