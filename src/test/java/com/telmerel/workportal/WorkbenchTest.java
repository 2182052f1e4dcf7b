/*
 * Robolectric tests that drive the workbench screens through their real activities: the workbench
 * tab's tiles and counters, IT service tickets with site and attachment picking, ticket replies
 * and the ticket web page, uploads started from the dispatch page, the chairman mailbox sent to a
 * local GreenMail SMTP server, the mail list and the asset code screen. Each test acts through
 * click, the shadows and the main looper, then checks started intents, toasts, dialogs and the
 * JSON in backend.seed that the requests change. A child screen such as TreeDialogActivity or
 * PictureSelectorActivity is built from the intent its parent started, and its result is handed
 * back with receiveResult. Helpers such as pick therefore consume the next started intent and must
 * run right after the click that opened the child.
 */
package com.telmerel.workportal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.luck.picture.lib.PictureSelectorActivity;
import com.lzy.okgo.OkGo;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.module.attendance.view.SignInActivity;
import com.telmerel.workportal.module.attendance.view.WorkAttendanceActivity;
import com.telmerel.workportal.module.h5.view.H5Activity;
import com.telmerel.workportal.module.workbench.view.CEOEmailActivity;
import com.telmerel.workportal.module.workbench.view.CommunicationActivity;
import com.telmerel.workportal.module.workbench.view.EmailListActivity;
import com.telmerel.workportal.module.workbench.view.ITDispatchActivity;
import com.telmerel.workportal.module.workbench.view.ITServiceActivity;
import com.telmerel.workportal.module.workbench.view.MyWorkbenchFragment;
import com.telmerel.workportal.module.workbench.view.TreeDialogActivity;
import com.telmerel.workportal.qrCode.PropertyQRCActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.MimeMessage;

