/* Stand-in for the RongCloud IM SDK 2.x (not available here), written for this project. */
package io.rong.imkit;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** 会话页的输入区：输入框、"+"（展开插件）和发送按钮 */
public class RongExtension extends LinearLayout {
    private Conversation.ConversationType conversationType;
    private String targetId;

    /**
     * Only a text row and plugin buttons are built here; the SDK's extension also offers voice and
     * emoticon input.
     */
    public RongExtension(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** 由会话页调用：建输入行，插件取自已登记的扩展模块 */
    public void setConversation(Conversation.ConversationType type, String targetId, Fragment fragment) {
        this.conversationType = type;
        this.targetId = targetId;
        Context context = getContext();
        LinearLayout input = new LinearLayout(context);
        EditText edit = new EditText(context);
        edit.setHint("输入消息");
        Button more = new Button(context);
        more.setText("+");
        Button send = new Button(context);
        send.setText("发送");
        input.addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        input.addView(more);
        input.addView(send);
        LinearLayout plugins = new LinearLayout(context);
        plugins.setVisibility(GONE);
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (IPluginModule plugin : module.getPluginModules(type)) {
                Button button = new Button(context);
                button.setText(plugin.obtainTitle(context));
                button.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(context), null, null);
                button.setOnClickListener(v -> plugin.onClick(fragment, this));
                plugins.addView(button);
            }
        }
        more.setOnClickListener(v -> plugins.setVisibility(plugins.getVisibility() == VISIBLE ? GONE : VISIBLE));
        send.setOnClickListener(v -> {
            String text = edit.getText().toString();
            if (text.trim().isEmpty()) return;
            RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null,
                    (IRongCallback.ISendMessageCallback) null);
            edit.setText("");
        });
        addView(input);
        addView(plugins);
    }
}
