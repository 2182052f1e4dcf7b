/*
 * Shows every image, GIF and short-video message of one chat in a four-column grid grouped under
 * month headers, and opens the tapped item. onCreate sets up the grid and click handler, maps the
 * intent's type to a private or group conversation, then loadData queries the IM client's history.
 * The result is kept twice: allMessagesList holds the raw messages, used to find videos by unique
 * id, and historyMessageBeans holds the sorted rows with inserted header rows, which backs the
 * adapter, the span sizes and the click positions. Tapping a video launches the SDK's sight
 * player; tapping an image opens the in-page viewer over all images.
 */
package com.telmerel.workportal.module.im.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.ImageData;
import com.telmerel.workportal.module.im.adapter.PhotosVideosPreviewAdapter;
import com.telmerel.workportal.module.im.bean.HistoryMessageBean;
import com.telmerel.workportal.utils.DateUtil;
import com.telmerel.workportal.widget.ReceivedTimeComparator;

import indi.liyi.viewer.ImageViewer;

import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.utils.RongOperationPermissionUtils;
import io.rong.imlib.RongCommonDefine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * @describe 照片视频预览页面
 */
public class PhotosVideosPreviewActivity extends BaseActivity {

    @BindView(R.id.photos_videos_rc)
    RecyclerView photosVideosRc;
    @BindView(R.id.imageViewer)
    public ImageViewer imageViewer;
    private PhotosVideosPreviewAdapter photosVideosPreviewAdapter;

    // 会话id
    private String targetIdStr;
    // 会话类型
    private int targetType;

    private Conversation.ConversationType conversationType;

    // 历史消息检索数据记录
    private List<HistoryMessageBean> historyMessageBeans = new ArrayList<>();

