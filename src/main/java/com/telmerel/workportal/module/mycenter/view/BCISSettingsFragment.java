/*
 * Settings page shown as a fragment: shows the app version and routes taps to logout, language
 * selection and password change. Views are bound in onCreateView and unbound in onDestroyView, and
 * all taps go through one click handler. Logout runs only after the user confirms in a dialog that
 * cannot be dismissed by tapping outside it.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseFragment;
import com.telmerel.workportal.widget.ConfirmDialog;

/**
 * 设置页面
 */
public class BCISSettingsFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.version)
    TextView version;

    public static BCISSettingsFragment newInstance() {

        Bundle args = new Bundle();
        BCISSettingsFragment fragment = new BCISSettingsFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_bcis_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Keeps the text before the first opening bracket, so a version name of 2.3.1(45) is shown
        // as 2.3.1; a name with no bracket is shown whole.
        String[] split = androidUtil.getApkVersionName().split("\\(");
        version.setText(androidUtil.getString(R.string.version_number) + "：" + split[0]);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView so the fragment holds no destroyed
        // views.
        unbinder.unbind();
    }



    @OnClick({R.id.exit_btn, R.id.language_settings, R.id.modify_password, R.id.blank_space})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exit_btn:
                ConfirmDialog dialog = ConfirmDialog.createDialog(getContext());
                dialog.setDialogTitle(androidUtil.getString(R.string.prompt));
                dialog.setCancelable(false);
                dialog.setDialogMessage(androidUtil.getString(R.string.exit_app_message));
                // The first button only closes the dialog; logging out needs the second.
                dialog.setOnButton1ClickListener(androidUtil.getString(R.string.cancel), null, new ConfirmDialog.OnButton1ClickListener() {
                    @Override
                    public void onClick(View view, DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
                dialog.setOnButton2ClickListener(androidUtil.getString(R.string.confirm), null, new ConfirmDialog.OnButton2ClickListener() {
                    @Override
                    public void onClick(View view, DialogInterface dialog) {
                        dialog.cancel();
                        // Closes the dialog before asking the app to log the user in again.
                        MainApp.getApp().relogin();
                    }
                });
                dialog.show();
                break;
            case R.id.language_settings:
                Intent intent = new Intent(getContext(), MultilingualActivity.class);
                // Opens the language screen with the extra set to false.
                intent.putExtra("isShowFangYan", false);
                startActivity(intent);
                break;
            case R.id.modify_password:
                startActivity(new Intent(getContext(), ModifyPasswordActivity.class));
                break;
            // A blank_space tap is bound but reaches here and does nothing.
            default:

                break;
        }
    }


}
