/*
 * Keeps a local cache of the server's per-pack payment status and reads it back as a map from pack
 * id to status code. refreshPayStatus fetches only while MaterialConfig's need-load flag is set,
 * from the debug or production endpoint chosen by getServerHint, and stores the fetch time with
 * the raw body. It then answers through loadPayStatus in every case. loadPayStatus trusts the
 * cached copy only while isWithinFiveDays holds for its timestamp, and clears it otherwise.
 */
package com.elrovio.material;

import android.content.Context;
import android.content.res.Resources;

import com.elrovio.net.NetManager;
import com.elrovio.net.NetResponseUtil;
import com.elrovio.pomelo.AppConfig;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaterialPayStatus {
      public static boolean isWithinFiveDays(String now, String past) {
        // Both arguments are millisecond timestamps written as decimal strings; a non-numeric one
        // makes Long.parseLong throw NumberFormatException, which is not caught here.
        long delay = Long.parseLong(now) - Long.parseLong(past);
        // Integer division truncates toward zero before abs, so argument order does not matter: a
        // gap of 4.9 days gives 4 and passes, while exactly 5 days gives 5 and fails.
        long day = Math.abs(delay / (1000 * 60 * 60 * 24)); // 毫秒转换为天
        long interval = Math.abs(day);
        return interval < 5;
    }

    /*
    * 缓存数据格式：
    * {"pay_manage":[{"packid":...,"status":...}, ...]}
    * */

    public static HashMap<String, Integer> loadPayStatus(Context context) {
        String payStatu = null;
        long now;
        // Stays null unless the cache exists, is fresh, holds a non-null pay_manage array and
        // parses completely; callers must handle a null result.
        HashMap<String, Integer> payStatus = null;
        //读取缓存的付费状态，如果时间差在5天以内，直接解析本地数据；否则清空缓存
        String[] needPay = MaterialConfig.getPayManage(context);//返回String类型的数组；[time,data]
        if(null != needPay) {
            now = System.currentTimeMillis();
            if(isWithinFiveDays(String.valueOf(now), needPay[0])) {
                payStatu = needPay[1];
                try {
                    JSONObject json = new JSONObject(payStatu);
                    if (!json.isNull("pay_manage")) {
                        JSONArray jsonArray = json.getJSONArray("pay_manage");
                        HashMap<String, Integer> parsed = new HashMap<String, Integer>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // A packid seen twice keeps the status from its last entry; a missing
                            // key or a non-integer status throws JSONException and drops the whole
                            // map.
                            parsed.put(object.getString("packid"),object.getInt("status"));
                        }
                        payStatus = parsed;//全部解析成功后才返回
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                MaterialConfig.setPayManage(context,"");//超过5天，数据已经过期，清空
            }
        }
        return payStatus;
    }

    //根据是否为测试模式，返回付费状态接口地址
    public static String getServerHint(Context context){
        // A null context returns null before any resource lookup.
        if(context == null){
            return null;
        }
        Resources resources = context.getResources();
        String interval ;

        if(AppConfig.isDebugMode(context)) {
            interval = resources.getString(R.string.hint_server_pay_status_dev);
        }else{
            interval = resources.getString(R.string.hint_server_pay_status_pro);
        }
        return interval;
    }

    /**
     * NetManager.get returns the body directly, so this call waits for the request whenever a
     * fetch is needed.
     */
    public HashMap<String, Integer> refreshPayStatus(Context context) {
        String payStatu = "";
        boolean needLoadPayState = MaterialConfig.needLoadPayManage(context);
        if(needLoadPayState) {//判断是否需要从服务器获取
            payStatu = NetManager.getInstance().get(getServerHint(context));
            if(NetResponseUtil.isValidResponse(payStatu)) {//数据返回正确
                // Stored as millis, a semicolon, then the body. loadPayStatus reads the time back
                // as its first element. An invalid response skips both saves, so the flag stays
                // set and the next call fetches again.
                MaterialConfig.setPayManage(context,System.currentTimeMillis() + ";" + payStatu);//保存获取时间和数据
                MaterialConfig.setNeedLoadPayManage(context,false);//更新状态，表明获取已经成功，不需要再获取
            }
        }
        // Even right after a fetch the answer comes from the cache, so a saved body that lacks
        // pay_manage or fails to parse still yields null.
        return loadPayStatus(context);//类型HashMap<String, Integer>
    }
}
