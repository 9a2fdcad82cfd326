/*
 * Refreshes the signed-in user's profile from the server and caches it in shared preferences.
 * getUserInfo reads the saved login key and makes no request when it is empty. Otherwise it sends
 * the key as a GET parameter. On the success code, the name, signature, avatar and count are
 * stored and an UPDATA_USERINFO event is posted on the default EventBus so listeners can reread
 * them. Other codes show the server message as a toast, and network failures are only logged.
 */
package com.evsanex.nkmusic.model;

import android.content.Context;
import android.util.Log;

import com.belnolor.okdroid.OkDroid;
import com.belnolor.okdroid.builder.GetBuilder;
import com.belnolor.okdroid.response.JsonResHandler;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.bean.UserInfoBean;
import com.evsanex.nkmusic.entity.MessageEvent;
import com.evsanex.nkmusic.httputil.HttpReturnValueUtils;
import com.evsanex.nkmusic.httputil.HttpUrl;
import com.evsanex.nkmusic.utils.GsonUtil;
import com.evsanex.nkmusic.utils.SharedPreUtils;
import com.evsanex.nkmusic.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GetUserInfo {

    //获取用户信息
    public static void getUserInfo(final Context context){

        MyApplication myApplication=MyApplication.getInstance();
        // An empty value under LOGIN_COOKIE is treated as not signed in.
        final String key=SharedPreUtils.getStringData(context,"LOGIN_COOKIE","");
        if(key.isEmpty()){
            return;
        }
        OkDroid okDroid=myApplication.okDroid;

        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        GetBuilder getBuilder = okDroid.get()
                .url(HttpUrl.GETUSERINFO)
                .tag(context);
        getBuilder.params(params);
        getBuilder .enqueue(new JsonResHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.i("getuserinfo",statusCode+"  onSuccess: "+response.toString());
                UserInfoBean userInfoBean=GsonUtil.getBean(response.toString(),UserInfoBean.class);
                if(userInfoBean.getErrCode()==HttpReturnValueUtils.ERRCODE_SUCCESS){
                    String name=userInfoBean.getName();
                    String signature=userInfoBean.getSignature();
                    String avatar=userInfoBean.getAvatar();
                    int count=userInfoBean.getCount();

                    // The values are stored before the event is posted, so a subscriber reacting
                    // to it already reads the new data.
                    SharedPreUtils.saveStringData(context,"USER_NAME",name);
                    SharedPreUtils.saveStringData(context,"USER_SIGNATURE",signature);
                    SharedPreUtils.saveStringData(context,"USER_AVATAR",avatar);//头像为url地址
                    SharedPreUtils.saveIntData(context,"USER_COUNT",count);

                    MessageEvent messageEvent=new MessageEvent();
                    messageEvent.setMessage("UPDATA_USERINFO");
                    EventBus.getDefault().post(messageEvent);

                }else {
                    ToastUtils.show(context,userInfoBean.getMsg());
                }
            }

            @Override
            public void onFailed(int statusCode, String errMsg) {
                Log.i("getuserinfo",statusCode+"  onFailed: "+errMsg);
            }
        });

    }
}
