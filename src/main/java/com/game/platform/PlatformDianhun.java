/*
 * Bridges a Cocos2d-x Lua game to the DHSDKHelper platform SDK. Lua calls these static methods.
 * Most of them hop onto the Android UI thread with runOnUiThread, store the Lua callback handle,
 * and then ask the SDK to log in, pay, link an account, query SKUs, exit or run a plugin event.
 * SDK results come back through the nested DHSDKCallback, which turns them into pipe-separated
 * strings and passes them to recallLua, which queues the Lua call on the GL thread. Every method
 * shares two static fields, the current Activity and one pending Lua handle, so initPlatform must
 * run first.
 */
package com.game.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dh.DHSDKHelper;
import com.dh.callback.IDHSDKCallback;
import com.dh.framework.utils.DHJsonUtils;
import com.dh.framework.utils.DHPluginParam;
import com.dh.framework.utils.DHSecurityUtils;
import com.dh.log.DHLogger;
import com.dh.log.DHTrackAgent;
import com.dh.log.base.util.DHLogJson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;

public class PlatformDianhun {
	/**
	 * Log tag shared by every message in this class, so all bridge traffic can be filtered under
	 * one tag.
	 */
	private static final String TAG = "JNI_GameSdk";
	/**
	 * Activity used by every SDK call, dialog and runOnUiThread hop; it stays null until
	 * initPlatform or setCurrentActivity runs, and calls made before that would throw.
	 */
	private static Activity _gameActivity;
	/**
	 * Only one Lua handle is held at a time, so a second request started before the first is
	 * answered replaces it, and the reply goes to the newer handle.
	 */
	private static int _luaFunc;

	// 保存Lua回调函数引用，供后续recallLua使用
	public static void setLuaFunc(int pLuaFunc) {
		Log.e(TAG, "setLuaFunc calling...luaFunc=" + pLuaFunc);
		_luaFunc = pLuaFunc;
	}


	// 回调Lua的方法（调用后释放该回调）
	public static void recallLua(String str)
	{
		// The handle is copied into this object's field when recallLua is called. For example, if
		// 5 is stored, recallLua queues 5, and login then stores 7, the queued event still calls
		// handle 5.
		class LuaFunctionCall implements Runnable {
			public int luaFunc;
			public String data;

			public LuaFunctionCall(int lua, String data) {
				this.luaFunc = lua;
				this.data = data;
			}

			@Override
			public void run() {
				try {
					Log.e(TAG, "recallLua calling...luaFunc="+luaFunc);
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, data);
					// The handle is released right after its single use, so each reply needs a
					// fresh handle stored through setLuaFunc before the next SDK request.
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
				}
				catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		}
		LuaFunctionCall call = new LuaFunctionCall(_luaFunc, str);
		// Lua must be called on the GL thread, not on the UI thread where SDK results arrive, so
		// the call is queued there instead of being run directly.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(call);
	}

