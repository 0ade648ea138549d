/*
 * Receives callbacks from the WeChat SDK and routes the app after a payment. onCreate and
 * onNewIntent hand their intent to the SDK, which calls back onResp. For payment responses,
 * extData picks the follow-up: empty closes the settlement screen and opens VpgActivity on a tab
 * chosen by success or failure, while the string offline closes everything but the main screen and
 * posts an OffLinepayEvent. Login responses are only logged.
 */
package com.telroria.pindui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.event.OffLinepayEvent;
import com.dorratro.duipinmall.tabviewpager.VpgActivity;
import com.dorratro.duipinmall.utils.AppManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调Activity
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    
	/**
	 * Set in onCreate and reused by onNewIntent, so every later intent goes through the same
	 * handler.
	 */
	private IWXAPI api;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent reads the SDK result carried by the launching intent and calls onReq or
        // onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the newest callback intent instead of the one that
        // first created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }
    @Override
    public void onResp(BaseResp resp) {
        PayResp payResp = (PayResp) resp;
        // extData decides the follow-up below; any value other than empty or offline leaves the
        // activity open and does nothing.
        String result = payResp.extData;
        Log.i("---dddd---------", "onResp:-----> " + resp.errCode);
        // 微信支付的响应类型
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            System.out.println("###微信支付 errCode = " + resp.errCode);
            // Every code but ERR_OK, including cancel, takes the else branch.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                if (TextUtils.isEmpty(result)) {
                    // Closes the settlement screen by class name, then opens VpgActivity with
                    // current set to 2; the failure branch passes 1 instead, so the tab index
                    // reflects the outcome.
                    AppManager.getAppManager().finishActiviyFromName("com.dorratro.duipinmall.activity.user.order.SettlementCenterActivity");
                    Intent intent = new Intent(DuiPinApplication.getContext(), VpgActivity.class);
                    intent.putExtra("current",2);
                    startActivity(intent);
                    finish();
                }else if (result.equals("offline")){
                    // Clears the activity stack except the main screen, finishes this activity,
                    // then notifies subscribers; the failure branch does exactly the same for
                    // offline payments.
                    AppManager.getAppManager().finishActiviyOutMain();
                    finish();
                    EventBus.getDefault().post(new OffLinepayEvent());
                }
            } else {
                if (TextUtils.isEmpty(result)) {
                    AppManager.getAppManager().finishActiviyFromName("com.dorratro.duipinmall.activity.user.order.SettlementCenterActivity");
                    Intent intent = new Intent(DuiPinApplication.getContext(), VpgActivity.class);
                    intent.putExtra("current",1);
                    startActivity(intent);
                    finish();
                }else if (result.equals("offline")){
                    AppManager.getAppManager().finishActiviyOutMain();
                    finish();
                    EventBus.getDefault().post(new OffLinepayEvent());
                }
            }
        }
        //验证微信登陆的响应
        if (resp.getType() == WX_LOGIN) {
            // Each case only logs, so no authorization code leaves this method.
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            switch (authResp.errCode){
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    //拒绝授权
                    Log.i("---dddd---------", "onResp:--sssss---> ");
                    break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
        			//用户撤销
        			Log.i("---dddd---------", "onResp:--sssssrrrrr---> " );
        			break;
                case BaseResp.ErrCode.ERR_OK:
                    //用户同意
                    Log.i("---dddd---------", "onResp:-----> auth code received");
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Type value that onResp compares with resp.getType() to recognise login responses.
     */
    public int WX_LOGIN = 0x01;
}
