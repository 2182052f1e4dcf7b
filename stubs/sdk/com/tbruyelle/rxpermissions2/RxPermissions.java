/* Stand-in for RxPermissions 2 (not available here), written for this project: built on RxJava 2
 * and Android's permission calls. Permissions not yet held are asked for through a headless
 * fragment, whose onRequestPermissionsResult completes the Observable. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** 请求全部权限，只发出一个合并结果：全部授予才 granted；任一被拒且可再解释则 shouldShowRequestPermissionRationale */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions)
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        if (missing.isEmpty())
            return Observable.just(new Permission(TextUtils.join(", ", permissions), true, false));
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        PublishSubject<Permission> subject = PublishSubject.create();
        // Only one pending request is tracked: a second call before the dialog returns replaces
        // the subject, so the first Observable never emits, whereas RxPermissions keeps a subject
        // per permission.
        fragment.subject = subject;
        // The dialog is asked for as soon as this method runs, not on subscribe as in
        // RxPermissions.
        fragment.requestPermissions(missing.toArray(new String[0]), 42);
        return subject;
    }

    /** 接收系统权限对话框结果的无界面 Fragment */
    public static class RequestFragment extends Fragment {
        PublishSubject<Permission> subject;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean granted = grantResults.length > 0, rationale = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    rationale |= ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i]);
                }
            }
            if (subject != null) {
                subject.onNext(new Permission(TextUtils.join(", ", permissions), granted, rationale));
                subject.onComplete();
                subject = null;
            }
        }
    }
}
