/*
 * Static hooks for user registration, login and payment-request events that write their arguments
 * to the debug log under the literal tag "TAG". onPayRequest also rebuilds, on every call, a map
 * from two-digit pay-type codes to Chinese payment method names, then looks up the given code in
 * it.
 */
package com.dorbetro.thirdsdk.action;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class UUCUNAction {

    private static final String partnerId = "YOUR_PARTNER_ID";
    private String TAG = "UUCUNAction";

    /**
     * Raw static map that stays null until the first onPayRequest call and is replaced by a new
     * map on each call.
     */
    private static  Map payTypeMap;
    public static void initAction(Context context, String appkey, String channelId) {
        Log.d("TAG", "initAction.appkey:"+appkey);
    }

    public static void onUserRegister(String userId) {
        Log.d("TAG", "onUserRegister.userId:"+userId);
    }

    public static void onUserLogin(String userId) {
        Log.d("TAG", "onUserLogin.userId:"+userId);
    }

    public static void onPayRequest(String userId, long timestamp,
                                    String itemId, String quantity, String price, String itemDesc, String payType,
                                    String orderId) {
        Log.d("TAG", "onPayRequest.userId:" + userId);
        Log.d("TAG", "onPayRequest.timestamp:"+timestamp);
        Log.d("TAG", "onPayRequest.itemId:"+itemId);
        Log.d("TAG", "onPayRequest.quantity:"+quantity);
        Log.d("TAG", "onPayRequest.price:"+price);
        Log.d("TAG", "onPayRequest.itemDesc:"+itemDesc);
        Log.d("TAG", "onPayRequest.payType:"+payType);
        Log.d("TAG", "onPayRequest.orderId:"+orderId);

         payTypeMap = new HashMap();
        payTypeMap.put("00", "银行卡");
        payTypeMap.put("01", "充值卡");
        payTypeMap.put("02", "网游卡");
        payTypeMap.put("03", "支付宝");
        payTypeMap.put("04", "易联一键支付");
        // A code missing from the table, such as "05" or null, skips the lookup;
        // HashMap.containsKey(null) is false here because no null key is stored.
        if (payTypeMap.containsKey(payType)) {
            String paymentType = (String) payTypeMap.get(payType);
        }
    }

}
