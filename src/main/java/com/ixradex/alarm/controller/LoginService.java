/*
 * Sends a username and password to the login URL from AppPreferences on the shared pool and turns
 * the JSON reply into an EventLoginAuth event. A reply with a data object becomes a UserInfo
 * holding the token, server hosts and ports, user level and station list. That session is posted
 * with the ErrorCode mapped from its error_code. A reply without data is posted with a null
 * session, and a transport failure is posted as NET_ERROR.
 */
package com.ixradex.alarm.controller;

import com.ixradex.alarm.event.login.EventLoginAuth;
import com.ixradex.alarm.http.HttpClientHelper;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.ProductInfo;
import com.ixradex.alarm.state.AppPreferences;
import com.ixradex.alarm.model.UserInfo;
import com.ixradex.alarm.user.UserInfoHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginService extends BaseService {

  private static LoginService instance = new LoginService();


  private UserInfoHolder sessionManager;


  private LoginService() {
    sessionManager = UserInfoHolder.getInstance();
  }

  public static LoginService getInstance() {
    return instance;
  }


  public void login(final String username, final String password) {

    runAsync(new Runnable() {
      @Override
      public void run() {
        HttpClientHelper helper = HttpClientHelper.getInstance();
        // The credentials go out as a form map with the keys username and password.
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        helper.request(AppPreferences.getInstance().getLoginUrl("Http://203.0.113.10:8080/v6852/app/login"), map,
            new HttpClientHelper.HttpCallback() {
              @Override
              public void onSuccess(String result) {
                com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(result);
                int code = (Integer) json.get("code");
                String msg = (String) json.get("msg");
                com.alibaba.fastjson.JSONObject data = (com.alibaba.fastjson.JSONObject) json.get("data");
                // A refusal may come without data: its code is then the answer.
                if (data == null) {
                  // A code of 0 without data gives UNKNOWN rather than the mapping of 0; any other
                  // code is mapped through ErrorCode.getValueOf.
                  postEvent(EventLoginAuth.class, code == 0 ? ErrorCode.UNKNOWN : ErrorCode.getValueOf(code), null);
                  return;
                }

                com.alibaba.fastjson.JSONArray staList = (com.alibaba.fastjson.JSONArray) data.get("sta_list");

                UserInfo session = new UserInfo();
                session.error_code = (Integer) data.get("error_code");
                session.token = (String) data.get("token");
                session.dbs_port = (Integer) data.get("dbs_port");
                session.m2m_port = (Integer) data.get("m2m_port");
                session.uid = (String) data.get("uid");
                session.error_message = (String) data.get("error_message");
                session.user_level = (Integer) data.get("user_level");
                session.m2m_host = (String) data.get("m2m_host");
                session.dbs_host = (String) data.get("dbs_host");
                session.sta_list = new ArrayList<>();
                // every station of the account; several open the station picker
                for (int i = 0; i < staList.size(); i++) {
                  com.alibaba.fastjson.JSONObject productElement = (com.alibaba.fastjson.JSONObject) staList.get(i);
                  ProductInfo productInfo = new ProductInfo();
                  productInfo.project_ID = (Integer) productElement.get("project_ID");
                  productInfo.uid = (String)productElement.get("uid");
                  productInfo.sta_mac = (String)productElement.get("sta_mac");
                  session.sta_list.add(productInfo);
                }
                // The event's code comes from data's error_code, not from the top-level code.
                postEvent(EventLoginAuth.class, ErrorCode.getValueOf(session.error_code), session);
              }

              @Override
              public void onFailure(IOException e) {
                // Any IOException from the request is reported as NET_ERROR with no session.
                postEvent(EventLoginAuth.class, ErrorCode.NET_ERROR, null);
              }
            });
      }
    });
  }

}
