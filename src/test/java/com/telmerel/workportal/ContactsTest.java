/*
 * Robolectric tests for the contacts screens under the zh-rCN locale, run after the user signs in
 * through TestApp before each test. Each test builds an activity from an Intent with extras and
 * uses TestApp.await to wait for data that loads asynchronously. RecyclerViews are measured and
 * laid out by hand so that row() can find their children. A test then clicks a view and reads the
 * Intent it started from the activity's shadow. The GUID constants are compared with the Guid
 * extras of those intents, so they must match the people the backend returns.
 */
package com.telmerel.workportal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.telmerel.workportal.module.contacts.view.DialogActivity;
import com.telmerel.workportal.module.contacts.view.InformationActivity;
import com.telmerel.workportal.module.contacts.view.OrganizationActivity;
import com.telmerel.workportal.module.contacts.view.SubordinatesActivity;
import com.telmerel.workportal.module.im.view.GroupListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static com.telmerel.workportal.TestApp.click;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The zh-rCN qualifier makes R.string lookups return the Chinese resources, and the seeded Chinese
 * names are the ones shown; the English test overrides the qualifier for itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ContactsTest extends TestApp {

    /**
     * Assertions compare these three ids with the Guid extra of started InformationActivity
     * intents, so each must be the id the backend serves for that person.
     */
    private static final String ZHANGSAN = "6f1c2a10-0000-4000-8000-000000001001";
    private static final String WANGWU = "6f1c2a10-0000-4000-8000-000000002001";
    private static final String SUNQI = "6f1c2a10-0000-4000-8000-000000001004";

    /**
     * The signIn runs before every test, so each activity starts with a signed-in session.
     */
    @Before
    public void setUp() throws Exception {
        TestApp.signIn("zhangsan", "abc123");
    }

    /**
     * The cast throws ClassCastException if the id is not a TextView, and the call throws
     * NullPointerException if the id is not under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of the contacts list whose name reads {@code name}. */
    private static View row(RecyclerView list, String name) {
        // The loop only sees children that are currently attached, so callers lay the list out
        // first; otherwise the loop finds nothing and the method fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // The check uses contains, not equals, so a row whose name merely includes the text
            // also matches, and the first such row wins.
            if (text(child, R.id.contacts_item_name).contains(name)) return child;
        }
        // An AssertionError here fails the test and names the missing row.
        throw new AssertionError("no row " + name);
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call checks
        // the next start in order, and a repeated call for the same click gets null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        // Only the component class name is compared, so the intent must be explicit; intents
        // without a component, such as dial or browser intents, are read directly instead.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static InformationActivity information(String guid, String name) {
        Intent intent = new Intent().putExtra("Guid", guid).putExtra("name", name);
        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
        // Waiting until the jobs text is non-empty means the person's details have arrived; before
        // that, the phone, superior and report views may still be blank.
        TestApp.await(() -> text(activity.getWindow().getDecorView(), R.id.contact_ren_jobs).length() > 0);
        return activity;
    }

    @Test
    public void contactsTabShowsOrgAndOpensDepartmentPersonAndGroups() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test clicks the second child of main_tabs to switch MainActivity to the contacts
        // list.
        click(((LinearLayout) main.findViewById(R.id.main_tabs)).getChildAt(1));
        // Idling the main looper runs the work the tab switch posted before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.my_contacter_recyclerView);
        TestApp.await(() -> list.getChildCount() > 0);
        // A manual measure and layout at 1000×3000 gives the rows bounds, so clicks on them land
        // and enough rows exist for row() to search.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        click(row(list, "信息中心"));
        Intent org = next(main, OrganizationActivity.class);
        // The default of 0 makes a missing orgid extra fail as 0 instead of throwing.
        assertEquals(10, org.getIntExtra("orgid", 0));
        click(main.findViewById(R.id.group_im_rl));
        next(main, GroupListActivity.class);
    }

    @Test
    public void departmentReadsEitherNameExtraListsMembersAndDuties() {
        // This intent uses the orgname extra, and the one further down uses title_name; the title
        // must come out the same from either key.
        Intent byOrgname = new Intent().putExtra("orgid", 101).putExtra("orgname", "应用开发部");
        OrganizationActivity dept = Robolectric.buildActivity(OrganizationActivity.class, byOrgname).setup().get();
        assertEquals("应用开发部", text(dept.getWindow().getDecorView(), R.id.title_name));
        RecyclerView members = dept.findViewById(R.id.my_contacter_recyclerView);
        // The test waits on the adapter count rather than the child count, because children exist
        // only after the layout below.
        TestApp.await(() -> members.getAdapter().getItemCount() > 0);
        members.measure(0, 0);
        members.layout(0, 0, 1000, 3000);
        click(row(members, "张三"));
        assertEquals(ZHANGSAN, next(dept, InformationActivity.class).getStringExtra("Guid"));
        // duties open DialogActivity, which shows the title and the HTML message
        click(dept.findViewById(R.id.title_responsibilities_name));
        Intent duties = next(dept, DialogActivity.class);
        // The activity is built from the captured intent itself, so it receives exactly the extras
        // OrganizationActivity sent.
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, duties).setup().get();
        assertEquals(dept.getString(R.string.contacts_responsibilities), text(dialog.getWindow().getDecorView(), R.id.tv_dialog_title));
        // The message content view must be visible, which shows the dialog took the message branch
        // and not only the title.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.responsibilities_content).getVisibility());
        // the other caller's extra
        Intent byTitle = new Intent().putExtra("orgid", 10).putExtra("title_name", "信息中心");
        OrganizationActivity center = Robolectric.buildActivity(OrganizationActivity.class, byTitle).setup().get();
        assertEquals("信息中心", text(center.getWindow().getDecorView(), R.id.title_name));
    }

    @Test
    public void colleagueShowsDetailsAndActions() throws Exception {
        InformationActivity info = information(ZHANGSAN, "张三");
        View root = info.getWindow().getDecorView();
        assertEquals("13800001001", text(root, R.id.my_phone_tv));
        click(info.findViewById(R.id.my_phone_tv));
        // The dial intent carries an action but no component, so it is read raw instead of through
        // next().
        assertEquals(Intent.ACTION_DIAL, shadowOf(info).getNextStartedActivity().getAction());
        click(info.findViewById(R.id.my_email_tv));
        assertEquals("mailto:zhangsan@corp.example", shadowOf(info).getNextStartedActivity().getDataString());
        click(info.findViewById(R.id.my_mmediate_superior));
        assertEquals(SUNQI, next(info, InformationActivity.class).getStringExtra("Guid"));
        click(info.findViewById(R.id.send_message));
        // The chat intent is matched by its data URI's targetId query parameter, which must be the
        // colleague's GUID.
        assertEquals(ZHANGSAN, shadowOf(info).getNextStartedActivity().getData().getQueryParameter("targetId"));
        click(info.findViewById(R.id.contacts_job_description_rl));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // audio/video: voice dials the mobile number
        click(info.findViewById(R.id.send_audio_video));
        // In the bottom dialog opened by the audio/video button, the first entry is the voice
        // call; its tel: URI must carry the same mobile number shown on the page.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_first));
        assertEquals("tel:13800001001", shadowOf(info).getNextStartedActivity().getDataString());
        // the info page and the shared card are this colleague's
        WebView page = views(info.findViewById(R.id.webview_fl), WebView.class).get(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("guid=" + ZHANGSAN));
        wendu.dsbridge.DWebView dweb = info.findViewById(R.id.webview_fl).findViewById(R.id.webview);
        // callFromPage invokes the bridge method as the loaded page would; idling 100 ms then lets
        // the posted resize run.
        dweb.callFromPage("setWebViewHeight", "400");  // the page reports its height
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // The test expects the page-reported height in dp converted to pixels plus 130, so at
        // density 2 the height is 400×2+130 = 930.
        assertEquals((int) (400 * info.getResources().getDisplayMetrics().density) + 130, dweb.getLayoutParams().height);
        click(info.findViewById(R.id.share));
        // The last shared media must be a UMWeb whose URL ends with this colleague's guid, the
        // same as the embedded page.
        assertTrue(((com.umeng.socialize.media.UMWeb) com.umeng.socialize.ShareAction.lastShared).getUrl().endsWith("guid=" + ZHANGSAN));
    }

    @Test
    public void bridgedPagesComeOverHttpsAndOpenOtherSitesInTheBrowser() {
        InformationActivity info = information(ZHANGSAN, "张三");
        WebView page = views(info.findViewById(R.id.webview_fl), WebView.class).get(0);
        // The bridged info page must be served over https from its own host.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://staff-h5.example/#/staff-info/"));
        // A link on the same host is loaded inside the WebView, so the last loaded URL changes.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://staff-h5.example/#/staff-info/more");
        assertEquals("https://staff-h5.example/#/staff-info/more", shadowOf(page).getLastLoadedUrl());
        // A link to another host leaves the WebView's URL unchanged and instead starts an
        // ACTION_VIEW intent carrying that URL.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://news.example/today");
        assertEquals("https://staff-h5.example/#/staff-info/more", shadowOf(page).getLastLoadedUrl());
        Intent browser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/today", browser.getDataString());
        // the department's HR report page likewise
        OrganizationActivity dept = org(101, "应用开发部");
        // The department's BI WebView is only added once the department data has answered, so the
        // test waits for it.
        TestApp.await(() -> dept.findViewById(R.id.bi_webview_fl).findViewById(R.id.webview) != null);
        WebView bi = views(dept.findViewById(R.id.bi_webview_fl), WebView.class).get(0);
        assertTrue(shadowOf(bi).getLastLoadedUrl().startsWith("https://portalh5.example/#/bi-hr/"));
        shadowOf(bi).getWebViewClient().shouldOverrideUrlLoading(bi, "https://news.example/today");
        // As with the info page, a foreign link must not replace the report URL; it goes to the
        // browser through the department activity.
        assertTrue(shadowOf(bi).getLastLoadedUrl().startsWith("https://portalh5.example/#/bi-hr/"));
        assertEquals("https://news.example/today", shadowOf(dept).getNextStartedActivity().getDataString());
    }

    @Test
    public void subordinatesListOpensColleague() {
        InformationActivity boss = information(SUNQI, "孙七");
        click(boss.findViewById(R.id.my_subordinates));
        // The subordinates intent is captured and replayed so that SubordinatesActivity sees the
        // extras InformationActivity put on it.
        Intent intent = next(boss, SubordinatesActivity.class);
        SubordinatesActivity subordinates = Robolectric.buildActivity(SubordinatesActivity.class, intent).setup().get();
        RecyclerView list = subordinates.findViewById(R.id.subordinates_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // The test requires at least two items so that the row click below picks from a real list
        // rather than a single entry.
        assertTrue(list.getAdapter().getItemCount() >= 2);
        click(row(list, "张三"));
        assertEquals(ZHANGSAN, next(subordinates, InformationActivity.class).getStringExtra("Guid"));
    }

    @Test
    @Config(qualifiers = "en")  // the English UI reads the English duty fields
    public void reportingRelationsOpenManagerDepartmentAndDuties() {
        InformationActivity info = information(ZHANGSAN, "张三");
        View report = info.findViewById(R.id.report_fl);
        // The reporting section fills in later than the jobs text that information() waits for, so
        // the test waits again for the manager name.
        TestApp.await(() -> text(report, R.id.manager_name).length() > 0);
        assertEquals("孙七", text(report, R.id.manager_name));
        click(report.findViewById(R.id.manager_name));
        assertEquals(SUNQI, next(info, InformationActivity.class).getStringExtra("Guid"));
        click(report.findViewById(R.id.staff_deptment_name));
        // Tapping the department name opens that department, 101 in the seed, through the orgid
        // extra.
        assertEquals(101, next(info, OrganizationActivity.class).getIntExtra("orgid", 0));
        click(report.findViewById(R.id.right_responsibilities));
        assertEquals(info.getString(R.string.contacts_job_responsibilities), next(info, DialogActivity.class).getStringExtra("title"));
        click(report.findViewById(R.id.contacts_work_responsibilities_tv));
        // Under the en qualifier the message is the English duty HTML, passed unrendered as the
        // extra.
        assertEquals("<p>Develops and maintains the mobile portal</p>", next(info, DialogActivity.class).getStringExtra("message"));
        // project manager row
        click(report.findViewById(R.id.right_top_supervisors).findViewById(R.id.top_left_event_reporter));
        assertEquals(WANGWU, next(info, InformationActivity.class).getStringExtra("Guid"));
    }

    @Test
    public void biReportRefusesFutureMonthAndStartAfterEnd() {
        OrganizationActivity dept = Robolectric.buildActivity(OrganizationActivity.class,
                new Intent().putExtra("orgid", 101).putExtra("title_name", "应用开发部")).setup().get();
        View bi = dept.findViewById(R.id.bi_webview_fl);
        TestApp.await(() -> bi.findViewById(R.id.next) != null);  // the BI page joins once the department answers
        // Stepping to the next month from the current one would reach the future, so the activity
        // refuses with greater_time_hint.
        click(bi.findViewById(R.id.next));
        assertEquals(dept.getString(R.string.greater_time_hint), ShadowToast.getTextOfLatestToast());
        // start date a year after the end date
        click(bi.findViewById(R.id.start_time_days));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first NumberPicker in the date dialog is taken to be the year.
        NumberPicker year = views(picker.getWindow().getDecorView(), NumberPicker.class).get(0);
        // Setting the start year one past the current year puts the start after the end.
        year.setValue(Calendar.getInstance().get(Calendar.YEAR) + 1);
        List<Button> buttons = views(picker.getWindow().getDecorView(), Button.class);
        // The last button in the dialog is treated as the confirm button.
        click(buttons.get(buttons.size() - 1));
        assertEquals(dept.getString(R.string.leave_time_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void biReportSwitchHandsMonthRangeToPage() {
        OrganizationActivity dept = org(101, "应用开发部");
        View bi = dept.findViewById(R.id.bi_webview_fl);
        TestApp.await(() -> bi.findViewById(R.id.next_type) != null);
        // The next_type button switches the report to leave analysis, which adds the month-range
        // row.
        click(bi.findViewById(R.id.next_type));
        assertEquals(dept.getString(R.string.leave_analysis), text(bi, R.id.hr_bi_name_tv));
        assertEquals(View.VISIBLE, bi.findViewById(R.id.time_quantum_month_rl).getVisibility());
        // handlerCalls records each call made into the page, as the handler name followed by its
        // JSON arguments; the newest call is last.
        List<String> calls = ((wendu.dsbridge.DWebView) bi.findViewById(R.id.webview)).handlerCalls;
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        String sent = calls.get(calls.size() - 1);
        // For year Y, the month range sent starts at "Y-01"; the orgId is sent as the string
        // "101", and the report name is in the payload.
        assertTrue(sent, sent.startsWith("BiHrDetailAppDatas") && sent.contains("\"startDate\":\"" + year + "-01\"")
                && sent.contains("\"orgId\":\"101\"") && sent.contains(dept.getString(R.string.leave_analysis)));
    }

    @Test
    public void departmentEmptyViewPositioningAndRiskImage() throws Exception {
        // Adding a department with no members to the seeded orgs lets the empty-personnel view be
        // reached; the JSON uses single quotes, which JsonParser accepts leniently.
        backend.seed.getAsJsonArray("orgs").add(new JsonParser().parse("{id:'12',guid:'org-12',name:'法务部',englishName:'Legal',parentId:'1'}"));
        OrganizationActivity empty = org(12, "法务部");
        TestApp.await(() -> empty.findViewById(R.id.null_personnel_ll).getVisibility() == View.VISIBLE);
        // positioning: a section without content hides its title
        OrganizationActivity it = org(101, "应用开发部");
        TestApp.await(() -> it.findViewById(R.id.positioning_title) != null);
        assertEquals(View.VISIBLE, it.findViewById(R.id.positioning_title).getVisibility());
        assertEquals(View.GONE, it.findViewById(R.id.relationships_title).getVisibility());
        // risk description: an image tapped in the page (event 25) opens the viewer
        OrganizationActivity center = org(10, "信息中心");
        TestApp.await(() -> center.findViewById(R.id.risk_webview) != null);
        assertEquals(View.VISIBLE, center.findViewById(R.id.risk_webview).getVisibility());
        WebView risk = views(center.findViewById(R.id.risk_webview), WebView.class).get(0);
        // The object registered as imagelistener is called reflectively, so the test needs no
        // compile-time type for it.
        Object bridge = shadowOf(risk).getJavascriptInterface("imagelistener");
        bridge.getClass().getMethod("openImage", String.class).invoke(bridge, "http://files.example/risk.png");
        // Opening the image viewer is posted to the main thread, so the looper must idle before
        // its visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, center.findViewById(R.id.imageViewer).getVisibility());
    }

    private static OrganizationActivity org(int id, String name) {
        // This helper always passes title_name, the second of the two keys the activity reads for
        // its title.
        return Robolectric.buildActivity(OrganizationActivity.class, new Intent().putExtra("orgid", id).putExtra("title_name", name)).setup().get();
    }
}
