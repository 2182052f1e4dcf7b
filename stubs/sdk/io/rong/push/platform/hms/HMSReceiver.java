/* Stand-in for the RongCloud IM SDK 2.x's Huawei push receiver (not available here), written for
 * this project: it reads the intents the Huawei push service broadcasts; there is no push service
 * here, so they arrive only when someone broadcasts them. */
package io.rong.push.platform.hms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;

public class HMSReceiver extends BroadcastReceiver {
    /** 设备 token，extra "device_token"（UTF-8 字节） */
    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    /** 透传消息，extra "msg_data"（字节） */
    public static final String ACTION_PUSH = "com.huawei.android.push.intent.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (ACTION_TOKEN.equals(intent.getAction())) {
            onToken(context, new String(intent.getByteArrayExtra("device_token"), StandardCharsets.UTF_8), extras);
        } else if (ACTION_PUSH.equals(intent.getAction())) {
            onPushMsg(context, intent.getByteArrayExtra("msg_data"), extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }
}
