/*
 * Searches a private or group conversation's local chat history for text containing a typed
 * keyword, and also offers a file-only view of the same history. Each change to the search field
 * stores the keyword and calls loadData. loadData asks RongIMClient for older messages of the
 * types in objectNames, filters text messages by substring and hands the rest to the adapter.
 * Clicking the file entry switches objectNames to file messages and locks the search field. While
 * that mode is active, back restores text mode instead of closing the screen.
 */
package com.telmerel.workportal.module.im.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.module.im.adapter.HistoryMessageAdapter;
import com.telmerel.workportal.module.im.presenter.IMPresenter;
import com.telmerel.workportal.utils.StringUtils;

import io.rong.imlib.RongCommonDefine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryMessageQueryActivity extends BaseActivity {
    public static final String TRAGETID = "targetId";
    public static final String TARGET_TYPE = "targetType";
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_content_ll)
    LinearLayout searchContentLl;
    @BindView(R.id.history_message_rc)
    RecyclerView historyMessageRc;
    private HistoryMessageAdapter historyMessageAdapter;
    private String keyword;
    private int targetType;
    private Conversation.ConversationType conversationType;
    private String targetIdStr;
    /**
     * True while the file listing is shown; it decides whether back leaves file mode or closes the
     * screen.
     */
    private boolean isSeeFile = false;
    private String fromUserId = "";
    private IMPresenter imPresenter;
    /**
     * Message type filter passed to the history query. It holds text messages by default and file
     * messages in file mode. Opening the photo/video screen resets it to text messages.
     */
    private ArrayList<String> objectNames = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_message_query_activity);
        ButterKnife.bind(this);
        objectNames.add("RC:TxtMsg");
        imPresenter = new IMPresenter(this);
        // A missing extra defaults to 1, which loadData maps to a private conversation; any other
        // value means a group.
        targetType = getIntent().getIntExtra(TARGET_TYPE, 1);
        targetIdStr = getIntent().getStringExtra(TRAGETID);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyMessageRc.setLayoutManager(layoutManager);
        historyMessageAdapter = new HistoryMessageAdapter(this);
        historyMessageRc.setAdapter(historyMessageAdapter);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke triggers a new full history query. Clearing the field does not
                // query; it shows the search options panel and hides the results instead.
                keyword = s.toString();
                if (StringUtils.isEmpty(keyword)) {
                    searchContentLl.setVisibility(View.VISIBLE);
                    historyMessageRc.setVisibility(View.GONE);
                } else {
                    loadData();
                    historyMessageRc.setVisibility(View.VISIBLE);
                    searchContentLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    protected void loadData() {
        if (!androidUtil.hasInternetConnected()) {
            historyMessageAdapter.showNoNetView(v -> loadData());
        } else {
            historyMessageAdapter.showLoadingView();
            if (targetType == 1) {
                conversationType = Conversation.ConversationType.PRIVATE;
            } else {
                conversationType = Conversation.ConversationType.GROUP;
            }
            // Fetches up to 100000 messages of the listed types older than the current time, using
            // direction FRONT. Without a connection, the branch above hands a retry that calls
            // loadData again to the adapter's no-network view.
            RongIMClient.getInstance().getHistoryMessages(conversationType, targetIdStr,
                    objectNames, new Date().getTime(), 100000,
                    RongCommonDefine.GetMessageDirection.FRONT, new RongIMClient.ResultCallback<List<Message>>() {

                        @Override
                        public void onSuccess(List<Message> messageList) {
                            if (messageList == null || messageList.size() == 0) {
                                if (objectNames.contains("RC:FileMsg")) {
                                    historyMessageAdapter.showFileEmptyView();
                                } else {
                                    historyMessageAdapter.showEmptyView(keyword);
                                }
                            } else {
                                // Keep only text messages that contain the keyword
                                for (int i = messageList.size() - 1; i >= 0; i--) {
                                    // Walking backwards lets remove(i) drop an entry without
                                    // shifting the indices still to be visited. Non-text messages,
                                    // such as file messages in file mode, are kept whatever the
                                    // keyword is. Matching is a case-sensitive substring test:
                                    // keyword "Meet" keeps "Meet at 3" but drops "meeting".
                                    MessageContent messageContent = messageList.get(i).getContent();
                                    if (messageContent instanceof TextMessage) {
                                        TextMessage message = (TextMessage) messageContent;
                                        if (!StringUtils.isEmpty(message.getContent()) && !StringUtils.isEmpty(message.getContent())) {
                                            if (!message.getContent().contains(keyword)) {
                                                messageList.remove(i);
                                            }
                                        } else {
                                            messageList.remove(i);
                                        }
                                    }
                                }
                                // Filtering can empty a list that was non-empty, so the empty
                                // check runs again. The file empty view is chosen by whether
                                // objectNames holds the file type, not by isSeeFile.
                                if (messageList.size() == 0) {
                                    if (objectNames.contains("RC:FileMsg")) {
                                        historyMessageAdapter.showFileEmptyView();
                                    } else {
                                        historyMessageAdapter.showEmptyView(keyword);
                                    }
                                } else {
                                    historyMessageAdapter.onRefresh(messageList, keyword);
                                }
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
        }
    }

    @OnClick({R.id.back_tv, R.id.photos_videos_tv, R.id.file_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_tv:
                // Leaving file mode restores the text filter. Clearing the field then fires the
                // watcher, which shows the options panel and hides the list without querying.
                if (isSeeFile) {
                    objectNames.clear();
                    objectNames.add("RC:TxtMsg");
                    searchEt.setText("");
                    searchEt.setEnabled(true);
                    searchEt.setFocusable(true);
                    searchEt.setFocusableInTouchMode(true);
                    isSeeFile = false;
                } else {
                    finish();
                }
                break;
            case R.id.photos_videos_tv:
                objectNames.clear();
                objectNames.add("RC:TxtMsg");
                PhotosVideosPreviewActivity.openActivity(this, targetType, targetIdStr);
                break;
            case R.id.file_tv:
                searchContentLl.setVisibility(View.GONE);
                objectNames.clear();
                objectNames.add("RC:FileMsg");
                historyMessageRc.setVisibility(View.VISIBLE);
                // loadData runs here with the file filter. The setText call below then fires the
                // watcher, which sets keyword to the file label and queries again. The keyword has
                // no effect in this mode, because file messages are not TextMessage and pass the
                // filter untouched.
                loadData();
                isSeeFile = true;
                searchEt.setText(R.string.file);
                searchEt.setEnabled(false);
                searchEt.setFocusable(false);
                searchEt.setFocusableInTouchMode(false);
                break;
        }
    }

    /**
     * Starts the screen with FLAG_ACTIVITY_NEW_TASK, so a non-Activity context can launch it.
     * targetType 1 means a private conversation; any other value means a group.
     */
    public static void openActivity(Context context, int targetType, String targetId) {
        Intent intent = new Intent(context, HistoryMessageQueryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TARGET_TYPE, targetType);
        intent.putExtra(TRAGETID, targetId);
        context.startActivity(intent);
    }
}
