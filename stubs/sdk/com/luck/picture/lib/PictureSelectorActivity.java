/* Stand-in for PictureSelector 2.x (com.luck.picture.lib, not available here), written for this project from its callers. No camera, cropping or compression: the chooser lists media files in the app's external Pictures dir. */
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 选择页：列出应用外部存储 Pictures 目录里符合类型的文件，单选点一下即返回，多选勾选后点“确定”。
 * 目录里没有文件时直接 RESULT_CANCELED。带 EXTRA_PREVIEW 时只显示这个文件（图片显示图像，其它显示文件名）。
 */
public class PictureSelectorActivity extends Activity {
    static final String EXTRA_PREVIEW = "preview_path";
    static final String EXTRA_MIME_TYPE = "mime_type";
    static final String EXTRA_MODE = "selection_mode";
    static final String EXTRA_MAX = "max_select_num";
    static final String EXTRA_MIN = "min_select_num";
    static final String EXTRA_GIF = "is_gif";
    static final String EXTRA_SELECTED = "selected_paths";

    private final ArrayList<File> files = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String preview = intent.getStringExtra(EXTRA_PREVIEW);
        if (preview != null) {
            showPreview(preview);
            return;
        }
        int mimeType = intent.getIntExtra(EXTRA_MIME_TYPE, 0);
        boolean gif = intent.getBooleanExtra(EXTRA_GIF, false);
        // Only this app's external Pictures dir is listed, sorted by path; the library reads the
        // device's media store instead.
        File[] all = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        if (all != null) {
            Arrays.sort(all);
            for (File file : all) {
                String type = PictureMimeType.fromPath(file.getName());
                if (type != null && (mimeType == 0 || PictureMimeType.pictureToVideo(type) == mimeType)
                        && (gif || !type.equals("image/gif"))) {
                    files.add(file);
                }
            }
        }
        // With nothing to list this cancels at once, while the library still opens its chooser
        // with an empty grid.
        if (files.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        boolean multiple = intent.getIntExtra(EXTRA_MODE, PictureConfig.MULTIPLE) == PictureConfig.MULTIPLE;
        int max = intent.getIntExtra(EXTRA_MAX, 9);
        int min = intent.getIntExtra(EXTRA_MIN, 0);
        ArrayList<String> selected = intent.getStringArrayListExtra(EXTRA_SELECTED);
        ArrayList<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, multiple ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, names));
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (multiple) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            for (int i = 0; i < files.size(); i++) {
                listView.setItemChecked(i, selected != null && selected.contains(files.get(i).getPath()));
            }
            // 超过最多数量的勾选不算
            listView.setOnItemClickListener((parent, view, position, id) -> {
                // Going over max quietly unticks the item here; the library shows a toast instead.
                if (listView.getCheckedItemCount() > max) {
                    listView.setItemChecked(position, false);
                }
            });
            Button ok = new Button(this);
            ok.setText("确定");
            ok.setOnClickListener(v -> {
                if (listView.getCheckedItemCount() >= Math.max(min, 1)) {
                    ArrayList<LocalMedia> result = new ArrayList<>();
                    for (int i = 0; i < files.size(); i++) {
                        if (listView.isItemChecked(i)) {
                            result.add(toMedia(files.get(i)));
                        }
                    }
                    finishWith(result);
                }
            });
            root.addView(ok);
        } else {
            listView.setOnItemClickListener((parent, view, position, id) -> {
                ArrayList<LocalMedia> result = new ArrayList<>();
                result.add(toMedia(files.get(position)));
                finishWith(result);
            });
        }
        setContentView(root);
    }

    private void finishWith(ArrayList<LocalMedia> result) {
        setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        finish();
    }

    private LocalMedia toMedia(File file) {
        String type = PictureMimeType.fromPath(file.getName());
        long duration = 0;
        if (PictureMimeType.pictureToVideo(type) != 1) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getPath());
                String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = d == null ? 0 : Long.parseLong(d);
            } catch (RuntimeException e) {
                duration = 0;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return new LocalMedia(file.getPath(), duration, type);
    }

    private void showPreview(String path) {
        String type = PictureMimeType.fromPath(path);
        if (type != null && PictureMimeType.pictureToVideo(type) == 1) {
            ImageView image = new ImageView(this);
            image.setImageBitmap(BitmapFactory.decodeFile(path));
            image.setOnClickListener(v -> finish());
            setContentView(image);
        } else {
            TextView text = new TextView(this);
            text.setText(new File(path).getName());
            text.setOnClickListener(v -> finish());
            setContentView(text);
        }
    }
}
