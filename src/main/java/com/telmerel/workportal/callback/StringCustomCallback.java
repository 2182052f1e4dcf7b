/*
 * Base callback that gives subclasses the response body as a String. On HTTP 401 it first reports
 * an expired session through the application object, and it still converts and returns the body in
 * that case.
 */
package com.telmerel.workportal.callback;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;

import okhttp3.Response;

public abstract class StringCustomCallback extends AbsCallback<String> {

    private StringConvert convert = new StringConvert();

    @Override
    public String convertResponse(Response response) throws Throwable {
        if (response.code() == 401)
            MainApp.getApp().toInvalidate(R.string.lost_session);
        String string = convert.convertResponse(response);
        response.close();
        return string;
    }
}
