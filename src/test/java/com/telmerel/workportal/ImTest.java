/*
 * Drives the app's instant-messaging screens end to end under Robolectric: main tabs, conversation
 * list, chat, group list and search, history search, photo preview, private and group settings,
 * member picking and forwarding of shared content. Most tests sign in through openMain, push
 * messages in with RongIMClient.deliverIncoming, build screens directly or follow the intent the
 * previous screen started, and then assert on views, on the IM client's stored conversations or on
 * the backend's seed JSON. The small helpers at class level lay out lists, find rows by their
 * text, click them and pump the main looper, so each assertion sees the work a click posted. State
 * kept by the backend and the IM client between steps lets a later assertion check what an earlier
 * click sent.
 */
package com.telmerel.workportal;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.module.contacts.view.MyContactsFragment;
import com.telmerel.workportal.module.im.view.ConversationActivity;
import com.telmerel.workportal.module.contacts.view.InformationActivity;
import com.telmerel.workportal.module.im.view.AddGroupMembersActivity;
import com.telmerel.workportal.module.im.view.ForwardActivity;
import com.telmerel.workportal.module.im.view.ForwardDialog;
import com.telmerel.workportal.module.im.view.GroupListActivity;
import com.telmerel.workportal.module.im.view.GroupMemberDetailsActivity;
import com.telmerel.workportal.module.im.view.GroupNameUpdateActivity;
import com.telmerel.workportal.module.im.view.HistoryMessageQueryActivity;
import com.telmerel.workportal.module.im.view.PhotosVideosPreviewActivity;
import com.telmerel.workportal.module.im.view.RongIMSearchActivity;
import com.telmerel.workportal.module.im.view.GroupDetailsActivity;
import com.telmerel.workportal.module.im.view.PersonalDetailsActivity;
import com.telmerel.workportal.module.mycenter.view.BCISSettingsFragment;
import com.telmerel.workportal.utils.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static com.telmerel.workportal.TestApp.click;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The zh-rCN qualifier makes resources resolve to the Simplified Chinese strings, which the tests
 * depend on when they find a button by its label or compare a toast with getString.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ImTest extends TestApp {

    /**
     * Guid of the contact most tests chat with; intents are checked against it both as the "Guid"
     * extra and as the targetId query parameter of a chat URI.
     */
    private static final String LISI = "6f1c2a10-0000-4000-8000-000000001002";

    /** Signs in and opens the main screen, which connects IM as the signed-in user. */
    private MainActivity openMain(String user, String password) {
        // Signing in must come first, because MainActivity connects IM as whoever is signed in
        // when it is set up.
        TestApp.signIn(user, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The connection completes asynchronously, so the wait lets callers deliver or look up
        // messages straight away without racing an unconnected client.
        TestApp.await(() -> RongIMClient.getInstance().getCurrentUserId() != null);
        return main;
    }

    /**
     * Builds each row with getView and a null convertView, so the texts come from freshly bound
     * rows even if the ListView itself was never laid out; a row layout without android.R.id.text1
     * would throw here.
     */
    private static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1)).getText().toString());
        }
        return texts;
    }

    /** Clicks the row of a RecyclerView that shows {@code text} (the nearest clickable ancestor of that text). */
    private static void clickRow(RecyclerView list, String text) {
        // A RecyclerView creates no child views until it is measured and laid out; the fixed 1000
        // by 5000 box is tall enough for every row these tests load to become a real child that
        // views can find.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        for (TextView tv : views(list, TextView.class)) {
            // Matching is by contains, so a search for a short name also hits longer texts that
            // include it, and the first matching TextView in view order wins.
            if (!tv.getText().toString().contains(text)) continue;
            View v = tv;
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            v.performClick();
            // Clicks often post their work; idling the main looper runs it, so a started activity
            // or changed adapter is visible to the caller's next assertion.
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        // Reached only when no TextView in the laid-out list contains the text.
        throw new AssertionError("no row " + text);
    }

    /**
     * Looks a group up in the backend's seed by groupID and reads it as it is now, which is how
     * tests check what a rename, notice or member change sent to the server.
     */
    private com.google.gson.JsonObject group(String id) {
        for (com.google.gson.JsonElement g : backend.seed.getAsJsonArray("groups")) {
            if (g.getAsJsonObject().get("groupID").getAsString().equals(id)) return g.getAsJsonObject();
        }
        // An unknown id gives null, so callers that chain get(...) on the result fail with a
        // NullPointerException instead of an assertion message.
        return null;
    }

    private static <T extends Activity> T start(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call to start consumes one
        // started screen and calls must follow the order in which the screens were launched.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building with the same intent hands the new activity the extras and data the launching
        // screen put in it.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void mainShowsTabsAndBcisUsersGetHrAndSettings() {
        // The regular account's main screen has three tabs, with the message tab first and
        // selected on start.
        MainActivity main = openMain("zhangsan", "abc123");
        LinearLayout tabs = main.findViewById(R.id.main_tabs);
        assertEquals(3, tabs.getChildCount());
        assertEquals(main.getString(R.string.main_tab_message), ((TextView) tabs.getChildAt(0)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());
        // Selection moves with the click: the third tab becomes selected and the first one loses
        // it.
        click(tabs.getChildAt(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        // OrganizationActivity's breadcrumb goes back to the contacts tab
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CONTACTS_TAB));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getChildAt(1).isSelected());
        // Fragment tags are "main_tab_" plus the tab index, so the contacts tab at index 1 is
        // looked up as main_tab_1.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main_tab_1") instanceof MyContactsFragment);
        // Finishing the first main screen before the second sign-in keeps two main activities from
        // handling the same events.
        main.finish();

        MainActivity bcis = openMain("wangwu", "bcis123");
        LinearLayout bcisTabs = bcis.findViewById(R.id.main_tabs);
        // The BCIS account gets five tabs instead of three, and the fifth, at index 4, hosts the
        // BCIS settings fragment.
        assertEquals(5, bcisTabs.getChildCount());
        click(bcisTabs.getChildAt(4));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bcis.getSupportFragmentManager().findFragmentByTag("main_tab_4") instanceof BCISSettingsFragment);
    }

    @Test
    public void conversationListHidesYcylAndSystemAndOpensChat() {
        MainActivity main = openMain("zhangsan", "abc123");
        // Three incoming messages, but only the first may become a row: the group whose id starts
        // with YCYL and the SystemMsg sender are both expected to be filtered out of the list.
        RongIMClient.deliverIncoming(Message.obtain(LISI, Conversation.ConversationType.PRIVATE, TextMessage.obtain("午饭一起吗")));
        RongIMClient.deliverIncoming(Message.obtain("YCYL-9", Conversation.ConversationType.GROUP, TextMessage.obtain("关怀")));
        RongIMClient.deliverIncoming(Message.obtain("SystemMsg", Conversation.ConversationType.PRIVATE, TextMessage.obtain("系统")));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = views(main.findViewById(R.id.main_content), ListView.class).get(0);
        // The row's title is resolved to a display name, which can arrive later than the message,
        // so the test waits for exactly one row that starts with the name.
        TestApp.await(() -> rows(list).size() == 1 && rows(list).get(0).startsWith("李四"));
        shadowOf(list).performItemClick(0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        // The chat is opened through a URI whose targetId query parameter names the peer.
        assertEquals(LISI, chat.getData().getQueryParameter("targetId"));
        // 29: the list reloads (e.g. after clearing the history elsewhere)
        RongIMClient.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, LISI, null);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_CONVERSATION_LIST));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(list).size());
    }

    /**
     * Opens a chat the way the app does, through the IM kit's start call, and takes the intent it
     * started.
     */
    private ConversationActivity chat(Activity from, Conversation.ConversationType type, String target, String title) {
        if (type == Conversation.ConversationType.PRIVATE) RongIM.getInstance().startPrivateChat(from, target, title);
        else RongIM.getInstance().startGroupChat(from, target, title);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // That intent is implicit, so its target is checked by resolving it through the package
        // manager instead of reading a component name.
        assertEquals(ConversationActivity.class.getName(), from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // Building the chat from the same intent passes it the target id and title from the URI.
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    @Test
    public void chatShowsTitleSendsTextAndCardAndForwardsOnLongPress() {
        MainActivity main = openMain("zhangsan", "abc123");
        ConversationActivity chat = chat(main, Conversation.ConversationType.PRIVATE, LISI, "李四");
        // The title shown is the one passed to startPrivateChat.
        assertEquals("李四", ((TextView) chat.findViewById(R.id.conversation_title)).getText().toString());
        View root = chat.findViewById(R.id.conversation_container);
        views(root, EditText.class).get(0).setText("你好");
        // The second Button in the container is taken as the send button, so this step depends on
        // the order of buttons in the chat layout.
        List<Button> buttons = views(root, Button.class);
        click(buttons.get(1)); // 发送
        shadowOf(Looper.getMainLooper()).idle();
        ListView messages = views(root, ListView.class).get(0);
        int sent = messages.getAdapter().getCount();
        // The newest row is at count minus one, and its text ends with what was typed.
        assertTrue(((TextView) messages.getAdapter().getView(sent - 1, null, messages)).getText().toString().endsWith("你好"));
        // the name card plugin sends an image
        Button card = null;
        // The card plugin's button is found by its label; if no button has it, card stays null and
        // the click fails.
        for (Button b : views(root, Button.class)) if ("名片".contentEquals(b.getText())) card = b;
        click(card);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one message is added, and it sits at index sent, right after the text, as an
        // ImageMessage.
        assertEquals(sent + 1, messages.getAdapter().getCount());
        assertTrue(((Message) messages.getAdapter().getItem(sent)).getContent() instanceof ImageMessage);
        // long-press → 转发 → ForwardActivity
        View first = messages.getAdapter().getView(0, null, messages);
        // The long-click listener is called directly with position 0 instead of simulating a
        // touch, which is enough to bring up the message's menu dialog.
        messages.getOnItemLongClickListener().onItemLongClick(messages, first, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The first entry of that menu is the forward action.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(0);
        assertEquals(ForwardActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        // settings: private → PersonalDetailsActivity, group → GroupDetailsActivity
        click(chat.findViewById(R.id.conversation_settings));
        // The settings button routes by conversation type, so the private chat opens the personal
        // details screen.
        assertEquals(PersonalDetailsActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        ConversationActivity group = chat(main, Conversation.ConversationType.GROUP, "YCGROUP-1", "应用开发项目组");
        click(group.findViewById(R.id.conversation_settings));
        assertEquals(GroupDetailsActivity.class.getName(), shadowOf(group).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void groupListAndSearchOpenChatsAndColleagues() {
        MainActivity main = openMain("zhangsan", "abc123");
        GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        RecyclerView list = groups.findViewById(R.id.group_list_rl);
        // At least three groups must load before the rows are searched; the group whose name is
        // checked next must not be among the rows shown.
        TestApp.await(() -> list.getAdapter().getItemCount() >= 3);
        for (TextView tv : views(list, TextView.class)) assertFalse(tv.getText().toString().contains("医疗关怀群"));
        clickRow(list, "行政通知群");
        // Tapping a group row opens its chat, whose URI carries YCGROUP-2 as targetId.
        assertEquals("YCGROUP-2", shadowOf(groups).getNextStartedActivity().getData().getQueryParameter("targetId"));

        RongIMSearchActivity search = Robolectric.buildActivity(RongIMSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_msg)).setText("李四");
        RecyclerView results = search.findViewById(R.id.im_search_rc);
        TestApp.await(() -> results.getAdapter().getItemCount() > 0);
        clickRow(results, "李四");
        // A person in the results opens the contact information screen, with the person's Guid as
        // the extra.
        assertEquals(LISI, start(search, InformationActivity.class).getIntent().getStringExtra("Guid"));
        ((EditText) search.findViewById(R.id.et_msg)).setText("项目组");
        // A second keyword reuses the same result list; the test waits until the group's name is
        // among the rows before clicking it.
        TestApp.await(() -> views(results, TextView.class).stream().anyMatch(t -> t.getText().toString().contains("应用开发项目组")));
        clickRow(results, "应用开发项目组");
        assertEquals("YCGROUP-1", shadowOf(search).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }

    /** A staff-query answer: the staff rows (null for none) and the user's groups. */
    private static okhttp3.mockwebserver.MockResponse staffAnswer(String staffs, String groups) {
        // Builds a staff-query reply whose two arguments are spliced in as raw JSON:
        // staffAnswer("null", "[]") gives
        // {"success":true,"result":{"staffs":{"staffs":null},"userGroup":{"userGroups":[]}}}, so
        // callers pass JSON text, not Java values.
        return new okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody("{\"success\":true,\"result\":{\"staffs\":{\"staffs\":" + staffs + "},\"userGroup\":{\"userGroups\":" + groups + "}}}");
    }

    @Test
    public void searchKeepsTheTypedKeywordsAnswerAndOpensGroupsWithoutStaff() {
        openMain("zhangsan", "abc123");
        // the answer for "李" comes late, after the one for "项目", whose staff list is null
        backend.route("/AddressBook/IMStaffQuery", true, q -> "李".equals(q.param("keyword"))
                ? staffAnswer("[{\"guid\":\"" + LISI + "\",\"name\":\"李四\",\"fullName\":\"李四\"}]", "[]").setHeadersDelay(1, java.util.concurrent.TimeUnit.SECONDS)
                : staffAnswer("null", "[{\"groupID\":\"YCGROUP-1\",\"groupName\":\"应用开发项目组\"}]"));
        // No other screen is opened: the search screen alone sends both staff queries.
        RongIMSearchActivity search = Robolectric.buildActivity(RongIMSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_msg)).setText("李");
        ((EditText) search.findViewById(R.id.et_msg)).setText("项目");
        // OkGo's OkHttp dispatcher shows whether any request is still in flight.
        okhttp3.Dispatcher http = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        // Waiting until both queries reached the backend and the dispatcher has nothing running or
        // queued makes sure the late answer has come back before the rows are checked.
        TestApp.await(() -> backend.count("IMStaffQuery") == 2 && http.runningCallsCount() + http.queuedCallsCount() == 0);
        // Idling then runs the response callbacks posted to the main thread, so both answers have
        // been applied in whatever order the screen handles them.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView results = search.findViewById(R.id.im_search_rc);
        // The late answer belongs to an older keyword, so its person must not appear among the
        // rows of the newer one.
        assertFalse(shows(results, "李四"));
        // The newer answer has a null staff list, yet its group row must still show and open the
        // group's chat.
        clickRow(results, "应用开发项目组");
        assertEquals("YCGROUP-1", shadowOf(search).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }

    @Test
    public void searchRefreshedWithTheSameListsKeepsItsRows() {
        // This test needs no sign-in: it drives the adapter directly and only checks what it
        // renders.
        RongIMSearchActivity search = Robolectric.buildActivity(RongIMSearchActivity.class).setup().get();
        RecyclerView results = search.findViewById(R.id.im_search_rc);
        List<com.telmerel.workportal.module.im.bean.StaffQueryBean.StaffsBeanX.StaffsBean> staffs = new ArrayList<>();
        // Gson builds a staff bean with only fullName set, which is all the row needs for its
        // text.
        staffs.add(new com.google.gson.Gson().fromJson("{\"fullName\":\"李四 Si Li\"}", com.telmerel.workportal.module.im.bean.StaffQueryBean.StaffsBeanX.StaffsBean.class));
        List<com.telmerel.workportal.module.im.bean.StaffQueryBean.UserGroupBean.UserGroupsBean> groups = new ArrayList<>();
        com.telmerel.workportal.module.im.adapter.StaffQueryAdapter adapter = (com.telmerel.workportal.module.im.adapter.StaffQueryAdapter) results.getAdapter();
        // The same two list objects are passed twice in a row.
        adapter.onRefresh(staffs, groups);
        adapter.onRefresh(staffs, groups);
        // After the second refresh the caller's staff list still holds its one entry and the row
        // still shows, so refreshing with the lists the adapter already holds neither empties them
        // nor drops the row.
        assertEquals(1, staffs.size());
        assertTrue(shows(results, "李四 Si Li"));
    }

    @Test
    public void historySearchFindsTextAndPreviewGroupsMedia() {
        openMain("zhangsan", "abc123");
        // A peer kept to this test, so its chat holds only the messages sent below.
        String peer = "6f1c2a10-0000-4000-8000-000000001005";
        RongIMClient.deliverIncoming(Message.obtain(peer, Conversation.ConversationType.PRIVATE, TextMessage.obtain("周报已提交")));
        RongIMClient.deliverIncoming(Message.obtain(peer, Conversation.ConversationType.PRIVATE, TextMessage.obtain("收到")));
        // A message sent by the signed-in user, to prove the search also covers the user's own
        // messages.
        RongIMClient.getInstance().sendMessage(Message.obtain(peer, Conversation.ConversationType.PRIVATE, TextMessage.obtain("周报我看了")), null, null, null);
        ImageMessage photo = ImageMessage.obtain(Uri.parse("file:///thumb.png"), Uri.parse("file:///photo.png"), false);
        // The photo gets a remote media URL; the preview screen lists it as media.
        photo.setMediaUrl(Uri.parse("http://files.example/photo.png"));
        RongIMClient.deliverIncoming(Message.obtain(peer, Conversation.ConversationType.PRIVATE, photo));
        shadowOf(Looper.getMainLooper()).idle();
        HistoryMessageQueryActivity history = openHistory(peer);
        ((EditText) history.findViewById(R.id.search_et)).setText("周报");
        shadowOf(Looper.getMainLooper()).idle();
        // Found rows are only bound after a layout pass, hence the measure and layout before
        // reading their texts.
        RecyclerView found = history.findViewById(R.id.history_message_rc);
        found.measure(0, 0);
        found.layout(0, 0, 1000, 5000);
        assertTrue(views(found, TextView.class).stream().anyMatch(t -> t.getText().toString().contains("周报已提交")));
        assertTrue(views(found, TextView.class).stream().anyMatch(t -> t.getText().toString().contains("周报我看了")));  // own message
        assertFalse(views(found, TextView.class).stream().anyMatch(t -> t.getText().toString().contains("收到")));
        // The photos-and-videos entry leaves the search screen and starts the preview screen.
        click(history.findViewById(R.id.photos_videos_tv));
        PhotosVideosPreviewActivity preview = start(history, PhotosVideosPreviewActivity.class);
        RecyclerView grid = preview.findViewById(R.id.photos_videos_rc);
        // Two items are one month header and one photo; the wait covers the grid loading
        // asynchronously.
        TestApp.await(() -> grid.getAdapter().getItemCount() == 2); // month header + the photo
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 5000);
        // Child 1 is the photo cell below the header; clicking it must show the full image viewer.
        click(grid.getChildAt(1));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.imageViewer).getVisibility());
    }

    @Test
    public void historyTextSearchAfterThePhotoScreenListsOnlyText() {
        // A different account is used, so this user's chat with the peer holds the one matching
        // text and the count of 1 below stays exact.
        openMain("wangwu", "bcis123"); // the IM stand-in keeps each user's chats for the whole run
        String peer = "6f1c2a10-0000-4000-8000-000000001005";
        RongIMClient.deliverIncoming(Message.obtain(peer, Conversation.ConversationType.PRIVATE, TextMessage.obtain("周报已提交")));
        ImageMessage photo = ImageMessage.obtain(Uri.parse("file:///thumb.png"), Uri.parse("file:///photo.png"), false);
        photo.setMediaUrl(Uri.parse("http://files.example/photo.png"));
        RongIMClient.deliverIncoming(Message.obtain(peer, Conversation.ConversationType.PRIVATE, photo));
        shadowOf(Looper.getMainLooper()).idle();
        HistoryMessageQueryActivity history = openHistory(peer);
        // The photo entry is clicked first, then a text search follows on the same screen.
        click(history.findViewById(R.id.photos_videos_tv));
        ((EditText) history.findViewById(R.id.search_et)).setText("周报");
        RecyclerView found = history.findViewById(R.id.history_message_rc);
        TestApp.await(() -> shows(found, "周报已提交"));
        // Exactly one result: the photo sent earlier must not leak into a text search made after
        // the photo screen was opened.
        assertEquals(1, found.getAdapter().getItemCount());
    }

    @Test
    public void historyRowOfASenderWithoutPortraitAndARepeatedErrorShowTheCurrentState() {
        openMain("zhangsan", "abc123");
        TextMessage text = TextMessage.obtain("周报模板更新了");
        // The sender's UserInfo has a null portrait, and the row for this message must still
        // render.
        text.setUserInfo(new io.rong.imlib.model.UserInfo(LISI, "李四", null)); // the sender's client attached no portrait
        RongIMClient.deliverIncoming(Message.obtain(LISI, Conversation.ConversationType.PRIVATE, text));
        shadowOf(Looper.getMainLooper()).idle();
        HistoryMessageQueryActivity history = openHistory(LISI);
        ((EditText) history.findViewById(R.id.search_et)).setText("周报");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView found = history.findViewById(R.id.history_message_rc);
        assertTrue(shows(found, "周报模板更新了"));
        // a second error row shows its own message and retry
        com.telmerel.workportal.module.im.adapter.HistoryMessageAdapter adapter = (com.telmerel.workportal.module.im.adapter.HistoryMessageAdapter) found.getAdapter();
        // The first error row shows its own message.
        adapter.showErrorView("网络超时", v -> { });
        assertTrue(shows(found, "网络超时"));
        boolean[] retried = new boolean[1];
        // A second error replaces the first: its message is shown and its listener, not the first
        // one's, must run on click.
        adapter.showErrorView("服务器繁忙", v -> retried[0] = true);
        // clickRow climbs from the error text to the clickable row, so the retry fires through the
        // row's own listener.
        clickRow(found, "服务器繁忙");
        assertTrue(retried[0]);
    }

    @Test
    public void previewShowsAPhotoInACellWhosePhotoFailedToLoad() {
        openMain("zhangsan", "abc123");
        // A chat of its own keeps other tests' photos out of this grid, so its count stays at a
        // header and one photo.
        String peer = "6f1c2a10-0000-4000-8000-000000001017"; // a chat of its own
        ImageMessage broken = ImageMessage.obtain(Uri.parse("file:///thumb.png"), Uri.parse("file:///photo.png"), false);
        // The media points at a file that does not exist, so loading the picture fails.
        broken.setMediaUrl(Uri.parse("file:///missing.png"));
        RongIMClient.deliverIncoming(Message.obtain(peer, Conversation.ConversationType.PRIVATE, broken));
        shadowOf(Looper.getMainLooper()).idle();
        PhotosVideosPreviewActivity preview = Robolectric.buildActivity(PhotosVideosPreviewActivity.class,
                new Intent().putExtra("targetType", 1).putExtra("targetId", peer)).setup().get();
        RecyclerView grid = preview.findViewById(R.id.photos_videos_rc);
        TestApp.await(() -> grid.getAdapter().getItemCount() == 2);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 5000);
        View failed = grid.getChildAt(1).findViewById(R.id.fiv);
        // When the picture fails to load, the cell's image view is set to GONE; the wait covers
        // the asynchronous load.
        TestApp.await(() -> failed.getVisibility() == View.GONE);
        // the grid refreshed with another photo binds it to that cell
        com.telmerel.workportal.module.im.bean.HistoryMessageBean title = new com.telmerel.workportal.module.im.bean.HistoryMessageBean();
        // A bean flagged as a title stands for the header row at position 0.
        title.setTitle(true);
        com.telmerel.workportal.module.im.bean.HistoryMessageBean photo = new com.telmerel.workportal.module.im.bean.HistoryMessageBean();
        photo.setmMediaUrl(Uri.parse("http://files.example/photo.png"));
        ((com.telmerel.workportal.module.im.adapter.PhotosVideosPreviewAdapter) grid.getAdapter()).onRefresh(new ArrayList<>(java.util.Arrays.asList(title, photo)));
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 5000);
        // The rebound cell must be VISIBLE again, so a cell hidden by an earlier failure shows the
        // next photo bound to it.
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.fiv).getVisibility());
    }

    @Test
    public void privateChatSettingsPinMuteAndClearWithConfirm() {
        MainActivity main = openMain("zhangsan", "abc123");
        String peer = "6f1c2a10-0000-4000-8000-000000001003";
        // An incoming message makes the conversation exist before it is pinned and muted.
        RongIMClient.deliverIncoming(Message.obtain(peer, Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗")));
        PersonalDetailsActivity.openActivity(main, "赵六", peer);
        PersonalDetailsActivity details = start(main, PersonalDetailsActivity.class);
        // The details screen loads its contact name asynchronously; toggling before it is shown
        // could act on an unloaded screen.
        TestApp.await(() -> "赵六".equals(((TextView) details.findViewById(R.id.contact_ren_name)).getText().toString()));
        ((com.suke.widget.SwitchButton) details.findViewById(R.id.sticky_top_button)).toggle(false);
        ((com.suke.widget.SwitchButton) details.findViewById(R.id.message_free_button)).toggle(false);
        shadowOf(Looper.getMainLooper()).idle();
        // The conversation is read back from the IM client to check that the toggles reached it as
        // pinned and do-not-disturb.
        Conversation c = latest(Conversation.ConversationType.PRIVATE, peer);
        assertTrue(c.isTop());
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, c.getNotificationStatus());
        // clear: cancel keeps the messages, confirm clears them
        click(details.findViewById(R.id.clear_chatting_records));
        // The dialog's button1 dismisses without clearing, so the latest message is still there.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button1));
        assertNotNull(latest(Conversation.ConversationType.PRIVATE, peer).getLatestMessage());
        click(details.findViewById(R.id.clear_chatting_records));
        // The dialog's button2 confirms, and the success toast then appears once the clear
        // completes.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        TestApp.await(() -> details.getString(R.string.clean_success).equals(ShadowToast.getTextOfLatestToast()));
        click(details.findViewById(R.id.find_chatting_records_rl));
        // The history search entry opens with the peer's id as targetId.
        assertEquals(peer, start(details, HistoryMessageQueryActivity.class).getIntent().getStringExtra("targetId"));
        click(details.findViewById(R.id.member_information));
        // The member information entry opens the contact with the peer's Guid.
        assertEquals(peer, shadowOf(details).getNextStartedActivity().getStringExtra("Guid"));
    }

    /** The details of the seed's three-member group, once its members have loaded. */
    private static GroupDetailsActivity openGroupDetails(MainActivity main) {
        // The member count text starting with "3" shows that the three members of YCGROUP-1 have
        // loaded, so callers find the member list populated.
        GroupDetailsActivity.openActivity(main, "应用开发项目组", "YCGROUP-1");
        GroupDetailsActivity details = start(main, GroupDetailsActivity.class);
        TestApp.await(() -> ((TextView) details.findViewById(R.id.group_members_tv)).getText().toString().startsWith("3"));
        return details;
    }

    /** The seed's two-member group's details, once loaded, and its add-members screen opened from them. */
    private static AddGroupMembersActivity addMembersToNoticeGroup(MainActivity main) {
        GroupDetailsActivity.openActivity(main, "行政通知群", "YCGROUP-2");
        GroupDetailsActivity details = start(main, GroupDetailsActivity.class);
        // The same wait with "2" for the two members of YCGROUP-2 before opening the add screen.
        TestApp.await(() -> ((TextView) details.findViewById(R.id.group_members_tv)).getText().toString().startsWith("2"));
        click(details.findViewById(R.id.add_member_rl));
        return start(details, AddGroupMembersActivity.class);
    }

    @Test
    public void groupRenameAndNoticeRules() {
        MainActivity main = openMain("zhangsan", "abc123");
        GroupDetailsActivity details = openGroupDetails(main);
        click(details.findViewById(R.id.group_name_rl));
        GroupNameUpdateActivity rename = start(details, GroupNameUpdateActivity.class);
        EditText name = rename.findViewById(R.id.et_msg);
        // A name of only spaces is rejected before any UpdateGroup request is sent.
        name.setText("   ");
        click(rename.findViewById(R.id.confirm_but));
        assertEquals(0, backend.count("UpdateGroup"));
        // A char array starts filled with '\0', so replacing it builds a string of 129 copies of
        // one character, a name the screen rejects with a toast.
        name.setText(new String(new char[129]).replace('\0', '名'));
        click(rename.findViewById(R.id.confirm_but));
        assertEquals(rename.getString(R.string.group_name_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.count("UpdateGroup"));
        name.setText("移动门户项目组");
        click(rename.findViewById(R.id.confirm_but));
        // A valid name finishes the rename screen once the server call returns, and the new name
        // is then in the seed.
        TestApp.await(rename::isFinishing);
        assertEquals("移动门户项目组", group("YCGROUP-1").get("groupName").getAsString());

        click(details.findViewById(R.id.group_notice_rl));
        GroupNameUpdateActivity notice = start(details, GroupNameUpdateActivity.class);
        EditText text = notice.findViewById(R.id.et_msg);
        // The same trick builds a 1025-character notice, which the screen rejects with its own
        // toast.
        text.setText(new String(new char[1025]).replace('\0', '告'));
        click(notice.findViewById(R.id.confirm_but));
        assertEquals(notice.getString(R.string.group_announcement_toast), ShadowToast.getTextOfLatestToast());
        text.setText("周五发版");
        click(notice.findViewById(R.id.confirm_but));
        TestApp.await(notice::isFinishing);
        assertEquals("周五发版", group("YCGROUP-1").get("notice").getAsString());
        // Besides saving the notice, the screen sends a group text that contains it.
        TextMessage sent = (TextMessage) latest(Conversation.ConversationType.GROUP, "YCGROUP-1").getLatestMessage();
        assertTrue(sent.getContent().contains("周五发版"));
        // That text mentions everyone in the group.
        assertEquals(io.rong.imlib.model.MentionedInfo.MentionedType.ALL, sent.getMentionedInfo().getType());
    }

    @Test
    public void noticeRefusedByTheServerKeepsTheScreenAndAnnouncesNothing() {
        MainActivity main = openMain("zhangsan", "abc123");
        GroupDetailsActivity details = openGroupDetails(main);
        // The notice endpoint is routed to a refusing answer for this test only.
        backend.route("/api/services/app/Group/GroupNotice", true, q -> false);
        click(details.findViewById(R.id.group_notice_rl));
        GroupNameUpdateActivity notice = start(details, GroupNameUpdateActivity.class);
        ((EditText) notice.findViewById(R.id.et_msg)).setText("周五发版");
        click(notice.findViewById(R.id.confirm_but));
        // The progress dialog closing marks the end of the call; only then are the screen and the
        // group's chat checked.
        TestApp.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(notice.isFinishing());
        Conversation group = latest(Conversation.ConversationType.GROUP, "YCGROUP-1");
        // Either the group has no conversation yet or it has no message, so no announcement was
        // sent.
        assertTrue(group == null || group.getLatestMessage() == null);
    }

    @Test
    public void groupMembersRemoveAndLeave() {
        MainActivity main = openMain("zhangsan", "abc123");
        GroupDetailsActivity details = openGroupDetails(main);
        click(details.findViewById(R.id.group_member_rl));
        GroupMemberDetailsActivity members = start(details, GroupMemberDetailsActivity.class);
        RecyclerView list = members.findViewById(R.id.group_member_rl);
        // remove in select mode
        click(members.findViewById(R.id.more_im));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_second));
        // In select mode a row click selects the member instead of opening details.
        clickRow(list, "李四");
        click(members.findViewById(R.id.ok_but_number));
        // Confirming removes the selected member on the server, seen as its Guid leaving the
        // seed's member array.
        TestApp.await(() -> !group("YCGROUP-1").getAsJsonArray("members").toString().contains(LISI));
        // leave (from the group's settings on top): confirm quits and closes the group screens
        GroupDetailsActivity.openActivity(main, "应用开发项目组", "YCGROUP-1");
        GroupDetailsActivity again = start(main, GroupDetailsActivity.class);
        click(again.findViewById(R.id.logout_rl));
        // button2 confirms the leave; the details screen finishes afterwards.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        TestApp.await(again::isFinishing);
        // The id ending 1001 is the one the group-event test treats as the signed-in user, and it
        // must be gone from the group's members.
        assertFalse(group("YCGROUP-1").getAsJsonArray("members").toString().contains("000000001001"));
    }

    /** Long-presses the member row that shows {@code name} and picks delete in its menu. */
    private static void deleteByLongPress(RecyclerView list, String name) {
        // Lays the list out so its rows exist as child views before searching them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        // findFirst().get() throws if no row contains the name.
        View row = views(list, TextView.class).stream().filter(t -> t.getText().toString().contains(name)).findFirst().get();
        while (!row.isLongClickable()) row = (View) row.getParent();
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The long press opens a popup window, not a dialog, so its menu is taken from the
        // application's latest popup; its first entry deletes.
        ListView menu = views(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class).get(0);
        shadowOf(menu).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longPressRemoveDropsTheMemberOnlyWhenTheServerAgrees() {
        MainActivity main = openMain("zhangsan", "abc123");
        GroupDetailsActivity details = openGroupDetails(main);
        click(details.findViewById(R.id.group_member_rl));
        GroupMemberDetailsActivity members = start(details, GroupMemberDetailsActivity.class);
        RecyclerView list = members.findViewById(R.id.group_member_rl);
        // The first removal succeeds, so the row disappears and the member's id leaves the seed.
        deleteByLongPress(list, "王五");
        TestApp.await(() -> !shows(list, "王五"));
        assertFalse(group("YCGROUP-1").getAsJsonArray("members").toString().contains("000000002001"));
        // From here on the QuitGroup endpoint, which the removal calls, answers 500.
        backend.route("/api/services/app/Group/QuitGroup", true, q -> new okhttp3.mockwebserver.MockResponse().setResponseCode(500));
        deleteByLongPress(list, "李四");
        // Once the request's dialog has closed, the refused member's row must still be there and
        // still open that member's information.
        TestApp.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        clickRow(list, "李四");
        assertEquals(LISI, shadowOf(members).getNextStartedActivity().getStringExtra("Guid"));
    }

    @Test
    public void addMembersFromOrgTreeJoinsGroup() {
        MainActivity main = openMain("zhangsan", "abc123");
        AddGroupMembersActivity add = addMembersToNoticeGroup(main);
        RecyclerView search = add.findViewById(R.id.group_members_rc);
        ((EditText) add.findViewById(R.id.search_et)).setText("赵六");
        TestApp.await(() -> views(search, TextView.class).stream().anyMatch(t -> t.getText().toString().contains("赵六")));
        search.measure(0, 0);
        search.layout(0, 0, 1000, 5000);
        // The pick control is the ImageView with id select_but inside the row.
        click(views(search, android.widget.ImageView.class).stream().filter(v -> v.getId() == R.id.select_but).findFirst().get());
        click(add.findViewById(R.id.ok_but_number));
        TestApp.await(add::isFinishing);
        // The added member's id is the same one the private-settings test uses for this person.
        assertTrue(group("YCGROUP-2").getAsJsonArray("members").toString().contains("000000001003"));
        // from a private chat: pick a whole department in the org tree, confirm creates a group and opens it
        PersonalDetailsActivity.openActivity(main, "李四", LISI);
        PersonalDetailsActivity details2 = start(main, PersonalDetailsActivity.class);
        TestApp.await(() -> "李四".equals(((TextView) details2.findViewById(R.id.contact_ren_name)).getText().toString()));
        click(details2.findViewById(R.id.add_member_rl));
        AddGroupMembersActivity pick = start(details2, AddGroupMembersActivity.class);
        RecyclerView tree = pick.findViewById(R.id.group_members_rc);
        TestApp.await(() -> views(tree, TextView.class).stream().anyMatch(t -> t.getText().toString().contains("信息中心")));
        tree.measure(0, 0);
        tree.layout(0, 0, 1000, 5000);
        View department = views(tree, TextView.class).stream().filter(t -> t.getText().toString().contains("信息中心")).findFirst().get();
        while (department.getParent() != tree) department = (View) department.getParent();
        click(department.findViewById(R.id.select_but));
        click(pick.findViewById(R.id.ok_but_number));
        // Confirming starts the new group's chat, which may take a server round trip;
        // peekNextStartedActivity checks for it without consuming the intent.
        TestApp.await(() -> shadowOf(pick).peekNextStartedActivity() != null);
        String created = shadowOf(pick).getNextStartedActivity().getData().getQueryParameter("targetId");
        // The created group's id comes from the chat URI, and its members include the private
        // chat's peer as well as the picked department.
        assertTrue(group(created).getAsJsonArray("members").toString().contains(LISI));
    }

    @Test
    public void orgListReloadShowsOneLoadingRow() {
        MainActivity main = openMain("zhangsan", "abc123");
        AddGroupMembersActivity add = addMembersToNoticeGroup(main);
        RecyclerView tree = add.findViewById(R.id.group_members_rc);
        TestApp.await(() -> shows(tree, "信息中心"));
        EditText search = add.findViewById(R.id.search_et);
        // Typing a keyword switches to search results, and clearing it returns to the organisation
        // list, which reloads.
        search.setText("赵");
        search.setText(""); // back to the org list, which reloads
        // Right after the reset, before the reload finishes, the list holds a single row rather
        // than old rows plus a loading row.
        assertEquals(1, tree.getAdapter().getItemCount());
        TestApp.await(() -> shows(tree, "信息中心"));
    }

    @Test
    public void scrolledSearchHitWithoutAvatarOrPostShowsNoneOfTheRowBefore() throws Exception {
        MainActivity main = openMain("zhangsan", "abc123");
        // The seed is changed before the screen loads: one staff gets a portrait file and another
        // an empty post.
        for (com.google.gson.JsonElement e : backend.seed.getAsJsonArray("staff")) {
            com.google.gson.JsonObject staff = e.getAsJsonObject();
            if (staff.get("userName").getAsString().equals("zhangsan")) staff.addProperty("headPortrait", "20240101zs.png");
            if (staff.get("userName").getAsString().equals("zhouba")) staff.addProperty("positionName", "");
        }
        // The served portrait uses the app's own default avatar PNG, so the image bytes decode
        // successfully.
        byte[] png = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/mipmap-xhdpi/default_avatar.png"));
        backend.route("/UploadFiles/20240101/20240101zs.png", false, q -> new okhttp3.mockwebserver.MockResponse().setBody(new okio.Buffer().write(png)));
        AddGroupMembersActivity add = addMembersToNoticeGroup(main);
        RecyclerView list = add.findViewById(R.id.group_members_rc);
        ((EditText) add.findViewById(R.id.search_et)).setText("zh"); // 张三 (picture, post), 赵六, 周八 (neither)
        TestApp.await(() -> shows(list, "周八"));
        // one row tall: scrolling two rows down binds 周八 to 张三's row
        RecyclerView.ViewHolder first = list.getChildViewHolder(list.getChildAt(0));
        int row = first.itemView.getHeight();
        // With no view cache, a holder scrolled off screen goes straight to the recycled pool and
        // can be rebound at once.
        list.setItemViewCacheSize(0);
        // Sizing the list to exactly one row means scrolling two rows leaves only position 2 on
        // screen, so the first holder is rebound there.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(row, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, row);
        list.scrollBy(0, 2 * row);
        // This confirms the recycling happened; without it the following checks would test a fresh
        // holder and prove nothing.
        assertEquals(first, list.findViewHolderForAdapterPosition(2));
        // The rebound row must hold none of the earlier row's state: the placeholder image shown,
        // the loaded head hidden and the post view gone.
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.personal_item_img).getVisibility());
        assertEquals(View.INVISIBLE, first.itemView.findViewById(R.id.user_head).getVisibility());
        assertEquals(View.GONE, first.itemView.findViewById(R.id.position_name).getVisibility());
    }

    @Test
    public void forwardToRecentChatAndShareTextIn() {
        MainActivity main = openMain("zhangsan", "abc123");
        String peer = "6f1c2a10-0000-4000-8000-000000002001";
        // An incoming message puts this peer into the recent conversations the forward screen
        // lists; its id matches the member removed by long press elsewhere.
        RongIMClient.deliverIncoming(Message.obtain(peer, Conversation.ConversationType.PRIVATE, TextMessage.obtain("下午评审")));
        shadowOf(Looper.getMainLooper()).idle();
        ForwardActivity.openActivity(main, Message.obtain(LISI, Conversation.ConversationType.PRIVATE, TextMessage.obtain("会议纪要")));
        ForwardActivity forward = start(main, ForwardActivity.class);
        RecyclerView recent = forward.findViewById(R.id.im_search_forward_rc);
        TestApp.await(() -> views(recent, TextView.class).stream().anyMatch(t -> t.getText().toString().contains("王五")));
        clickRow(recent, "王五");
        // button2 confirms sending in the forward dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("会议纪要", ((TextMessage) latest(Conversation.ConversationType.PRIVATE, peer).getLatestMessage()).getContent());

        // A plain text share starts the forward screen with no message, and the shared text
        // becomes the message sent.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "明早九点站会");
        ForwardActivity shared = Robolectric.buildActivity(ForwardActivity.class, share).setup().get();
        RecyclerView list = shared.findViewById(R.id.im_search_forward_rc);
        ((EditText) shared.findViewById(R.id.et_forward)).setText("李四");
        TestApp.await(() -> views(list, TextView.class).stream().anyMatch(t -> t.getText().toString().contains("李四")));
        clickRow(list, "李四");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("明早九点站会", ((TextMessage) latest(Conversation.ConversationType.PRIVATE, LISI).getLatestMessage()).getContent());

        // a picture sent in a chat gets the file server's address, and forwards to a colleague and a group
        ConversationActivity chat = chat(main, Conversation.ConversationType.PRIVATE, LISI, "李四");
        // The card plugin sends a picture, which is uploaded before its remote URI is set; the
        // wait covers the upload.
        for (Button b : views(chat.findViewById(R.id.conversation_container), Button.class)) if ("名片".contentEquals(b.getText())) click(b);
        TestApp.await(() -> ((ImageMessage) latest(Conversation.ConversationType.PRIVATE, LISI).getLatestMessage()).getRemoteUri() != null);
        ImageMessage picture = (ImageMessage) latest(Conversation.ConversationType.PRIVATE, LISI).getLatestMessage();
        // The uploaded picture has an http address from the file server.
        assertEquals("http", picture.getRemoteUri().getScheme());
        // Each pass opens a new forward screen with the uploaded picture and sends it to one
        // person and then to one group.
        for (String to : new String[]{"王五", "应用开发项目组"}) {
            ForwardActivity.openActivity(main, Message.obtain(LISI, Conversation.ConversationType.PRIVATE, picture));
            ForwardActivity again = start(main, ForwardActivity.class);
            ((EditText) again.findViewById(R.id.et_forward)).setText(to);
            RecyclerView found = again.findViewById(R.id.im_search_forward_rc);
            TestApp.await(() -> shows(found, to));
            clickRow(found, to);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        }
        // Both forwards carry the same remote URI, so a forward reuses the uploaded address.
        assertEquals(picture.getRemoteUri(), ((ImageMessage) latest(Conversation.ConversationType.PRIVATE, peer).getLatestMessage()).getRemoteUri());
        assertEquals(picture.getRemoteUri(), ((ImageMessage) latest(Conversation.ConversationType.GROUP, "YCGROUP-1").getLatestMessage()).getRemoteUri());
    }

    @Test
    public void sharedStyledTextAndLinkDoNotHoldUpTheScreen() throws Exception {
        openMain("wangwu", "bcis123"); // the IM stand-in keeps each user's chats for the whole run
        android.text.SpannableString styled = new android.text.SpannableString("明早九点站会");
        // Bold on the first two characters makes the shared extra a Spanned rather than a String.
        styled.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, 2, 0);
        ForwardActivity text = Robolectric.buildActivity(ForwardActivity.class,
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, styled)).setup().get();
        ((EditText) text.findViewById(R.id.et_forward)).setText("李四");
        TestApp.await(() -> shows(text.findViewById(R.id.im_search_forward_rc), "李四"));
        clickRow(text.findViewById(R.id.im_search_forward_rc), "李四");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        // The sent text equals the plain characters, with the styling dropped.
        assertEquals("明早九点站会", ((TextMessage) latest(Conversation.ConversationType.PRIVATE, LISI).getLatestMessage()).getContent());

        // a shared link: the page is read after the screen is up, and the link card is then sent
        java.util.concurrent.CountDownLatch screenUp = new java.util.concurrent.CountDownLatch(1);
        boolean[] readAfter = new boolean[1];
        // The page handler waits up to five seconds for that mark; if the screen fetched the page
        // during setup, the latch could not count down first, the wait would time out and
        // readAfter would stay false.
        backend.route("/reports/q3", false, q -> {
            readAfter[0] = screenUp.await(5, java.util.concurrent.TimeUnit.SECONDS);
            return new okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><head><title>三季度报告</title></head><body><img src=\"/logo.png\"></body></html>");
        });
        ForwardActivity link = Robolectric.buildActivity(ForwardActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "http://news.example/reports/q3")).setup().get();
        // Counted down only once setup has returned, so the fetch can proceed only after the
        // screen is up.
        screenUp.countDown();
        RecyclerView list = link.findViewById(R.id.im_search_forward_rc);
        ((EditText) link.findViewById(R.id.et_forward)).setText("李四");
        TestApp.await(() -> shows(list, "李四"));
        // The click is repeated inside await, and the test moves on once a click has brought up a
        // dialog.
        TestApp.await(() -> {
            clickRow(list, "李四");
            return ShadowDialog.getLatestDialog().isShowing();
        });
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        assertTrue(readAfter[0]);
        // With the page read, the link is sent as a rich content card instead of plain text.
        assertTrue(latest(Conversation.ConversationType.PRIVATE, LISI).getLatestMessage() instanceof io.rong.message.RichContentMessage);
    }

    @Test
    public void forwardListShowsTheDefaultAvatarForAPrivateChatWithoutPortrait() {
        MainActivity main = openMain("zhangsan", "abc123");
        // Messages in a group and a private chat put both into the recent list.
        RongIMClient.deliverIncoming(Message.obtain("YCGROUP-1", Conversation.ConversationType.GROUP, TextMessage.obtain("今天发版")));
        RongIMClient.deliverIncoming(Message.obtain(LISI, Conversation.ConversationType.PRIVATE, TextMessage.obtain("收到")));
        shadowOf(Looper.getMainLooper()).idle();
        ForwardActivity.openActivity(main, Message.obtain(LISI, Conversation.ConversationType.PRIVATE, TextMessage.obtain("会议纪要")));
        ForwardActivity forward = start(main, ForwardActivity.class);
        RecyclerView recent = forward.findViewById(R.id.im_search_forward_rc);
        TestApp.await(() -> shows(recent, "李四") && shows(recent, "应用开发项目组"));
        View row = views(recent, TextView.class).stream().filter(t -> t.getText().toString().contains("李四")).findFirst().get();
        while (row.getParent() != recent) row = (View) row.getParent();
        android.widget.ImageView portrait = row.findViewById(R.id.portrait_item_img);
        TestApp.await(() -> portrait.getVisibility() == View.VISIBLE);
        // With no portrait, the private row shows the default portrait resource, checked by the
        // resource id the drawable was created from.
        assertEquals(R.mipmap.default_portrait_msg, shadowOf(portrait.getDrawable()).getCreatedFromResId());
    }

    /** The history search screen of a private chat, as the chat's settings open it. */
    private static HistoryMessageQueryActivity openHistory(String peer) {
        // Opens history with the same extras the preview test passes, so the screen reads the
        // peer's private chat.
        return Robolectric.buildActivity(HistoryMessageQueryActivity.class,
                new Intent().putExtra("targetType", 1).putExtra("targetId", peer)).setup().get();
    }

    private static Conversation latest(Conversation.ConversationType type, String target) {
        // A one-element array lets the anonymous callback hand back the conversation, since a
        // local variable it captures cannot be reassigned.
        Conversation[] c = new Conversation[1];
        RongIMClient.getInstance().getConversation(type, target, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                c[0] = conversation;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        // The callback is delivered through the main looper, so idling runs it before the result
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // null when the IM client reports an error or has no such conversation.
        return c[0];
    }

    @Test
    public void incomingMessagesNotifyUnlessMutedAndGroupEvents() {
        MainActivity main = openMain("zhangsan", "abc123");
        android.app.NotificationManager nm = main.getSystemService(android.app.NotificationManager.class);
        String peer = "6f1c2a10-0000-4000-8000-000000001004";
        // main screen on top: the ringtone (RingtoneManager's player) by the user's sound setting
        int[] players = new int[1];
        // Counts MediaPlayer instances created, which is how a ringtone being played is seen.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players[0]++);
        // The sound setting is stored per user under "sound" plus the login user name.
        String sound = "sound" + MainApp.getApp().getLoginUser().getLoginUserName();
        new SharePreferenceUtil(main).setBoolean(sound, false);
        RongIMClient.deliverIncoming(Message.obtain(peer, Conversation.ConversationType.PRIVATE, TextMessage.obtain("静音")));
        shadowOf(Looper.getMainLooper()).idle();
        // With sound off and the main screen on top, no player is created.
        assertEquals(0, players[0]);
        new SharePreferenceUtil(main).setBoolean(sound, true);
        RongIMClient.deliverIncoming(Message.obtain(peer, Conversation.ConversationType.PRIVATE, TextMessage.obtain("响铃")));
        shadowOf(Looper.getMainLooper()).idle();
        // With sound on, one incoming message creates exactly one player.
        assertEquals(1, players[0]);
        // another screen on top: a notification
        Robolectric.buildActivity(GroupListActivity.class).setup();
        RongIMClient.deliverIncoming(Message.obtain(peer, Conversation.ConversationType.PRIVATE, TextMessage.obtain("方案发你了")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // muted: none
        nm.cancelAll();
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, peer,
                Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, null);
        RongIMClient.deliverIncoming(Message.obtain(peer, Conversation.ConversationType.PRIVATE, TextMessage.obtain("看一下")));
        shadowOf(Looper.getMainLooper()).idle();
        // A do-not-disturb conversation produces no notification.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        // group renamed refreshes the cached name; kicked hides the group's settings in its chat, added shows them
        ConversationActivity chat = chat(main, Conversation.ConversationType.GROUP, "YCGROUP-2", "行政通知群");
        // A JSON array holding the signed-in user's id, used as targetUserIds so the kick and add
        // events target this user.
        String me = "[\"6f1c2a10-0000-4000-8000-000000001001\"]";
        RongIMClient.deliverIncoming(Message.obtain("YCGROUP-2", Conversation.ConversationType.GROUP, io.rong.message.GroupNotificationMessage.obtain(LISI,
                "Rename", "{\"targetGroupName\":\"行政群\",\"targetUserIds\":\"\"}", "")));
        // A rename event updates the cached group name at once, without a looper idle.
        assertEquals("行政群", io.rong.imkit.userInfoCache.RongUserInfoManager.getInstance().getGroupInfo("YCGROUP-2").getName());
        RongIMClient.deliverIncoming(Message.obtain("YCGROUP-2", Conversation.ConversationType.GROUP, io.rong.message.GroupNotificationMessage.obtain(LISI,
                "Kicked", "{\"targetGroupName\":\"行政群\",\"targetUserIds\":" + me + "}", "")));
        shadowOf(Looper.getMainLooper()).idle();
        // Being kicked hides the settings button in the open group chat.
        assertEquals(View.GONE, chat.findViewById(R.id.conversation_settings).getVisibility());
        RongIMClient.deliverIncoming(Message.obtain("YCGROUP-2", Conversation.ConversationType.GROUP, io.rong.message.GroupNotificationMessage.obtain(LISI,
                "Add", "{\"targetGroupName\":\"行政群\",\"targetUserIds\":" + me + "}", "")));
        shadowOf(Looper.getMainLooper()).idle();
        // Being added back shows it again.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.conversation_settings).getVisibility());
    }

    /**
     * Lays the list out so its rows exist, then reports whether any TextView contains the text.
     */
    private static boolean shows(RecyclerView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return views(list, TextView.class).stream().anyMatch(t -> t.getText().toString().contains(text));
    }

    @Test
    public void groupListNoNetworkEmptyAndErrorRowsRetry() {
        // This account belongs to no group, so a successful load shows the empty row.
        TestApp.signIn("zhaoliu", "zl123456"); // in no group
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the screen show its no-network row instead of loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        RecyclerView list = groups.findViewById(R.id.group_list_rl);
        // The original network info is saved first so it can be restored before the retry.
        assertTrue(shows(list, groups.getString(R.string.lay_no_net)));
        shadowOf(cm).setActiveNetworkInfo(online);
        // Clicking the no-network row retries; with the network back, the load succeeds and shows
        // the empty row.
        clickRow(list, groups.getString(R.string.lay_no_net));
        TestApp.await(() -> shows(list, groups.getString(R.string.lay_no_data)));
        // From here the groups endpoint answers 500, so the next retry shows the server error row.
        backend.route("/api/services/app/Group/UserGroupsByToken", true, q -> new okhttp3.mockwebserver.MockResponse().setResponseCode(500));
        clickRow(list, groups.getString(R.string.lay_no_data));
        TestApp.await(() -> shows(list, groups.getString(R.string.server_net_error)));
    }

    @Test
    public void historyFileModeListsOnlyFilesAndBackReturnsToSearch() throws Exception {
        openMain("zhangsan", "abc123");
        java.io.File doc = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "需求说明.docx");
        // A real file in the cache directory gives the file message a local file to describe.
        java.nio.file.Files.write(doc.toPath(), new byte[]{1, 2, 3});
        RongIMClient.deliverIncoming(Message.obtain(LISI, Conversation.ConversationType.PRIVATE, TextMessage.obtain("文件发你了")));
        RongIMClient.deliverIncoming(Message.obtain(LISI, Conversation.ConversationType.PRIVATE, io.rong.message.FileMessage.obtain(Uri.fromFile(doc))));
        shadowOf(Looper.getMainLooper()).idle();
        HistoryMessageQueryActivity history = openHistory(LISI);
        // File mode lists the file message by its name and leaves out the plain text.
        click(history.findViewById(R.id.file_tv));
        RecyclerView found = history.findViewById(R.id.history_message_rc);
        assertTrue(shows(found, "需求说明.docx"));
        assertFalse(shows(found, "文件发你了"));
        // Back in file mode returns to the search content instead of finishing the screen.
        click(history.findViewById(R.id.back_tv));
        assertFalse(history.isFinishing());
        assertEquals(View.VISIBLE, history.findViewById(R.id.search_content_ll).getVisibility());
    }

    @Test
    public void checkAllSelectsTheLevelAndConfirmJoinsThem() {
        MainActivity main = openMain("zhangsan", "abc123");
        AddGroupMembersActivity add = addMembersToNoticeGroup(main);
        RecyclerView tree = add.findViewById(R.id.group_members_rc);
        TestApp.await(() -> shows(tree, "信息中心"));
        TextView all = add.findViewById(R.id.unselect_select);
        // Check-all selects the current level and flips its label to the uncheck-all text.
        click(all);
        assertEquals(add.getString(R.string.un_check_all), all.getText().toString());
        click(add.findViewById(R.id.ok_but_number));
        TestApp.await(add::isFinishing);
        String members = group("YCGROUP-2").getAsJsonArray("members").toString();
        // Confirming adds the whole level, including both ids checked here, to the group.
        assertTrue(members.contains("000000001004") && members.contains("000000001005"));
    }

    @Test
    public void emptyOrgAnswerShowsTheEmptyRowAndConfirmWithNoPickLeavesNoDialog() {
        MainActivity main = openMain("zhangsan", "abc123");
        // The organisation endpoint is routed to a null answer for this test.
        backend.route("/api/org/QueryOrgsPersonsForQun", true, q -> null);
        AddGroupMembersActivity add = addMembersToNoticeGroup(main);
        RecyclerView tree = add.findViewById(R.id.group_members_rc);
        TestApp.await(() -> shows(tree, add.getString(R.string.lay_no_data)));
        click(add.findViewById(R.id.ok_but_number));
        // With nothing picked, confirming must leave no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sharedImageIsSentUnlessItIsAppPrivate() throws Exception {
        openMain("zhangsan", "abc123");
        Uri photo = Uri.parse("content://com.example.gallery/images/7");
        Uri secret = Uri.parse("content://com.example.gallery/images/8");
        String dataDir = RuntimeEnvironment.getApplication().getApplicationInfo().dataDir;
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The resolver returns a one-row cursor whose DATA column gives the file path for each
        // content URI.
        shadowOf(resolver).setCursor(photo, imageCursor("/storage/emulated/0/DCIM/a.jpg"));
        // This path sits under the app's data directory, written with a ".." segment after
        // shared_prefs.
        shadowOf(resolver).setCursor(secret, imageCursor(dataDir + "/shared_prefs/../files/token.jpg"));
        // an app-private file: no forward dialog
        ForwardActivity refused = shareImage(secret);
        clickRow(refused.findViewById(R.id.im_search_forward_rc), "李四");
        // Picking a contact for an app-private image shows no forward dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ForwardDialog);
        ForwardActivity shared = shareImage(photo);
        clickRow(shared.findViewById(R.id.im_search_forward_rc), "李四");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        ImageMessage sent = (ImageMessage) latest(Conversation.ConversationType.PRIVATE, LISI).getLatestMessage();
        // The gallery image is sent from the path the cursor gave.
        assertEquals("/storage/emulated/0/DCIM/a.jpg", sent.getLocalPath().getPath());
    }

    @Test
    public void sharedFileAndProviderImagesAndAnUnsentChatImageForward() throws Exception {
        MainActivity main = openMain("wangwu", "bcis123"); // the IM stand-in keeps each user's chats for the whole run
        // a file: stream outside /storage/emulated/0
        ForwardActivity file = shareImage(Uri.parse("file:///sdcard/Pictures/b.jpg"));
        clickRow(file.findViewById(R.id.im_search_forward_rc), "李四");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        assertEquals("/sdcard/Pictures/b.jpg", ((ImageMessage) latest(Conversation.ConversationType.PRIVATE, LISI).getLatestMessage()).getLocalPath().getPath());
        // a provider that gives no file path: the picture's bytes are sent
        Uri provided = Uri.parse("content://com.example.files/shared/c.jpg");
        // This provider has no cursor, only a stream, so the image is taken from the stream's
        // bytes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(provided, new java.io.ByteArrayInputStream(new byte[]{7, 8, 9}));
        ForwardActivity stream = shareImage(provided);
        clickRow(stream.findViewById(R.id.im_search_forward_rc), "李四");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        Uri sent = ((ImageMessage) latest(Conversation.ConversationType.PRIVATE, LISI).getLatestMessage()).getLocalPath();
        // The sent message's local file holds exactly the three streamed bytes.
        assertEquals("[7, 8, 9]", java.util.Arrays.toString(java.nio.file.Files.readAllBytes(new java.io.File(sent.getPath()).toPath())));
        // a chat picture that never reached the file server forwards from its local file
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "d.jpg");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2});
        // A chat picture with only local URIs, never uploaded, is forwarded.
        ForwardActivity.openActivity(main, Message.obtain(LISI, Conversation.ConversationType.PRIVATE,
                ImageMessage.obtain(Uri.fromFile(picture), Uri.fromFile(picture), true)));
        ForwardActivity chat = start(main, ForwardActivity.class);
        ((EditText) chat.findViewById(R.id.et_forward)).setText("赵六");
        TestApp.await(() -> shows(chat.findViewById(R.id.im_search_forward_rc), "赵六"));
        clickRow(chat.findViewById(R.id.im_search_forward_rc), "赵六");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        String peer = "6f1c2a10-0000-4000-8000-000000001003";
        // It arrives at the second contact's chat with its local file path unchanged.
        assertEquals(picture.getPath(), ((ImageMessage) latest(Conversation.ConversationType.PRIVATE, peer).getLatestMessage()).getLocalPath().getPath());
    }

    /** A gallery app's row for a shared image: its file path in the DATA column. */
    private static RoboCursor imageCursor(String path) {
        // One column, DATA, and one row holding the path, which is what a gallery query for a
        // shared image returns.
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(java.util.Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{path}});
        return cursor;
    }

    private static ForwardActivity shareImage(Uri image) {
        // Builds an image share with the URI as EXTRA_STREAM and waits for the LISI contact to
        // show in the search results, so callers can click that row at once.
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, image);
        ForwardActivity forward = Robolectric.buildActivity(ForwardActivity.class, share).setup().get();
        ((EditText) forward.findViewById(R.id.et_forward)).setText("李四");
        RecyclerView list = forward.findViewById(R.id.im_search_forward_rc);
        TestApp.await(() -> shows(list, "李四"));
        return forward;
    }
}
