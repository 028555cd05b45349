package com.dorbetro.thirdsdk.activity;

import android.app.AlertDialog;
import android.os.RemoteException;
import android.util.Log;

import com.blocks.thirdsdk.aidl.PayService;

//获取网站回调
public class LoftAlipayWebViewActivity$Alipay {

        final LoftAlipayWebViewActivity activity;

        public LoftAlipayWebViewActivity$Alipay(LoftAlipayWebViewActivity activity) {
            this.activity = activity;
        }

        public void callBack(String url) {
            if (url != null) {
                Log.d("Alipay callBack code:", url);
            }else{
                Log.d("Alipay callBack code:", "is null");
            }

            activity.payCallBack = PayService.getPayCallBack();
            if ("1".equals(url)) {
                if (activity.payCallBack != null) {
                    try {
                        activity.payCallBack.onOrderSuccess();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                AlertDialog.Builder build = new AlertDialog.Builder(activity.activity).setTitle("成功");

                build.setMessage("支付宝订单已经提交，支付到账需要1-3分钟。").setPositiveButton("确认",
                        new OrderSuccessClickListener(this));

                build.setCancelable(false);
                build.show();
            } else {

                if (activity.payCallBack != null) {
                    try {
                        activity.payCallBack.onOrderError(777777, "支付宝后台交易失败");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                AlertDialog.Builder build = new AlertDialog.Builder(activity.activity).setTitle("失败");

                build.setMessage("支付宝订单提交失败，请返回商户重新支付。").setPositiveButton("确认",
                        new OrderFailClickListener(this));
                build.setCancelable(false);
                build.show();
            }

        }

    }
