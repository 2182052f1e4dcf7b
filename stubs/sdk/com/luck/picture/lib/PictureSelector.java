/* Stand-in for PictureSelector 2.x (com.luck.picture.lib, not available here), written for this project from its callers. No camera, cropping or compression: the chooser lists media files in the app's external Pictures dir. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    /** 结果回到这个 Fragment 的 onActivityResult */
    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    Intent intent() {
        return new Intent(activity, PictureSelectorActivity.class);
    }

    /** 预览：图片、视频、音频都在同一个简单页面里显示文件 */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        // PictureSelector opens a swipeable preview of the whole list from position; this stub
        // shows only the one item at position.
        externalPictureVideo(medias.get(position).getPath());
    }

    public void externalPictureVideo(String path) {
        activity.startActivity(intent().putExtra(PictureSelectorActivity.EXTRA_PREVIEW, path));
    }

    /**
     * PictureSelector plays the audio; this stub opens the same preview page, which shows only the
     * file name.
     */
    public void externalPictureAudio(String path) {
        externalPictureVideo(path);
    }

    /** 读出选择页返回的媒体列表；没有结果时为空列表 */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null && data.hasExtra(PictureConfig.EXTRA_RESULT_SELECTION)) {
            return (List<LocalMedia>) data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        }
        return new ArrayList<>();
    }
}
