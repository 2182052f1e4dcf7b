/*
 * Service base that gives subclasses the service itself as context and refuses binding by
 * returning null from onBind.
 */
package com.telmerel.workportal.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class BaseService extends Service{

    protected Context context = this;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