import static org.junit.Assert.assertEquals;
import static com.telmerel.workportal.TestApp.click;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkbenchTest extends TestApp {

    @Before
    public void setUp() throws Exception {
        // Every test runs signed in: the tile and counter URLs are compared against this session's
        // access token, and the per-user default site is looked up for this account.
        TestApp.signIn("zhangsan", "abc123");
    }

    @Test
    public void workbenchTabShowsTilesAndCountsAndOpensTheirScreens() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow makes the fragment's views part of the activity before the findViewById on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyWorkbenchFragment.newInstance()).commitNow();
        RecyclerView tiles = host.findViewById(R.id.recyclerViewAll);
        // The tile clicks below need a filled adapter, so nothing is checked until the tiles are
        // loaded and the mail, OA and training counters show 2, 2 and 1.
        TestApp.await(() -> tiles.getAdapter().getItemCount() > 0 && "2".equals(text(host, R.id.mail_number))
                && "2".equals(text(host, R.id.oa_number)) && "1".equals(text(host, R.id.training_number)));

        assertEquals(ITServiceActivity.class.getName(), tile(host, tiles, "IT服务台").getComponent().getClassName());
        // Opening the IT tile also records a visit; visits() collects the visitPageKey of each
        // entry in the seed's visits array.
        TestApp.await(() -> visits().contains("YCM_ITService"));
        assertEquals(SignInActivity.class.getName(), tile(host, tiles, "打卡").getComponent().getClassName());
        assertEquals(WorkAttendanceActivity.class.getName(), tile(host, tiles, "我的考勤").getComponent().getClassName());
        Intent todo = tile(host, tiles, "待办事项");
        assertEquals(H5Activity.class.getName(), todo.getComponent().getClassName());
        String token = MainApp.getApp().getLoginUser().getAccess_token();
        // The to-do tile opens the H5 page with the current access token appended as the
        // accessToken query parameter.
        assertEquals("http://portalh5.workgroup.example/#/todo?accessToken=" + token, todo.getStringExtra("url"));

        click(host.findViewById(R.id.oa_number_ll));
        // The OA counter row must open exactly the same URL as the to-do tile.
        assertEquals(todo.getStringExtra("url"), shadowOf(host).getNextStartedActivity().getStringExtra("url"));
        click(host.findViewById(R.id.training_number_ll));
        assertTrue(shadowOf(host).getNextStartedActivity().getStringExtra("url").endsWith("accessToken=" + token));
        click(host.findViewById(R.id.sign_in_ll));
        assertEquals(SignInActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serviceTicketWithPickedSiteAndImageIsCreated() throws Exception {
        // A 200x200 PNG in the pictures folder is the file that pick() later ticks.
        picture("desk.png", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        ITServiceActivity it = start(ITServiceActivity.class, ITServiceActivity.IT_SERVICE_TYPE);
        // The service type row is filled with 4 entries and the user's default site is shown
        // before the test changes the site.
        TestApp.await(() -> ((ViewGroup) it.findViewById(R.id.service_type_ll)).getChildCount() == 4
                && "Floor 3".equals(text(it, R.id.tree_tv)));

        click(it.findViewById(R.id.get_tree_rl));
        Intent open = shadowOf(it).getNextStartedActivity();
        // The dialog is built from the very intent the site row started, so it gets the same
        // extras and requestCode.
        TreeDialogActivity tree = Robolectric.buildActivity(TreeDialogActivity.class, open).setup().get();
        ListView sites = tree.findViewById(R.id.tree_list);
        TestApp.await(() -> sites.getAdapter().getCount() == 2);
        // Row 1 opens that branch, after which the list shows its children, so row 0 is the leaf;
        // choosing a leaf finishes the dialog.
        clickRow(sites, 1);  // 上海分公司
        clickRow(sites, 0);  // 浦东办公室
        assertTrue(tree.isFinishing());
        // Robolectric does not pass a result between separately built activities, so the dialog's
        // result code and intent are delivered to the ticket screen by hand.
        shadowOf(it).receiveResult(open, shadowOf(tree).getResultCode(), shadowOf(tree).getResultIntent());
        assertEquals("Pudong Office", text(it, R.id.tree_tv));

        attach(it.findViewById(R.id.recyclerView));
        pick(it);
        View box = it.findViewById(R.id.et_dialog_one);
        ((EditText) box.findViewById(R.id.et_msg)).setText("投影仪不亮");
        // An exact 1000x300 measure fixes the box size, so the field's width depends only on how
        // the layout shares it with the clear icon.
        box.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        box.layout(0, 0, 1000, 300);
        assertTrue(box.findViewById(R.id.et_msg).getWidth() > 0);  // typed text stays visible beside the clear icon
        click(it.findViewById(R.id.save_btn));
        TestApp.await(it::isFinishing);
        assertEquals(it.getString(R.string.workbench_it_Success), ShadowToast.getTextOfLatestToast());
        JsonObject ticket = last(backend.seed.getAsJsonArray("tickets"));
        assertEquals("投影仪不亮", ticket.get("desc").getAsString());
        // The site is stored as a JSON map from site id to name for each level chosen, parent
        // first, then the leaf.
        assertEquals("{\"720\":\"上海分公司\",\"7201\":\"浦东办公室\"}", ticket.get("site").getAsString());
        assertEquals("it.helpdesk.example", ticket.get("desk").getAsString());
        // One file: the image ticked in the picker.
        assertEquals(1, ticket.getAsJsonArray("files").size());
    }

    @Test
    public void serviceTicketNeedsTextAndSiteAndHasHistory() {
        // Without a default site the screen has no site, so the second save below is refused for
        // the missing site instead of being sent.
        backend.seed.getAsJsonObject("defaultSites").remove("zhangsan");
        ITServiceActivity it = start(ITServiceActivity.class, ITServiceActivity.SERVICE_COUNTER);
        // Saving only after the default-site request has been made once ensures its empty answer
        // is already applied.
        TestApp.await(() -> backend.count("getMyDefaultSite") == 1);
        // Empty text is checked before the site: with both missing, the problem toast comes first.
        click(it.findViewById(R.id.save_btn));
        assertEquals(it.getString(R.string.workbench_it_problem), ShadowToast.getTextOfLatestToast());
        ((EditText) it.findViewById(R.id.et_msg)).setText("网络断了");
        click(it.findViewById(R.id.save_btn));
        assertEquals(it.getString(R.string.it_select_address), ShadowToast.getTextOfLatestToast());
        // Neither refusal sent a create request.
        assertEquals(0, backend.count("itservice-create"));

        click(it.findViewById(R.id.it_history));
        Intent history = shadowOf(it).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), history.getComponent().getClassName());
        assertEquals("https://portal.helpdesk.example/#/it/integration/service", history.getStringExtra("url"));
    }

    @Test
    public void ticketReplyGoesToTheTicketAndEmptyOrClosedIsRefused() {
        CommunicationActivity talk = communication("3");
        // An empty reply is refused with the same toast as an empty ticket.
        click(talk.findViewById(R.id.complete_btn));
        assertEquals(talk.getString(R.string.workbench_it_problem), ShadowToast.getTextOfLatestToast());
        ((EditText) talk.findViewById(R.id.et_msg)).setText("还是打不出来");
        click(talk.findViewById(R.id.complete_btn));
        // Replies are stored on the first seeded ticket, the one whose taskId "1" the talk intent
        // carries.
        JsonArray chats = backend.seed.getAsJsonArray("tickets").get(0).getAsJsonObject().getAsJsonArray("chats");
        TestApp.await(() -> chats.size() == 1);
        assertEquals("还是打不出来", chats.get(0).getAsJsonObject().get("comment").getAsString());
        // After a successful reply the input is cleared.
        TestApp.await(() -> text(talk, R.id.et_msg).isEmpty());

        CommunicationActivity closed = communication("8");
        // For status "8" the reply row is hidden, so no reply can be typed.
        assertEquals(View.GONE, closed.findViewById(R.id.et_dialog_one_ll).getVisibility());
    }

    @Test
    public void ticketPageOpensOtherSitesInTheBrowser() {
        CommunicationActivity talk = communication("3");
        android.webkit.WebView page = (android.webkit.WebView) ((wendu.dsbridge.DWebView) talk.findViewById(R.id.webview)).getView();
        // The shadow's WebViewClient is called directly, as a page navigation would call it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://elsewhere.example/offer");
        Intent browser = shadowOf(talk).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/offer", browser.getDataString());
        // A link outside the portal goes to the browser via ACTION_VIEW and is not loaded in the
        // page itself.
        assertFalse("https://elsewhere.example/offer".equals(shadowOf(page).getLastLoadedUrl()));

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://portal.example/#/dispatching/orderInformation/it/1/3");
        // A portal link is loaded in place and starts no activity.
        assertEquals("http://portal.example/#/dispatching/orderInformation/it/1/3", shadowOf(page).getLastLoadedUrl());
        assertNull(shadowOf(talk).getNextStartedActivity());
    }

    @Test
    public void closedTicketPageLeavesTheBusAndIgnoresALateReplyAnswer() {
        ActivityController<CommunicationActivity> screen = talk("3");
        CommunicationActivity talk = screen.get();
        ((EditText) talk.findViewById(R.id.et_msg)).setText("屏幕还是黑的");
        talk.findViewById(R.id.complete_btn).performClick();
        // The reply is sent and the activity is then taken through pause, stop and destroy before
        // the answer has been handled.
        screen.pause().stop().destroy();
        // Destroying the page unregisters it from the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(talk));
        JsonArray chats = backend.seed.getAsJsonArray("tickets").get(0).getAsJsonObject().getAsJsonArray("chats");
        // Waiting until the reply is stored and OkGo has no running calls means the answer has
        // come back while the page is already gone.
        TestApp.await(() -> chats.size() == 1 && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();  // the answer reaches the closed page
        assertNull(ShadowToast.getLatestToast());  // and shows no error for the saved reply
    }

    @Test
    public void pickerLeftWithoutChoosingKeepsTheAttachments() throws Exception {
        picture("desk.png", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        ITServiceActivity it = start(ITServiceActivity.class, ITServiceActivity.IT_SERVICE_TYPE);
        RecyclerView images = it.findViewById(R.id.recyclerView);
        attach(images);
        pick(it);
        // Two items after picking one image: the image and the add cell at the end of the grid.
        assertEquals(2, images.getAdapter().getItemCount());
        attach(images);
        Intent open = shadowOf(it).getNextStartedActivity();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, open).setup().get();
        // Leaving the picker with back returns a result without any chosen file.
        picker.onBackPressed();
        shadowOf(it).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // That empty result must not clear the image already attached.
        assertEquals(2, images.getAdapter().getItemCount());
    }

    @Test
    public void videoThatFailsToCompressEndsTheWaitWithAnError() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(pictures(), "clip.mp4"))) {
            out.write(new byte[1024]);  // FFmpeg's binary doesn't run here: every encode fails
        }
        ITServiceActivity it = start(ITServiceActivity.class, ITServiceActivity.IT_SERVICE_TYPE);
        TestApp.await(() -> "Floor 3".equals(text(it, R.id.tree_tv)));
        attach(it.findViewById(R.id.recyclerView));
        pick(it);
        ((EditText) it.findViewById(R.id.et_msg)).setText("投影仪不亮");
        click(it.findViewById(R.id.save_btn));
        // The ticket save fails at compression, before any create request, as the next line
        // checks.
        failedWait(it);
        assertEquals(0, backend.count("itservice-create"));

        CommunicationActivity talk = communication("3");
        attach(talk.findViewById(R.id.recyclerView));
        pick(talk);
        ((EditText) talk.findViewById(R.id.et_msg)).setText("还是打不出来");
        click(talk.findViewById(R.id.complete_btn));
        // The reply path fails the same way.
        failedWait(talk);

        // dispatch() has already posted the upload request that starts the picker, so pick can
        // follow with no click.
        ITDispatchActivity dispatch = dispatch();
        pick(dispatch);
        failedWait(dispatch);
        // None of the three failed attempts attached a file to the ticket.
        assertEquals(0, backend.seed.getAsJsonArray("tickets").get(0).getAsJsonObject().getAsJsonArray("files").size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // real decoding, so a broken picture fails to compress
    public void brokenPictureEndsThePageUploadWithAnError() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(pictures(), "broken.png"))) {
            // 200 KB of zero bytes named as a PNG, which real decoding cannot read.
            out.write(new byte[200 * 1024]);
        }
        ITDispatchActivity dispatch = dispatch();
        pick(dispatch);
        failedWait(dispatch);
        assertEquals(0, backend.seed.getAsJsonArray("tickets").get(0).getAsJsonObject().getAsJsonArray("files").size());
    }

    @Test
    public void pageUploadRequestIsCompressedUploadedAndAnswered() throws Exception {
        picture("fault.png", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        Uploads uploads = new Uploads();
        // The subscriber is registered only around this upload and removed in finally, so it stays
        // off the default bus for later tests even when the wait fails.
        EventBus.getDefault().register(uploads);
        try {
            pick(dispatch());
            // The upload is over once the type 27 event has arrived and set files.
            TestApp.await(() -> uploads.files != null);
        } finally {
            EventBus.getDefault().unregister(uploads);
        }
        assertEquals(1, uploads.files.size());
        // The compressed image was both reported in the event and stored on the ticket.
        assertEquals(1, backend.seed.getAsJsonArray("tickets").get(0).getAsJsonObject().getAsJsonArray("files").size());
    }

    /**
     * Catches the upload result posted on the default EventBus.
     */
    public static class Uploads {
        /**
         * volatile, because a subscriber with the default thread mode runs on the posting thread,
         * which need not be the thread polling this field.
         */
        volatile List<?> files;

        @Subscribe
        public void onEvent(MessageEvent event) {
            // Other event types are ignored; type 27 carries the list of uploaded files in data.
            if (event.type == 27) files = (List<?>) event.data;
        }
    }

    @Test
    public void chairmanMailIsSentAnonymousOrByRealNameAndEmptyIsRefused() throws Exception {
        // Port 0 is passed in the setup, and the port the started server reports is what goes into
        // mail.smtp.port below.
        GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        // Host and port are set as system properties before any mail screen is opened.
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
        try {
            CEOEmailActivity mail = start(CEOEmailActivity.class, null);
            click(mail.findViewById(R.id.save_btn));
            assertEquals(mail.getString(R.string.workbench_ceo_email_problem), ShadowToast.getTextOfLatestToast());
            // An empty letter shows a toast and keeps the screen open.
            assertFalse(mail.isFinishing());
            ((EditText) mail.findViewById(R.id.et_msg)).setText("食堂菜品可以更丰富");
            click(mail.findViewById(R.id.save_btn));
            assertTrue(mail.isFinishing());
            // Waits up to 10 seconds for the first letter to reach the server.
            assertTrue(smtp.waitForIncomingEmail(10_000, 1));

            CEOEmailActivity named = start(CEOEmailActivity.class, null);
            click(named.findViewById(R.id.is_real_name_rl));
            Dialog picker = ShadowDialog.getLatestDialog();
            // Value 1 in the picker gives the real-name option, as the second letter's subject
            // then carries the user's name instead of the anonymous prefix.
            find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(1);
            // The third child of the dialog's button bar is clicked to confirm the choice.
            click(((ViewGroup) find(picker.getWindow().getDecorView(), Button.class).getParent()).getChildAt(2));
            ((EditText) named.findViewById(R.id.et_msg)).setText("建议增加班车");
            click(named.findViewById(R.id.save_btn));
            assertTrue(smtp.waitForIncomingEmail(10_000, 2));

            MimeMessage[] got = smtp.getReceivedMessages();
            // Letters go to the fixed mailbox address, and the anonymous one has the anonymous
            // subject and the typed text in its body.
            assertEquals("mailbox@company.example", got[0].getAllRecipients()[0].toString());
            assertEquals("匿名-董事长信箱", got[0].getSubject());
            assertTrue(((String) got[0].getContent()).contains("提交内容:食堂菜品可以更丰富"));
            assertEquals("张三-董事长信箱", got[1].getSubject());
        } finally {
            // The server is stopped in finally, so its port is released even when an assertion
            // fails.
            smtp.stop();
        }
    }

    @Test
    public void mailListShowsInboxOrEmptyOrNoNetwork() {
        List<Runnable> reads = new ArrayList<>();
        // AsyncTask work is collected instead of run, so each screen's loading state can be seen
        // before its read runs on its own thread.
        ShadowPausedAsyncTask.overrideExecutor(reads::add);
        EmailListActivity list = start(EmailListActivity.class, null);
        RecyclerView mails = list.findViewById(R.id.emailList);
        assertEquals(2, mails.getAdapter().getItemViewType(0));  // 加载中
        new Thread(reads.get(0)).start();
        // The list holds one row for each mail in the seeded mailbox once the read is done.
        TestApp.await(() -> mails.getAdapter().getItemCount() == backend.seed.getAsJsonArray("mailbox").size());
        // measure(0, 0) is an unspecified measure; the layout that follows creates the row views
        // that getChildAt reads.
        mails.measure(0, 0);
        mails.layout(0, 0, 1000, 2000);
        assertEquals("本周例会纪要", text(mails.getChildAt(0), R.id.mail_subject));
        assertEquals("李四", text(mails.getChildAt(0), R.id.mail_from));

        // JsonObject.add replaces the mailbox with an empty array, so the next screen's read finds
        // no mail.
        backend.seed.add("mailbox", new JsonArray());
        EmailListActivity empty = start(EmailListActivity.class, null);
        RecyclerView none = empty.findViewById(R.id.emailList);
        // The second collected task belongs to the second screen.
        new Thread(reads.get(1)).start();
        TestApp.await(() -> none.getAdapter().getItemViewType(0) == 1);

        // With no active network the no-network view type 4 shows at once, without running any
        // read.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        EmailListActivity offline = start(EmailListActivity.class, null);
        assertEquals(4, ((RecyclerView) offline.findViewById(R.id.emailList)).getAdapter().getItemViewType(0));
    }

    @Test
    public void assetIsReceivedAfterConfirmingTheTypedCode() {
        PropertyQRCActivity qr = start(PropertyQRCActivity.class, null);
        // An empty code only puts the viewfinder back to scanning; its private scanning field is
        // read by reflection.
        enter(qr, "");  // 空输入确认：取景框回到扫描中
        assertTrue(org.robolectric.util.ReflectionHelpers.<Boolean>getField(qr.findViewById(R.id.vfvCameraScan), "scanning"));
        enter(qr, "ZC-2026-0001");
        TestApp.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.button2) != null
                && ShadowDialog.getLatestDialog().isShowing());
        // button2 of the confirm dialog receives the asset.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        TestApp.await(() -> "笔记本电脑 ThinkPad X1".equals(text(qr, R.id.asset_name)));
        JsonObject asset = backend.seed.getAsJsonArray("assets").get(0).getAsJsonObject();
        assertEquals("0", asset.get("isReceive").getAsString());
        // Receiving stores the signed-in user's member code on the seeded asset and sets isReceive
        // to "0".
        assertEquals("E1001", asset.get("useMemberCode").getAsString());

        enter(qr, "ZC-2026-0002");
        // A code that is not open for receiving gives the non-collecting toast instead of a
        // dialog.
        TestApp.await(() -> qr.getString(R.string.non_collecting_assets).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void discoveredAssetFromPictureIsPickedReportedAndBlockedForAMinute() throws Exception {
        // The QR code is drawn pixel by pixel into a 300x300 bitmap, black where the matrix bit is
        // set, and saved for the picker to list.
        BitMatrix m = new QRCodeWriter().encode("ZC-2026-001", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap code = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) code.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        picture("asset.png", code);
        // ASSET_TYPE 2 with site, site JSON, member code and unit code: these extras are what the
        // discovery record below stores.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyQRCActivity.class)
                .putExtra(PropertyQRCActivity.ASSET_TYPE, 2).putExtra(PropertyQRCActivity.ASSET_SITE, "3层")
                .putExtra(PropertyQRCActivity.ASSET_SITE_JSON, "{\"71911\":\"3层\"}")
                .putExtra(PropertyQRCActivity.ASSET_USER_MEMBER_CODE, "E1001").putExtra(PropertyQRCActivity.ASSET_USER_UNIT_CODE, "D10");
        PropertyQRCActivity qr = Robolectric.buildActivity(PropertyQRCActivity.class, intent).setup().get();
        click(qr.findViewById(R.id.picture_text));
        pick(qr);
        // Decoding the picture produces a dialog listing 2 assets.
        TestApp.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview) != null);
        ListView found = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
        assertEquals(2, found.getAdapter().getCount());
        // getView builds a fresh row for position 1, and clicking that row runs the row's own
        // click handling.
        click(found.getAdapter().getView(1, null, found));
        TestApp.await(() -> "投影幕布".equals(text(qr, R.id.asset_name)));
        // The picked entry is reported as a discovery on the fourth seeded asset, with the site
        // and unit code from the intent.
        JsonObject seen = backend.seed.getAsJsonArray("assets").get(3).getAsJsonObject().getAsJsonArray("discoveries").get(0).getAsJsonObject();
        assertEquals("3层", seen.get("location").getAsString());
        assertEquals("D10", seen.get("UseUnitCode").getAsString());

        enter(qr, "ZC-2026-0011");  // 刚盘点过的资产：60 秒内不再上报
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The count stays at 1: the entry above made no new lookup, and advancing the clock 61
        // seconds afterwards did not make one either.
        assertEquals(1, backend.count("GetAssetsList"));
        enter(qr, "ZC-2026-0011");
        // The same code entered after that minute is looked up again.
        TestApp.await(() -> backend.count("GetAssetsList") == 2);
    }

    private void enter(PropertyQRCActivity qr, String code) {
        click(qr.findViewById(R.id.manual_entry));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edittxt_result)).setText(code);
        click(input.findViewById(R.id.button1));
        // Idling runs the work the confirm click posted before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CommunicationActivity communication(String status) {
        return talk(status).get();
    }

    /**
     * Returns the controller rather than the activity, so a test can drive the page's lifecycle;
     * the URL's last segment repeats the status.
     */
    private ActivityController<CommunicationActivity> talk(String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunicationActivity.class)
                .putExtra("taskId", "1").putExtra("statusName", status).putExtra("serviceType", "it")
                .putExtra("url", "http://portal.example/#/dispatching/orderCommunication/it/1/" + status);
        return Robolectric.buildActivity(CommunicationActivity.class, intent).setup();
    }

    private <T extends Activity> T start(Class<T> type, String serviceType) {
        // SERVICE_TYPE is put on every screen this starts; a null serviceType stores a null extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(ITServiceActivity.SERVICE_TYPE, serviceType);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the tile with this name and returns the screen it starts. */
    private static Intent tile(Activity host, RecyclerView tiles, String name) {
        // A 20000-pixel-high exact measure lets the RecyclerView lay out a child for every tile,
        // so tiles below the first screenful can be found too.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1080, 20000);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View item = tiles.getChildAt(i);
            if (name.equals(text(item, R.id.tile_name))) {
                click(item);
                return shadowOf(host).getNextStartedActivity();
            }
        }
        // A tile that is not among the laid-out children fails the test with its name.
        throw new AssertionError("no tile " + name);
    }

    /** Puts an image in the folder the PictureSelector stand-in lists. */
    private static void picture(String name, Bitmap bitmap) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(pictures(), name))) {
            // PNG is lossless, so the quality argument 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static File pictures() {
        // The app's own external pictures folder, where every picture file in these tests is
        // written.
        return RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /** Ticks the first file in the PictureSelector stand-in and hands the result back. */
    private static void pick(Activity host) {
        // Takes the intent the host started last, so it must follow the click that opened the
        // picker.
        Intent open = shadowOf(host).getNextStartedActivity();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, open).setup().get();
        ListView files = find(picker.getWindow().getDecorView(), ListView.class);
        // Ticks the first file in the list, and the first Button in the picker's view tree, found
        // depth first, confirms the choice.
        files.setItemChecked(0, true);
        click(find(picker.getWindow().getDecorView(), Button.class));
        shadowOf(host).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Idling lets the host handle the returned files before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The loading dialog goes and the user is told the step failed. */
    private static void failedWait(Activity screen) {
        // Takes the newest dialog now, so this must run right after the action that showed the
        // loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestApp.await(() -> !loading.isShowing() && screen.getString(R.string.fail).equals(ShadowToast.getTextOfLatestToast()));
        // Resetting lets the next failedWait pass only on a new fail toast, not on this one.
        ShadowToast.reset();
    }

    /** An upload request from the dispatch page, which opens the picker. */
    private static ITDispatchActivity dispatch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ITDispatchActivity.class)
                .putExtra(ITDispatchActivity.TASK_ID, "1").putExtra(ITDispatchActivity.STATUS_NAME, "3")
                .putExtra(ITDispatchActivity.SERVICE_TYPE, "it");
        ITDispatchActivity dispatch = Robolectric.buildActivity(ITDispatchActivity.class, intent).setup().get();
        // Event 26 with remainMaxLength "3" asks the page for an upload; idling lets it handle the
        // event and start the picker.
        EventBus.getDefault().post(new MessageEvent(26, "{\"remainMaxLength\":\"3\",\"isWy\":\"it\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        return dispatch;
    }

    /** Clicks the attachment grid's add button (its last cell). */
    private static void attach(RecyclerView grid) {
        // An unspecified measure and a 1000x400 layout create the grid's cells, the last being the
        // add cell.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 400);
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.fiv));
    }

    private static void clickRow(ListView list, int position) {
        // Clicks the row with a null view and uses the position as the row id, then idles so the
        // click's effects are applied.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> visits() {
        List<String> keys = new ArrayList<>();
        // No visits key means no visit has been recorded yet, and the list is empty.
        if (backend.seed.has("visits")) {
            for (JsonElement e : backend.seed.getAsJsonArray("visits")) keys.add(e.getAsJsonObject().get("visitPageKey").getAsString());
        }
        return keys;
    }

    private static JsonObject last(JsonArray list) {
        // An empty array throws IndexOutOfBoundsException.
        return list.get(list.size() - 1).getAsJsonObject();
    }

    private static String text(Activity activity, int id) {
        // Throws NullPointerException when the activity has no such view.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        TextView t = view.findViewById(id);
        // Gives null instead when the view has no such child, so tile() can compare rows without a
        // label without failing.
        return t == null ? null : t.getText().toString();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search that checks the root first and gives the first view of the type, or
        // null if there is none.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
