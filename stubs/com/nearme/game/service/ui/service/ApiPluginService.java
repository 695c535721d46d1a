// Stand-in for the game service plugin's ApiPluginService (another program, loaded by the SDK's
// ProxyApiService from the installed plugin): a plain service that answers each ApiRequest sent
// over the Messenger with an ApiResult. Init succeeds for settings with an app key; login is a
// sign-in stand-in answering for the account it holds; pay is a billing stand-in that answers
// unpaid unless a test sets paid; other codes answer with what the request carried.
package com.nearme.game.service.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;
import com.nearme.game.sdk.common.model.biz.PayInfo;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApiPluginService extends Service {

    // the signed-in account that login answers for
    public static String account = "player-1";
    // billing: unpaid unless a test's own call sets it
    public static boolean paid = false;
    // what reached the service, in order: {request code, decoded params}
    public static final List<Object[]> received = Collections.synchronizedList(new ArrayList<Object[]>());

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            answer(msg);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return new Messenger(mHandler).getBinder();
    }

    private void answer(Message msg) {
        ApiRequest request = (ApiRequest) ((Bundle) msg.obj).getSerializable("requst");
        Object params = decode(request.params);
        received.add(new Object[]{request.requestCode, params});
        final ApiResult result = new ApiResult();
        result.requestCode = request.requestCode;
        result.seq = request.seq;
        result.resultCode = ApiResult.RESULT_CODE_SUCCESS;
        result.resultMsg = String.valueOf(params);
        switch (request.requestCode) {
            case 7001:
                if (!(params instanceof GameCenterSettings) || TextUtils.isEmpty(((GameCenterSettings) params).app_key)) {
                    result.resultCode = ApiResult.RESULT_CODE_FAILED;
                    result.resultMsg = "no app key";
                }
                break;
            case 10004:
                result.resultMsg = account;
                break;
            case 7008:
            case 7027:
                result.resultMsg = paid ? ((PayInfo) params).getOrder() : "unpaid";
                result.resultCode = paid ? ApiResult.RESULT_CODE_SUCCESS : ApiResult.RESULT_CODE_FAILED;
                break;
        }
        reply(msg.replyTo, result);
        if (paid && request.requestCode == 7008) {
            // the pay result broadcast follows the answer, as the billing app sends it
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendBroadcast(new Intent("nearme.pay.response").setPackage(getPackageName())
                            .putExtra("order", result.resultMsg)
                            .putExtra("resultCode", ApiResult.RESULT_CODE_SUCCESS)
                            .putExtra("resultMsg", "paid"));
                }
            });
        }
    }

    private static void reply(Messenger to, ApiResult result) {
        Message reply = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", result);
        reply.obj = bundle;
        try {
            to.send(reply);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private static Object decode(byte[] params) {
        if (params == null) {
            return null;
        }
        try {
            return new ObjectInputStream(new ByteArrayInputStream(params)).readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
