/*
 * Lets the user choose one recipient, either from recent private and group conversations or from a
 * staff and group search, and send one message there after a confirmation dialog. The content
 * comes either from an in-app forward, passed as a Message extra by openActivity, or from an
 * ACTION_SEND share intent, which shareData turns into a text, link or image message. onCreate
 * reads the content first and then fills the list with conversations; typing a keyword swaps in
 * the search adapter, fed by IMPresenter. Every click handler picks content in the same order:
 * forwarded message, link, image, then text. forwardDialog then picks the send call by content
 * type and closes the activity.
 */
package com.telmerel.workportal.module.im.view;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.im.BatchForwardHelper;
import com.telmerel.workportal.module.im.IMManager;
import com.telmerel.workportal.module.im.adapter.ConversationListAdapter;
import com.telmerel.workportal.module.im.adapter.StaffQueryAdapter;
import com.telmerel.workportal.module.im.bean.ConversationsBean;
import com.telmerel.workportal.module.im.bean.StaffQueryBean;
import com.telmerel.workportal.module.im.presenter.IMPresenter;
import com.telmerel.workportal.utils.KeyBoardUtils;
import com.telmerel.workportal.utils.LoadViewUtil;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.language.MultiLanguageUtil;
import com.telmerel.workportal.widget.RoastOrItService;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.RichContentMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.sticker.message.StickerMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * 转发
 */
public class ForwardActivity extends BaseActivity {

