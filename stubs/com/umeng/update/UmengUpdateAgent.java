// Stands in for the update service: there is none here, so a check only tells the user so.
package com.umeng.update;

import android.content.Context;
import android.widget.Toast;

public class UmengUpdateAgent {

    public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
    }

    public static void update(Context context) {
        Toast.makeText(context, "暂无更新服务", Toast.LENGTH_SHORT).show();
    }
}