    // 所有消息
    private List<Message> allMessagesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photos_videos_preview_activity);
        ButterKnife.bind(this);

        GridLayoutManager gridManager = new GridLayoutManager(this, 4);
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows span all four columns and media rows one; with no rows loaded every
                // position gets the full width. Positions must line up with historyMessageBeans,
                // the list the adapter is refreshed with.
                if (historyMessageBeans.size() != 0) {
                    HistoryMessageBean historyMessageBean = historyMessageBeans.get(position);
                    if (historyMessageBean.isTitle()) {
                        return 4;
                    }
                } else {
                    return 4;
                }
                return 1;
            }
        });
        photosVideosPreviewAdapter = new PhotosVideosPreviewAdapter(this);
        photosVideosRc.setLayoutManager(gridManager);
        photosVideosRc.setAdapter(photosVideosPreviewAdapter);

        // A tap first looks for a video by matching the row's unique id against the raw messages,
        // because the SightMessage itself is only in allMessagesList. Header rows carry no id, so
        // they fall through to the image path.
        photosVideosPreviewAdapter.setOnRecyclerViewItemClickLintemet(position -> {
            HistoryMessageBean historyMessageBean = historyMessageBeans.get(position);
            //判断是视频还是照片
            for (int i = 0; i < allMessagesList.size(); i++) {
                MessageContent messageContent = allMessagesList.get(i).getContent();
                if (messageContent instanceof SightMessage) {
                    if (allMessagesList.get(i).getUId().equals(historyMessageBean.getUId())) {
                        SightMessage sightMessage = (SightMessage) messageContent;
                        // Playback needs media permission and storage write permission; without
                        // the latter the permission is requested with code 100 and nothing plays,
                        // so the user must tap again. Once the video is found the handler returns,
                        // whether or not it played.
                        if (RongOperationPermissionUtils.isMediaOperationPermit(this)) {
                            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            if (!PermissionCheckUtil.checkPermissions(this, permissions)) {
                                PermissionCheckUtil.requestPermissions(this, permissions, 100);
                            } else {

                                Uri.Builder builder = new Uri.Builder();
                                builder.scheme("rong").authority(getPackageName()).appendPath("sight").appendPath("player");
                                Uri sightUri = builder.build();
                                String uriString = sightUri.toString();
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uriString));
                                intent.setPackage(getPackageName());
                                intent.putExtra("SightMessage", messageContent);
                                intent.putExtra("Message", allMessagesList.get(i));
                                intent.putExtra("Progress", 0);

                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(this, "Sight Module does not exist.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        return;
                    }
                }
            }
            // A row without a media URL (an unsent image or a header row) has nothing to show.
            if (historyMessageBean.getmMediaUrl() == null) {
                return;
            }
            ImageData imageData = new ImageData();
            List<ImageData.ImageDataBean> imageDataBeans = new ArrayList<>();
            // Collects the viewable images: rows with a media URL and a duration of 0, which
            // leaves out header rows (no URL) and videos with a nonzero duration.
            for (int i = 0; i < historyMessageBeans.size(); i++) {
                if (historyMessageBeans.get(i).getmMediaUrl() != null && historyMessageBeans.get(i).getmDuration() == 0) {
                    ImageData.ImageDataBean imageDataBean = new ImageData.ImageDataBean();
                    imageDataBean.setText("");
                    imageDataBean.setUrl(historyMessageBeans.get(i).getmMediaUrl().toString());
                    imageDataBeans.add(imageDataBean);
                }
            }
            // Finds where the tapped image falls in the image-only list; with a repeated URL the
            // last match wins. E.g. rows [header, A, B, header, C] give images [A, B, C], and
            // tapping position 4 (C) sets position 2.
            for (int i = 0; i < imageDataBeans.size(); i++) {
                if (historyMessageBeans.get(position).getmMediaUrl().toString().equals(imageDataBeans.get(i).getUrl())) {
                    imageData.setPosition(i);
                }
            }
            imageData.setImageData(imageDataBeans);
            showImageViewer(imageData, imageViewer);
        });

        // Type 1 selects a private chat and any other value a group chat; a missing extra defaults
        // to 1.
        targetType = getIntent().getIntExtra("targetType", 1);
        targetIdStr = getIntent().getStringExtra("targetId");
        if (targetType == 1) {
            conversationType = Conversation.ConversationType.PRIVATE;
        } else {
            conversationType = Conversation.ConversationType.GROUP;
        }
        loadData();
    }

    /**
     * 获取所有照片和视频
     */
    private void loadData() {
        // Restricts the query to image, GIF and short-video messages; the call below uses the
        // current time as cutoff and a count of 100000, so in practice the whole stored media
        // history of the chat comes back in one result.
        ArrayList<String> objectNames = new ArrayList<>();
        objectNames.add("RC:ImgMsg");
        objectNames.add("RC:GIFMsg");
        objectNames.add("RC:SightMsg");

        /**
         * 按不同条件从本地数据库获取历史消息。
         *
         * conversationType 会话类型。
         * targetId         目标 Id（用户 Id/讨论组 Id/群组 Id）
         * objectNames      要获取的消息类型，支持传入多个消息类型，每个消息类型必须是 {@link MessageTag#value()} 的值。
         * timestamp        消息型的时间戳,截止时间戳，获取此消息之前的消息。
         * count            拉取消息的数量。
         * direction        拉取方向: 0 前向拉取，获取 startMessageId 之前的消息； 1 后向拉取，获取 startMessageId 之后的消息。
         * callback         获取操作的回调
         */

        RongIMClient.getInstance().getHistoryMessages(conversationType, targetIdStr, objectNames,
                new Date().getTime(), 100000, RongCommonDefine.GetMessageDirection.FRONT, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        // Stored before the empty check, so each load replaces the raw list and
                        // the rows together.
                        allMessagesList = messages;
                        historyMessageBeans.clear();
                        if (messages == null || messages.size() == 0) {
                            photosVideosPreviewAdapter.showEmptyView();
                        } else {
                            for (int i = 0; i < messages.size(); i++) {
                                MessageContent messageContent = messages.get(i).getContent();
                                HistoryMessageBean historyMessageBean = new HistoryMessageBean();
                                // Only videos set a size and duration; the image viewer later
                                // treats a duration of 0 as marking an image.
                                if (messageContent instanceof SightMessage) {
                                    SightMessage sightMessage = (SightMessage) messageContent;
                                    historyMessageBean.setmName(sightMessage.getName());
                                    historyMessageBean.setmLocalPath(sightMessage.getLocalPath());
                                    historyMessageBean.setmMediaUrl(sightMessage.getMediaUrl());
                                    historyMessageBean.setmSize(sightMessage.getSize());
                                    historyMessageBean.setmDuration(sightMessage.getDuration());
                                } else if (messageContent instanceof ImageMessage) {
                                    ImageMessage imageMessage = (ImageMessage) messageContent;
                                    historyMessageBean.setmName(imageMessage.getName());
                                    historyMessageBean.setmLocalPath(imageMessage.getLocalPath());
                                    historyMessageBean.setmMediaUrl(imageMessage.getMediaUrl());
                                } else if (messageContent instanceof GIFMessage) {
                                    GIFMessage gifMessage = (GIFMessage) messageContent;
                                    historyMessageBean.setmName(gifMessage.getName());
                                    historyMessageBean.setmLocalPath(gifMessage.getLocalPath());
                                    historyMessageBean.setmMediaUrl(gifMessage.getMediaUrl());
                                }
                                historyMessageBean.setSentTime(messages.get(i).getSentTime());
                                historyMessageBean.setUId(messages.get(i).getUId());
                                historyMessageBeans.add(historyMessageBean);
                            }
                            //对list集合按时间排序
                            Collections.sort(historyMessageBeans, new ReceivedTimeComparator());
                            // Inserts a header before the first row and wherever the year-month
                            // changes. The loop rereads the size, so inserted headers are visited
                            // too, but each header copies the next row's time, so comparing that
                            // row against it finds the same month and adds nothing. E.g. sent
                            // times March, March, April give [header March, March, March, header
                            // April, April].
                            for (int i = 0; i < historyMessageBeans.size(); i++) {
                                if (i == 0) {
                                    HistoryMessageBean historyMessageBean = new HistoryMessageBean();
                                    historyMessageBean.setSentTime(historyMessageBeans.get(i).getSentTime());
                                    historyMessageBean.setTitle(true);
                                    historyMessageBeans.add(0, historyMessageBean);
                                } else {
                                    String receivedTime = DateUtil.getDateToString(historyMessageBeans.get(i).getSentTime(), "yyyy-MM");
                                    String lastReceivedTime = DateUtil.getDateToString(historyMessageBeans.get(i - 1).getSentTime(), "yyyy-MM");
                                    if (!receivedTime.equals(lastReceivedTime)) {
                                        HistoryMessageBean historyMessageBean = new HistoryMessageBean();
                                        historyMessageBean.setSentTime(historyMessageBeans.get(i).getSentTime());
                                        historyMessageBean.setTitle(true);
                                        historyMessageBeans.add(i, historyMessageBean);
                                    }
                                }
                            }

                            // The adapter is refreshed with historyMessageBeans, the list whose
                            // positions the span lookup and click handler index into.
                            photosVideosPreviewAdapter.onRefresh(historyMessageBeans);
                        }
                    }

                    // On error nothing is updated, so the rows from any earlier load stay as they
                    // were.
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    /**
     * targetType follows the convention in onCreate: 1 for a private chat, anything else for a
     * group.
     */
    public static void openActivity(Context context, int targetType, String targetIdStr) {
        Intent intent = new Intent(context, PhotosVideosPreviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("targetType", targetType);
        intent.putExtra("targetId", targetIdStr);
        context.startActivity(intent);

    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