    /**
     * Intent extra key under which openActivity stores the Message and onCreate reads it back.
     */
    public static final String FORWARD_MESSAGE_LIST = "forward_message_list";
    @BindView(R.id.content_frame)
    FrameLayout contentFrame;
    @BindView(R.id.et_forward)
    EditText etForward;
    @BindView(R.id.im_search_forward_rc)
    RecyclerView imSearchForwardRc;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.null_personnel_ll)
    LinearLayout nullPersonnelLl;
    @BindView(R.id.rc_conversation_list_empty_layout)
    LinearLayout rcConversationListEmptyLayout;
    @BindView(R.id.it_service)
    RoastOrItService it_service;
    /**
     * Created again on each loadData call.
     */
    private IMPresenter imPresenter;
    private StaffQueryAdapter staffQueryAdapter;
    private ConversationListAdapter conversationListAdapter;
    /**
     * Latest search text; the search callback compares its own query with it to drop stale
     * replies.
     */
    private String keyword;
    /**
     * Search results. Adapter positions list all staff first and then all groups, so the click
     * handler offsets group positions by the staff count.
     */
    private List<StaffQueryBean.StaffsBeanX.StaffsBean> staffsList;
    private List<StaffQueryBean.UserGroupBean.UserGroupsBean> userGroupsList;
    /**
     * Set only when started through openActivity; when non-null it wins over any shared content in
     * every click handler.
     */
    private Message fwdMessage;
    /**
     * The next three fields are set by shareData from a share intent, and at most one branch there
     * fills them; richContentMessage may be replaced later by its background page fetch.
     */
    private TextMessage myTextMessage;
    private ImageMessage imageMessage;
    private RichContentMessage richContentMessage;
    /**
     * Filled once by loadIMConversationList, and indexed directly by the conversation list click
     * handler.
     */
    private List<ConversationsBean> conversationsList = new ArrayList<>();//会话列表
    private LoadViewUtil viewUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it already holds false while the base class's
        // onCreate runs.
        isShowFloatball=false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forward_activity);
        viewUtil = LoadViewUtil.init(getWindow().getDecorView(), this);
        ButterKnife.bind(this);
        contentFrame.setVisibility(View.VISIBLE);
        // Made visible before shareData, which hides it again for share intents, so this order
        // decides what a share shows.
        it_service.setVisibility(View.VISIBLE);
        // Null when the activity was opened by a share intent instead of openActivity.
        fwdMessage = getIntent().getParcelableExtra(FORWARD_MESSAGE_LIST);
        // Only fills the message fields, so it can run before the adapters and listeners exist.
        shareData();
        imSearchForwardRc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        staffQueryAdapter = new StaffQueryAdapter(this);
        conversationListAdapter = new ConversationListAdapter(this);
        imSearchForwardRc.setItemAnimator(new DefaultItemAnimator());
        // The conversation adapter is shown first; the text watcher in initView swaps adapters as
        // the keyword changes.
        imSearchForwardRc.setAdapter(conversationListAdapter);
        initView();
       loadIMConversationList();
    }

    /**
     * File URI of the shared image, built in the image branch of shareData.
     */
    private Uri filePath;

    /**
     * Handles only ACTION_SEND; for any other action every shared-content field stays null, and
     * the screen relies on fwdMessage alone.
     */
    private void shareData() {
        Bundle bundle = getIntent().getExtras();
        String action = this.getIntent().getAction();
        String type = this.getIntent().getType();

        if (Intent.ACTION_SEND.equals(action)) {
            // Connects to the IM service with the logged-in user's token, since a share can open
            // this screen directly.
            connectRongIM(mainApp.getLoginUser().getRongToken());
            it_service.setVisibility(View.GONE);
            CharSequence title = null;
            // EXTRA_TEXT may be absent, in which case str stays null and no URL or title is
            // derived.
            CharSequence text = bundle.getCharSequence(Intent.EXTRA_TEXT);
            String str = text == null ? null : text.toString();
            String url = "";
            if (str!=null){
                Matcher matcher = Patterns.WEB_URL.matcher(str);
                if (matcher.find()) {
                    url=matcher.group();

                }
                title = bundle.getCharSequence(Intent.EXTRA_SUBJECT);
                if (title==null){
                    if (str.contains("http")){
                        title = str.substring(0,str.indexOf("http"));
                    }
                }

            }
            // Plain text without a URL is sent as a TextMessage; with a URL it becomes a rich link
            // message instead.
            if ("text/plain".equals(type)) {
                if (StringUtils.isEmpty(url)){
                    //文本
                    myTextMessage = TextMessage.obtain(str);
                }else {
                    // 网页的标题和图片在子线程里取，结果回到主线程；取到之前先按链接本身转发
                    richContentMessage = RichContentMessage.obtain(TextUtils.isEmpty(title) ? MainApp.getApp().getResString(R.string.website_link) : title.toString(), url, "", url);
                    // Copied into final locals so the anonymous thread can capture them.
                    CharSequence subject = title;
                    String link = url;
                    new Thread() {
                        public void run() {
                            CharSequence title = subject;
                            String url = link;
                            String imgUrl="";
                            try {
                                // Runs on the worker thread because Android does not allow network
                                // calls on the main thread. Any failure is swallowed, leaving the
                                // title unchanged and imgUrl empty.
                                Document doc = Jsoup.connect(url).get();
                                Elements headEle = doc.head().getElementsByTag("title");

                                if (title==null&& headEle!=null){
                                    title=headEle.text();
                                }
                                Elements imgEle = doc.getElementsByTag("img");
                                if (imgEle.size()>0){
                                    // "abs:src" resolves the first image's src against the page
                                    // URL, so a relative "/a.png" becomes a full URL.
                                    imgUrl=imgEle.get(0).attr("abs:src");
                                }

                            }catch (Exception e){

                            }
                            if (TextUtils.isEmpty(title)){
                                title= MainApp.getApp().getResString(R.string.website_link);
                            }
                            RichContentMessage message = RichContentMessage.obtain(title==null?"":title.toString(), url, imgUrl,url);
                            // Click handlers read this field on the main thread, so the
                            // replacement is posted there as well.
                            runOnUiThread(() -> richContentMessage = message);
                        }
                    }.start();
                }

            } else //这里判断是否为图片类型
                if (type.startsWith("image/")) {
                //图片消息

                String imgPath=bundle.getString("file");
                if (StringUtils.isEmpty(imgPath)&&bundle.toString().contains("/storage/emulated/0")){
                    String[] split = bundle.toString().split(",");
                    for (int i = 0; i < split.length; i++) {
                        if (split[i].contains("/storage/emulated/0")) {
                            imgPath=split[i].substring(split[i].indexOf("/storage/emulated/0"));
                            break;
                        }
                    }
                }
                if (imgPath==null){
                    Uri imageUri = bundle.getParcelable(Intent.EXTRA_STREAM);
                    // A file URI already holds the path; a content URI is looked up in
                    // MediaStore's DATA column below.
                    String imagePath="file".equals(imageUri.getScheme()) ? imageUri.getPath() : "";
                    if ("content".equals(imageUri.getScheme())) {
                        Cursor cursor = this.getContentResolver().query(imageUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);//获取绝对路径
                                if (columnIndex > -1) {
                                    imagePath = cursor.getString(columnIndex);

                                }
                            }
                            // Closed whether or not a row or column was found.
                            cursor.close();
                        }
                    }
                    // When neither scheme yields a path, the stream is copied to a timestamped
                    // file in the external cache. If the copy fails, imagePath stays empty.
                    if (StringUtils.isEmpty(imagePath)) {
                        // 查不到文件路径（如 FileProvider 分享的图片）：复制到外部缓存目录再发送
                        File copy = new File(getExternalCacheDir(), "share_" + System.currentTimeMillis() + ".jpg");
                        try (InputStream in = getContentResolver().openInputStream(imageUri); OutputStream out = new FileOutputStream(copy)) {
                            byte[] buffer = new byte[8192];
                            // read returns -1 at end of stream, and the loop also stops on a
                            // zero-length read.
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                            imagePath = copy.getPath();
                        } catch (Exception e) {

                        }
                    }
                    filePath=Uri.parse("file://"+imagePath);
                }else {
                    filePath=Uri.parse("file://"+imgPath);
                }
                String sharedPath = filePath.getPath();
                // The image message is built only for paths outside this app's own data directory.
                // Otherwise imageMessage stays null, and picking a recipient sends nothing for
                // this share.
                if (sharedPath == null || !isInsideAppDataDir(sharedPath)) {
                    imageMessage= ImageMessage.obtain(filePath, filePath, true);
                }
            }
        }


    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * With a data dir of "/data/user/0/com.a", the path "/data/user/0/com.a/f/p.jpg" is inside.
     * "/data/user/0/com.ab/x" is not, because the separator is part of the prefix. Any IOException
     * counts as inside.
     */
    private boolean isInsideAppDataDir(String path) {
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Loads private and group conversations asynchronously and maps each to a ConversationsBean
     * for the list. The loading view stays up until either callback runs.
     */
    private void loadIMConversationList() {
        viewUtil.startLoading();
        Conversation.ConversationType[] conversationTypes = new Conversation.ConversationType[]
                {Conversation.ConversationType.PRIVATE, Conversation.ConversationType
                        .GROUP};

        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                viewUtil.stopLoading();
                if (conversations == null || conversations.size() == 0) {
                    rcConversationListEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    // Walks from the end so that removing index i never shifts entries not yet
                    // visited.
                    for (int i = conversations.size() - 1; i >= 0; i--) {
                        // Group conversations whose target ID contains "YCYL" are dropped from the
                        // list.
                        if (conversations.get(i).getConversationType().equals(Conversation.ConversationType.GROUP)
                                && conversations.get(i).getTargetId().contains("YCYL")) {
                            conversations.remove(i);
                        } else {
                            String targetId = conversations.get(i).getTargetId();
                            ConversationsBean conversationsBean = new ConversationsBean();
                            if (conversations.get(i).getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                                // A null result from the cached user info leaves the bean's ID
                                // empty, so the entry is skipped below.
                                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
                                if (userInfo!=null){
                                    conversationsBean.setId(userInfo.getUserId());
                                    conversationsBean.setName(userInfo.getName());
                                    conversationsBean.setPortraitUri(userInfo.getPortraitUri());
                                    conversationsBean.setConversationType(Conversation.ConversationType.PRIVATE);
                                }

                            } else if (conversations.get(i).getConversationType()
                                    .equals(Conversation.ConversationType.GROUP)) {
                                Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(targetId);
                                if (groupInfo!=null){
                                    conversationsBean.setId(groupInfo.getId());
                                    conversationsBean.setName(groupInfo.getName());
                                    conversationsBean.setPortraitUri(groupInfo.getPortraitUri());
                                    conversationsBean.setConversationType(Conversation.ConversationType.GROUP);
                                }

                            }
                            // Only entries whose ID was filled from cached user or group info are
                            // kept.
                            if (!StringUtils.isEmpty(conversationsBean.getId())){
                                conversationsList.add(conversationsBean);
                            }
                        }
                    }
                    //逆序
                    Collections.reverse(conversationsList);

                    // Even a non-empty result can end up empty here once filtered, so this shows
                    // the empty view too.
                    if (conversationsList.size() > 0) {
                        conversationListAdapter.onRefresh(conversationsList);
                    } else {
                        rcConversationListEmptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                viewUtil.stopLoading();
                rcConversationListEmptyLayout.setVisibility(View.VISIBLE);
            }
        }, conversationTypes);
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Wires the search box and both list click handlers; it needs the adapters already created in
     * onCreate.
     */
    private void initView() {
        etForward.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke. An empty keyword restores the cached conversations; any
                // other text starts a new server query, and loadData drops replies for older
                // keywords.
                keyword = s.toString();
                // Both empty views are hidden first, so only the branch taken below can show one
                // again.
                nullPersonnelLl.setVisibility(View.GONE);
                rcConversationListEmptyLayout.setVisibility(View.GONE);
                if (StringUtils.isEmpty(keyword)) {
                    imSearchForwardRc.setAdapter(conversationListAdapter);
                    if (conversationsList.size() > 0) {
                        conversationListAdapter.onRefresh(conversationsList);
                    } else {
                        rcConversationListEmptyLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    imSearchForwardRc.setAdapter(staffQueryAdapter);
                    viewUtil.startLoading();
                    loadData();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Positions cover staff first and then groups. With 3 staff and 2 groups, position 4 maps
        // to group index 1.
        staffQueryAdapter.setOnRecyclerViewItemClickLintemet(position -> {
            String targetId = "";//对方ID
            String portraitUri = "";//头像
            String name = "";//姓名
            // Treated as 0 when no staff list has arrived, so group positions are not offset.
            int staffCount = staffsList == null ? 0 : staffsList.size();
            if (staffsList != null && position < staffsList.size()) {
                //点击员工
                targetId = staffsList.get(position).getGuid();
                String headPortraitUrl = staffsList.get(position).getHeadPortraitUrl();
                name = staffsList.get(position).getName();
                // The portrait URL is the fixed upload base, then the first 8 characters of the
                // file name as a folder, then the name itself. "abcdefgh_1.png" gives folder
                // "abcdefgh". Names of 8 characters or fewer leave portraitUri empty.
                if (!StringUtils.isEmpty(headPortraitUrl) && headPortraitUrl.length() > 8) {
                    String date = headPortraitUrl.substring(0, 8);
                    portraitUri = "http://doc.portal.example/UploadFiles/" + date + "/" + headPortraitUrl;
                }
                Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                Message message = null;
                // The content is passed to IMManager.setUserInfo before being wrapped in a message
                // for this recipient, in the same priority order as the other handlers.
                if (fwdMessage != null) {
                    IMManager.getInstance().setUserInfo(fwdMessage.getContent());
                    message = Message.obtain(targetId, conversationType, fwdMessage.getContent());
                } else if (richContentMessage != null) {
                    IMManager.getInstance().setUserInfo(richContentMessage);
                    message = Message.obtain(targetId, conversationType, richContentMessage);
                } else if (imageMessage != null) {
                    IMManager.getInstance().setUserInfo(imageMessage);
                    message = Message.obtain(targetId, conversationType, imageMessage);
                } else if (myTextMessage != null) {
                    IMManager.getInstance().setUserInfo(myTextMessage);
                    message = Message.obtain(targetId, conversationType, myTextMessage);
                }

                // A null message means no content was set, so nothing is shown.
                if (message != null) {
                    forwardDialog(message, portraitUri, name);
                }
            } else if (userGroupsList != null
                    && userGroupsList.size() > position - staffCount) {
                //点击群
                if (position >= staffCount) {
                    String groupID = userGroupsList.get(position - staffCount).getGroupID();
                    String groupName = userGroupsList.get(position - staffCount).getGroupName();
                    Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP;
                    Message message = null;
                    if (fwdMessage != null) {
                        IMManager.getInstance().setUserInfo(fwdMessage.getContent());
                        message = Message.obtain(groupID, conversationType, fwdMessage.getContent());
                    } else if (richContentMessage != null) {
                        IMManager.getInstance().setUserInfo(richContentMessage);
                        message = Message.obtain(groupID, conversationType, richContentMessage);
                    } else if (imageMessage != null) {
                        IMManager.getInstance().setUserInfo(imageMessage);
                        message = Message.obtain(groupID, conversationType, imageMessage);
                    } else if (myTextMessage != null) {
                        IMManager.getInstance().setUserInfo(myTextMessage);
                        message = Message.obtain(groupID, conversationType, myTextMessage);
                    }

                    if (message != null) {
                        // Group rows pass the literal "YCGROUP" in place of a portrait URL, as the
                        // conversation list does.
                        forwardDialog(message, "YCGROUP", groupName);
                    }
                }
            }
        });
        // The position indexes conversationsList directly, because that list is what this adapter
        // was refreshed with.
        conversationListAdapter.setOnRecyclerViewItemClickLintemet(position -> {
            Conversation.ConversationType conversationType = conversationsList.get(position).getConversationType();
            String targetId = conversationsList.get(position).getId();
            String portraitUri;
            if (conversationType.equals(Conversation.ConversationType.GROUP)) {
                portraitUri = "YCGROUP";
            } else {
                // A missing portrait becomes an empty string rather than null.
                if (conversationsList.get(position).getPortraitUri() == null) {
                    portraitUri = "";
                } else {
                    portraitUri = conversationsList.get(position).getPortraitUri().toString();
                }

            }
            String name = conversationsList.get(position).getName();

            Message message = null;
            if (fwdMessage != null) {
                IMManager.getInstance().setUserInfo(fwdMessage.getContent());
                message = Message.obtain(targetId, conversationType, fwdMessage.getContent());
            } else if (richContentMessage != null) {
                IMManager.getInstance().setUserInfo(richContentMessage);
                message = Message.obtain(targetId, conversationType, richContentMessage);
            } else if (imageMessage != null) {
                IMManager.getInstance().setUserInfo(imageMessage);
                message = Message.obtain(targetId, conversationType, imageMessage);
            } else if (myTextMessage != null) {
                IMManager.getInstance().setUserInfo(myTextMessage);
                message = Message.obtain(targetId, conversationType, myTextMessage);
            }
            if (message != null) {
                forwardDialog(message, portraitUri, name);
            }

        });
    }

    /**
     * Shows a confirmation dialog with a one-line preview of the content and the recipient.
     * Confirming sends the message by content type and closes the activity; cancelling only closes
     * the dialog.
     */
    private void forwardDialog(Message message, String portraitUri, String name) {
        MessageContent msgContent = message.getContent();
        String content = "";
        // Preview text by type. A sticker shows its digest in brackets, such as "[smile]", and any
        // type not listed shows an empty preview.
        if (msgContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) message.getContent();
            content = textMessage.getContent();
        } else if (msgContent instanceof FileMessage) {
            FileMessage fileMessage = (FileMessage) msgContent;
            content = ((getString(R.string.rc_message_content_file)) + ' ' + fileMessage.getName());
        } else if (msgContent instanceof ImageMessage || msgContent instanceof GIFMessage) {
            content = getString(R.string.rc_message_content_image);
        } else if (msgContent instanceof LocationMessage) {
            content = getString(R.string.rc_message_content_location);
        } else if (msgContent instanceof SightMessage) {
            content = getString(R.string.rc_message_content_sight);
        } else if (msgContent instanceof StickerMessage) {
            StickerMessage sticker = (StickerMessage) msgContent;
            content = "[" + sticker.getDigest() + "]";
        } else if (msgContent instanceof RichContentMessage) {
            content = getString(R.string.rc_message_content_rich_text);
        }

        ForwardDialog dialog = ForwardDialog.createDialog(ForwardActivity.this);
        dialog.setDialogTitle(androidUtil.getString(R.string.seal_selected_contact_title));
        // Only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.setDialogMessage(content);
        dialog.setUserInfo(portraitUri, name);
        dialog.setOnButton1ClickListener(androidUtil.getString(R.string.cancel), null, (view, clickDialog) -> {
            clickDialog.cancel();
        });
        dialog.setOnButton2ClickListener(androidUtil.getString(R.string.confirm), null, (view, clickDialog) -> {
            clickDialog.cancel();
            // GIF and image content are tested before the general MediaMessageContent branch, so
            // they take their own send paths.
            if (msgContent instanceof GIFMessage) {
                GIFMessage gifMessage = (GIFMessage) message.getContent();
                // A GIF with no remote URI, or only a file one, goes through sendImageMessage.
                // Otherwise its local URI is cleared and it is sent with sendMessage using the
                // remote one.
                if (gifMessage.getRemoteUri() == null || gifMessage.getRemoteUri().toString().startsWith("file")) {
                    RongIM.getInstance().sendImageMessage(message, null, null, (RongIMClient.SendImageMessageCallback) null);
                } else {
                    gifMessage.setLocalUri(null);
                    RongIM.getInstance().sendMessage(message, null, null, (IRongCallback.ISendMediaMessageCallback) null);
                }
            } else if (msgContent instanceof ImageMessage) {
                ImageMessage imageMessage = (ImageMessage) msgContent;
                // An image with no remote URI, or only a file one, is handed to BatchForwardHelper
                // with the file at its local path.
                if (imageMessage.getRemoteUri() == null || imageMessage.getRemoteUri().toString().startsWith("file")) {
                    BatchForwardHelper.getInstance().batchSendMessage(message, new File(imageMessage.getLocalPath().getPath()));
                } else {
                    RongIM.getInstance().sendMessage(message, null, null, (IRongCallback.ISendMediaMessageCallback) null);
                }

            } else if (msgContent instanceof MediaMessageContent) {
                MediaMessageContent mediaContent = (MediaMessageContent) msgContent;
                // Media content without a media URL goes through sendMediaMessage; content that
                // already has one is sent with sendMessage.
                if (mediaContent.getMediaUrl() == null) {
                    RongIM.getInstance().sendMediaMessage(message, null, null, (IRongCallback.ISendMediaMessageCallback) null);
                } else {
                    RongIM.getInstance().sendMessage(message, null, null, (IRongCallback.ISendMediaMessageCallback) null);
                }
            } else if (msgContent instanceof LocationMessage) {
                RongIM.getInstance().sendLocationMessage(message, null, null, null);
            } else {
                RongIM.getInstance().sendMessage(message, null, null, (IRongCallback.ISendMessageCallback) null);
            }
            // Closes right after starting the send; every callback is null, so the result is never
            // checked here.
            finish();
        });
        dialog.show();
    }

    /**
     * Runs a staff and group search for the current keyword. Language type 2 is used for English
     * and 1 for any other language.
     */
    private void loadData() {
        imPresenter = new IMPresenter(this);
        int languageType;
        if (MultiLanguageUtil.getInstance().getLanguageFlag(MainApp.getApp()).equals("en")) {
            languageType = 2;
        } else {
            languageType = 1;
        }
        // Captured at request time. If "li" is queried and the user then types "lin", the late
        // reply for "li" still stops the loading view but is ignored.
        String query = keyword;
        imPresenter.getStaffQuery(query, languageType, new CommonPostView<StaffQueryBean>() {

            @Override
            public void postSuccess(ResultInfo<StaffQueryBean> resultInfo) {
                viewUtil.stopLoading();
                // 旧关键字的应答不覆盖当前关键字的结果
                if (!query.equals(keyword)) {
                    return;
                }
                StaffQueryBean result = resultInfo.getResult();
                // Both lists are replaced together, so adapter positions and the click handler's
                // staff offset stay in step.
                userGroupsList = result.getUserGroup().getUserGroups();
                staffsList = result.getStaffs().getStaffs();
                if ((userGroupsList != null && userGroupsList.size() > 0)
                        || (staffsList != null && staffsList.size() > 0)) {
                    nullPersonnelLl.setVisibility(View.GONE);
                    staffQueryAdapter.onRefresh(staffsList, userGroupsList);
                } else {
                    nullPersonnelLl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void postError(String errorMsg) {
                viewUtil.stopLoading();
                // The retry action reloads with whatever the keyword is at that moment.
                viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_ERROR_VIEW, () -> {
                    viewUtil.startLoading();
                    loadData();
                });
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        KeyBoardUtils.hideKeyBoard(this, etForward);
    }

    /**
     * Opens the screen to forward one existing message. FLAG_ACTIVITY_NEW_TASK lets callers that
     * are not activities start it.
     */
    public static void openActivity(Context packageContext, Message message) {
        Intent intent = new Intent(packageContext, ForwardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(FORWARD_MESSAGE_LIST, message);
        packageContext.startActivity(intent);
    }

}