	// 调用Lua全局函数
	public static void javaCallLuaFunc(final String luaFunctionName, final String value)
	{
		// Unlike recallLua, this calls a Lua global by name and releases nothing, so it works even
		// when no handle is pending.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				try{
					Log.e(TAG, "javaCallLuaFunc calling...;luaFunctionName="+luaFunctionName+";value="+value);
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunctionName, value);
				}catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * Shows a dialog that cannot be cancelled, so the player must press the button, which triggers
	 * the Lua account switch through the global floatSwitchAccount.
	 */
	public static void changeAccountTip() {
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(_gameActivity);
				builder.setMessage("请重新登录游戏！");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						javaCallLuaFunc("floatSwitchAccount", "");
					}
				});
				builder.setCancelable(false);
				builder.show();
			}
		});
	}

	/**
	 * Finishes the Activity and then ends the whole process, so nothing after this call runs.
	 */
	public static void destroyGame() {
		_gameActivity.finish();
		System.exit(0);
	}

	public static Activity getGameActivity() {
		return _gameActivity;
	}

	/**
	 * The Activity is assigned before anything else because submitStatistics and init both use it
	 * through runOnUiThread and the SDK call.
	 */
	public static void initPlatform(Activity activity) {
		_gameActivity = activity;
		try {
			// The launch event is logged before init and the init-start event after it. Both are
			// posted to the UI thread, so they run after this method returns. The init result is
			// reported later from DHSDKCallback case 0.
			submitStatistics("110000::GAME_CLIENT_LAUNCH","success","game client open");
			DHSDKHelper.getInstance().init(_gameActivity, new DHSDKCallback());
			submitStatistics("211000::GAME_CLIENT_INIT_START","success","sdk init start");
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * Replaces the Activity used by all later calls without touching the SDK or the stored Lua
	 * handle.
	 */
	public static void setCurrentActivity(final Activity activity) {
		Log.e(TAG, "setCurrentActivity calling...");
		_gameActivity = activity;
	}


	public static void login(final int luaFunc, final String language) {
		Log.e(TAG, "login calling...");
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "login run calling...");
					// The handle is stored on the UI thread, inside the runnable, so a later
					// request queued before this one runs can still replace it.
					setLuaFunc(luaFunc);
					// Sets the SDK language before login, so the login UI opened on the next line
					// already uses it.
					execFun(DHPluginParam.Builder()
							.put("plugin_type","youngpn")
							.put("unionsdk_type","platform")
							.put("event_type", "setLanguage")
							.put("event_key", "")
							.put("language", language)
							.toString());
					DHSDKHelper.getInstance().getPlatform().login(_gameActivity, new DHSDKCallback());
				}
				catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	public static void linkAccount(final int luaFunc) {
		Log.e(TAG, "linkAccount calling...");
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "linkAccount run calling...");
					setLuaFunc(luaFunc);
					// Results are answered in DHSDKCallback's bind-account branch, which builds
					// the same reply string as login.
					DHSDKHelper.getInstance().getPlatform().link(_gameActivity, new DHSDKCallback());
				}
				catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	public static void logout(final int luaFunc) {
		Log.e(TAG, "logout calling...luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try{
					Log.e(TAG, "logout run calling...");
					// A successful logout does not use this handle; DHSDKCallback calls the global
					// floatSwitchAccount instead.
					setLuaFunc(luaFunc);
					DHSDKHelper.getInstance().getPlatform().logout(_gameActivity,new DHSDKCallback());
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	public static void chongzhi(final int luaFunc, final String uid, final String roleId, final String productID, final String money, final String serverId, final String productName, final String account, final String orderId, final String backUrl) {
		Log.e(TAG, "pay calling..." + productID);
		Log.e(TAG, "luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				try {
					// The handle stored here is answered with "success" or "fail" by the payment
					// branch of DHSDKCallback.
					setLuaFunc(luaFunc);
					// 任意键值和值是string类型
					int mapCount = 11;
					Map<String, String> map = new HashMap<String, String>(mapCount);
					map.put("uid", uid);
					map.put("proId", productID);    //计费点id
					map.put("price", money);    //计费点的价格
					map.put("proNum", "1");    //计费点数量
					map.put("roleId", roleId);    //用户的角色id
					map.put("uname", account);    //用户的账号
					map.put("areaId", serverId);    //服务器ID
					// A null productName throws here. The catch only logs it, pay is never called,
					// and the stored handle gets no reply.
					map.put("proName", productName.trim());    //购买的计费点名称
					map.put("rate", "10");   //汇率
					map.put("memo", orderId);   //透传参数
					JsonObject jsonObject = new JsonObject();
					// The callback URL is wrapped in its own JSON object and stored as a string,
					// so the outer JSON nests it as text. For example, backUrl "u" becomes remark
					// "{\"callback_url\":\"u\"}".
					jsonObject.addProperty("callback_url", backUrl);
					map.put("remark", jsonObject.toString());
					Log.e(TAG,"callback_url="+jsonObject.toString());
					map.put("currency", PlatformConfig.currency);//货币
					// All values are strings, so the SDK receives a flat JSON object of string
					// fields.
					String jsonStr = DHJsonUtils.toJson(map);
					DHSDKHelper.getInstance().getPlatform().pay(_gameActivity, jsonStr, new DHSDKCallback());
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}


	public static void findGold(final int luaFunc, final String sku1, final String sku2, final String sku3, final String sku4, final String sku5, final String sku6, final String sku7, final String sku8, final String sku9, final String sku10) {
		Log.e(TAG, "findGold calling...");
		Log.e(TAG, "luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					setLuaFunc(luaFunc);
					// The list always has ten entries in argument order, even when some arguments
					// are null.
					ArrayList<String> skus = new ArrayList<String>();
					skus.add(sku1);
					skus.add(sku2);
					skus.add(sku3);
					skus.add(sku4);
					skus.add(sku5);
					skus.add(sku6);
					skus.add(sku7);
					skus.add(sku8);
					skus.add(sku9);
					skus.add(sku10);
					// The prices come back in DHSDKCallback case 20 and are returned to Lua as one
					// JSON map keyed by product id.
					DHSDKHelper.getInstance().getPlatform().querySkus(_gameActivity, skus, new DHSDKCallback());
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}


	public static void exitGame(final int luaFunc) {
		Log.e(TAG, "exit calling...");
		Log.e(TAG, "luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				try {
					Log.e(TAG, "exitGame run calling...");
					// No Lua handle is stored here. On success DHSDKCallback case 3 ends the
					// process; on failure the game keeps running and Lua gets no reply.
					DHSDKHelper.getInstance().exit(_gameActivity,
							new DHSDKCallback());
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	public static void bingGameCenter(final int luaFunc) {
		Log.e(TAG, "kefu calling...");
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					setLuaFunc(luaFunc);
					// Makes the same link call as linkAccount, so the reply comes from the same
					// callback branch.
					DHSDKHelper.getInstance().getPlatform().link(_gameActivity, new DHSDKCallback());
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	public static void submitStatistics(final String eventName,final String result, final String logInfo) {
		// Always posted to the UI thread, even when the caller is already on it, so the log is
		// written later than the call.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					// A null result skips logging entirely. Only the exact string "success" goes
					// to the debug channel; any other result goes to the error channel.
					if (result != null) {
						Log.i(TAG, "=====eventName: "+eventName+"   result: " + result+"   logInfo: "+logInfo);
						if (result.equals("success")) {
							DHLogger.d(eventName, "401", DHLogJson.Json().log(logInfo).toJson());
						} else {
							DHLogger.e(eventName, "401", DHLogJson.Json().log(logInfo).toJson());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	//提交游戏角色信息
	public static void submitLoginInfo(final String action, final String roleID, final String roleName, final int serverID, final String serverName,
									   final String roleLevel, final String roleCreatedTime, final String unionID, final int balance, final String vip,
									   final String partyName, final String cash) {
		Log.v(TAG, "submitLoginInfo action: "+action);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Sends the track event first and then the role data, both on the UI thread,
					// with the same action string as event key and as log type.
					execFun(DHPluginParam.Builder()
							.put("plugin_type", "youngpn")
							.put("unionsdk_type", "platform")
							.put("event_type", "evtTrack")
							.put("event_key", action)
							.toString());
					// serverID is turned into a string, partyName is passed as the guild, and cash
					// as the role balance.
					setGameUserInfo(action, Integer.toString(serverID), serverName, roleID, roleName, roleLevel, vip, partyName, cash, roleCreatedTime);

				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * Runs on the caller's thread; submitLoginInfo calls it from inside its UI-thread runnable. It
	 * packs the role fields into a string map and sends them to the platform as JSON under
	 * logType.
	 */
	private static  void setGameUserInfo(final String logType,final String serverID, final String serverName, final String roleID,
											 final String roleName, final String roleLevel,final String vipLevel,final String userGuild,final String roleBalance,
											 final String roleCreatedTime) {
		Log.e(TAG, "setGameUserInfo log type: "+logType);

		HashMap<String,String> params = new HashMap<>();
		params.put("areaId", serverID);
		params.put("areaName",serverName);
		params.put("roleId",roleID);
		params.put("roleName",roleName);
		params.put("roleLevel",roleLevel);
		params.put("roleVipLevel",vipLevel);
		params.put("userGuild",userGuild);
		params.put("roleBalance",roleBalance);
		params.put("roleCTime",roleCreatedTime);
		String data = DHJsonUtils.toJson(params);

		DHSDKHelper.getInstance().getPlatform().setGameUserInfo(_gameActivity, logType, data);

	}

	/**
	 * Builds a flat JSON object of role fields and sends it to DHTrackAgent under eventName. Any
	 * JSON or tracking exception is logged and swallowed.
	 */
	private static void setEventData(String eventName, String serverId, String serverName, String roleId,
									 String roleName, String roleLevel,String vipLevel,String unionName,String gmoney,String createTime) {
		Log.e(TAG, "setGameUserInfo log type: "+eventName);
		try{
			JSONObject jsonB = new JSONObject();
			jsonB.put("zid", "1");
			jsonB.put("sid", serverId);
			jsonB.put("role_id",roleId);
			jsonB.put("role_level",roleLevel);
			jsonB.put("vip_level",vipLevel);
			jsonB.put("role_name",roleName);
			jsonB.put("gmoney",gmoney);

			DHTrackAgent.getInstance().event(eventName, jsonB.toString());
		}catch(Exception e){
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * button_id is added only when eventName is exactly "button". The map is passed to the SDK's
	 * analysis tracker with track_platform set alongside the role fields.
	 */
	private static void setDianhunEventData(String eventName,String serverId,String serverName,String roleId,String roleName,String roleLevel,String vipLevel,String unionName,String gmoney,String createTime, String button_id) {
		Log.e(TAG, "setGameUserInfo log type: "+eventName);
		try{
			Map<String, Object> eventData = new HashMap<>();
			eventData.put("track_platform", "dianhun");
			if (eventName.equals("button")) {
				eventData.put("button_id",button_id);
			}
			eventData.put("zid","1");
			eventData.put("sid",serverId);
			eventData.put("role_id",roleId);
			eventData.put("role_level",roleLevel);
			eventData.put("vip_level",vipLevel);
			eventData.put("role_name",roleName);
			eventData.put("gmoney",gmoney);


			DHSDKHelper.getInstance().getAnalysis().trackEvent(_gameActivity, eventName, eventData);

		}catch(Exception e){
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	// 登录附加参数（渠道与设备信息），Base64编码后返回
	public static String getLoginParam(String timestamp) {
		// Channel and device values are read from the SDK at call time, so they reflect whatever
		// the SDK holds when the login result arrives.
		String _fch = DHSDKHelper.query("dh_channelId");
		String _adch = DHSDKHelper.query("dh_mainchannel");
		String _adsub = DHSDKHelper.query("dh_secochannel");
		String _duuid = DHSDKHelper.query("dev_uuid");
		String _dos = DHSDKHelper.query("dev_os");
		String paramStr = "";
		try {
			JSONObject jo = new JSONObject();
			jo.put("ts", timestamp);
			jo.put("fch", _fch);
			jo.put("adch", _adch);
			jo.put("adsub", _adsub);
			jo.put("duuid", _duuid);
			jo.put("dos", _dos);
			paramStr = jo.toString();
		}catch (Exception e){
			e.printStackTrace();
		}
		Log.v(TAG,"=====Dianhun getLoginParam paramStr: "+paramStr);
		// The JSON is Base64-encoded using the platform default charset for getBytes.
		return DHSecurityUtils.Base64Utils.encode(paramStr.getBytes());
	}

	/**
	 * One callback type serves init, login, link, pay, logout, exit and SKU queries, told apart by
	 * type. Anything that answers Lua uses the single stored handle through recallLua.
	 */
	private static class DHSDKCallback implements IDHSDKCallback {

		@Override
		public void onDHSDKResult(int type, int value, String message) {
			// type为结果类型，value为0表示成功
			switch (type) {
				case 0: { // 初始化
					Log.i(TAG, "=====Dianhun init result code: " + value);
					if (value == 0) {
						Log.i(TAG, "=====Dianhun Init success.");
						submitStatistics("211001::GAME_CLIENT_INIT_END","success","sdk init success");
					} else {
						Log.e(TAG, "=====Dianhun Init failed.");
						submitStatistics("211002::GAME_CLIENT_INIT_ERR","error","sdk init failed");
					}
				}
				break;
				case 1: { // 登录
					Log.i(TAG, "=====Dianhun login result code: " + value);
					if (value == 0) {
						try {
							// A message that is not valid JSON throws, is printed and sends no
							// reply, so the stored handle stays unanswered. A non-zero login code
							// likewise sends nothing.
							JSONObject json = new JSONObject(message);
							String loginType = json.optString("logintype");
							String accountid = json.optString("accountid");
							String token = json.optString("token");
							String uname = json.optString("account");
							// For example, accountid "42", token "t", logintype "3", sign "s" and
							// account "bob" give "success|42|t|3|s|<Base64 login param>|bob".
							// Missing keys become empty fields because optString is used.
							String ret = "success" + "|" + accountid + "|" + token + "|" + loginType + "|" + json.optString("sign") + "|" + getLoginParam(json.optString("timestamp"))
									+ "|" + uname;
							Log.d(TAG, "=====Dianhun ret: accountid=" + accountid);
							recallLua(ret);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
				case 2: { // 支付
					if (value == 0) {
						recallLua("success");
					} else {
						recallLua("fail");
					}
				}
				break;
				case 3: { // 退出
					if (value == 0) {
						// Only a successful exit ends the process.
						_gameActivity.finish();
						System.exit(0);
					}
				}
				break;
				case 4: { // 登出
					if (value == 0) {
						Log.i(TAG,"=========Dianhun logout success.");
						// Logout answers through the Lua global, not the stored handle, so the
						// handle from logout() stays unreleased.
						javaCallLuaFunc("floatSwitchAccount", "");
					}
				}
				break;
				case 6: {
					if (value == 0) {
						recallLua("success");
					} else {
						recallLua("fail");
					}
				}
				break;
				case 20: { // 查询商品
					if (value == 0) {
						try {
							Log.v(TAG,"=====Dianhun REQ_SKUS "+message);
							JSONObject obj = new JSONObject();
							// The message must be a JSON array of objects. Each one adds productId
							// mapped to productPrice, and a repeated productId keeps its last
							// price.
							JSONArray jsonArray = new JSONArray(message);
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObj = jsonArray.getJSONObject(i);
								obj.put(jsonObj.optString("productId"), jsonObj.optString("productPrice"));
							}
							// For example, [{"productId":"a","productPrice":"0.99"}] yields
							// "success|{\"a\":\"0.99\"}".
							String ret = "success" +"|"+ obj.toString();
							recallLua(ret);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						recallLua("fail");
					}
				}
				break;
				case 23: { // 绑定账号
					Log.i(TAG, "=====Dianhun link result code: " + value);
					if (value == 0) {
						try {
							// Same parsing and reply format as the login branch, so Lua can treat
							// a link result like a fresh login.
							JSONObject json = new JSONObject(message);
							String loginType = json.optString("logintype");
							String accountid = json.optString("accountid");
							String token = json.optString("token");
							String uname = json.optString("account");
							String ret = "success" + "|" + accountid + "|" + token + "|" + loginType + "|" + json.optString("sign") + "|" + getLoginParam(json.optString("timestamp"))
									+ "|" + uname;
							Log.d(TAG, "=====Dianhun ret: accountid=" + accountid);
							recallLua(ret);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			}
		}
	}


	//联系客服
	public static void contactUs(final int luaFunc, final String serverIndex, final String uname, final String uid,
								 final String ulv, final String ver) {
		Log.e(TAG, "adtShow calling...");
		Log.e(TAG, "luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "adtShow run calling...");
					// The handle is stored, but execFun's own result handler is empty, so any
					// reply must come from elsewhere.
					setLuaFunc(luaFunc);
					execFun(DHPluginParam.Builder()
							.put("plugin_type", "youngpn")
							.put("unionsdk_type", "platform")
							.put("event_type", "contactUs")
							.put("event_key", "")
							.put("serverIndex", serverIndex)
							.put("uname", uname)
							.put("ver", ver)
							.put("uid", uid)
							.put("ulv", ulv)
							.toString());
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	//用户中心
	public static void userCenter(final int luaFunc, final String serverIndex, final String uname, final String uid,
								  final String ulv, final String ver) {
		Log.e(TAG, "adtShow calling...");
		Log.e(TAG, "luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				try {
					Log.e(TAG, "adtShow run calling..."+ulv);
					setLuaFunc(luaFunc);
					// Same parameters as contactUs; only event_type differs, which selects the SDK
					// page.
					execFun(DHPluginParam.Builder()
							.put("plugin_type", "youngpn")
							.put("unionsdk_type", "platform")
							.put("event_type", "userCenter")
							.put("event_key", "")
							.put("serverIndex", serverIndex)
							.put("uname", uname)
							.put("ver", ver)
							.put("uid", uid)
							.put("ulv", ulv)
							.toString());
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	//评价游戏
	public static void appreview(final int luaFunc, final String serverIndex, final String uname, final String uid,
								 final String ulv, final String ver) {
		Log.e(TAG, "adtShow calling...");
		Log.e(TAG, "luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				try {
					Log.e(TAG, "adtShow run calling..."+ulv);
					setLuaFunc(luaFunc);
					// Same payload shape as contactUs and userCenter, with event_type "appreview".
					execFun(DHPluginParam.Builder()
							.put("plugin_type", "youngpn")
							.put("unionsdk_type", "platform")
							.put("event_type", "appreview")
							.put("event_key", "")
							.put("serverIndex", serverIndex)
							.put("uname", uname)
							.put("ver", ver)
							.put("uid", uid)
							.put("ulv", ulv)
							.toString());

				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	//分享
	public static void share(final String sharecode, final String context) {
		Log.e(TAG, "share calling...");
		Log.e(TAG, "luaFunc=" + sharecode);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "exitGame run calling...");
					// Takes no Lua handle and leaves the stored one unchanged.
					execFun(DHPluginParam.Builder()
							.put("plugin_type", "youngpn")
							.put("unionsdk_type", "platform")
							.put("event_type", "share")
							.put("event_key", "")
							.put("shareurl",sharecode)
							.put("message",context)
							.toString());
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	//广告：目前仅保存Lua回调
	public static void showAd(final int luaFunc) {
		Log.e(TAG, "adtShow calling...");
		Log.e(TAG, "luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "adtShow run calling...");
					// Only stores the handle; no SDK call is made here.
					setLuaFunc(luaFunc);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}
	public static void exec(final String plugin,final String eventKey,
							final String data,final String serverIndex,
							final String uname,final String uid,
							final String ulv,final String ver) {
		// Runs on the caller's thread, unlike the other entry points. data goes to the plugin as
		// its jsonstring.
		execFun(DHPluginParam.Builder()
				.put("plugin_type", plugin)
				.put("unionsdk_type", "platform")
				.put("event_type", "FirebaseEvent")
				.put("event_key", eventKey)
				.put("jsonstring", data)
				.put("serverIndex", serverIndex)
				.put("uname", uname)
				.put("ver", ver)
				.put("uid", uid)
				.put("ulv", ulv)
				.toString());
	}
	public static void execFun(final String data) {
		Log.e(TAG, "execFun calling..." + data);
		// Results of these calls reach an empty handler and are dropped.
		DHSDKHelper.getInstance().exec(_gameActivity, data, new IDHSDKCallback() {
			@Override
			public void onDHSDKResult(int type, int value, String message) {

			}
		});
	}
}
