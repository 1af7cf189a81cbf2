/*
 * Exercises GIF sharing under Robolectric. Before each test a small GIF is written into the GIF
 * directory, ActivitySetEffect.outputPath is pointed at it, and StubServer is started so it can
 * record uploads. Login screens are driven by login, which follows the stub's redirect into the
 * screen's WebViewClient the way a browser would. Each posting screen is then started by hand, and
 * its upload is checked byte for byte against GIF. Messages sent through the SDK class b are
 * collected in b.sent, and the remaining tests cover URL token parsing, the accounts screen and
 * the launcher's state check.
 */
package com.mt.mtgif;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mt.mtgif.setting.SetIDActivity;
import com.mt.share.oauth.TokenParser;
import com.mt.tools.GifShareLauncher;
import com.mt.tools.GifState;
import com.mt.util.net.UrlParser;
import com.mt.util.share.managers.ShareAccountStore;
import com.mt.util.share.managers.SinaOAuthConfig;
import com.tencent.mm.sdk.openapi.WXEmojiObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.b;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * Written as the test image; every upload and emoji file is compared against this same array.
	 */
	static final byte[] GIF = { 71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, -1, 0, 0, 0, 0, 0, 44, 0, 0, 0, 0, 1,
			0, 1, 0, 0, 2, 2, 68, 1, 0, 59 };
	File gif;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		// Both static lists are cleared so that index 0 always holds this test's first upload or
		// message.
		StubServer.uploads.clear();
		b.sent.clear();
		new File(ActivitySelectGif.gifDir()).mkdirs();
		gif = new File(ActivitySelectGif.gifDir(), "1.gif");
		FileOutputStream out = new FileOutputStream(gif);
		out.write(GIF);
		out.close();
		// Points the share screen at the freshly written file.
		ActivitySetEffect.outputPath = gif.getPath();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		boolean ok = false;
		// The last result is kept in ok, so the final assert reuses it instead of calling the
		// condition again. Here the looper idles before each 20 ms sleep, allowing about 4 s in
		// all.
		for (int i = 0; i < 200 && !(ok = done.call()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(ok);
	}

	static Intent started(Activity a) throws Exception {
		Intent[] next = new Intent[1];
		// getNextStartedActivity consumes the intent, so it is captured inside the poll rather
		// than read again afterwards.
		waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	/** What a browser does with the login page: follow its redirect into the WebViewClient. */
	static void login(WebView view) throws Exception {
		// Requests the URL the WebView last loaded and reads the redirect target from the Location
		// header.
		HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
		// Without this, HttpURLConnection would follow the redirect itself and the Location header
		// would not be available.
		c.setInstanceFollowRedirects(false);
		String location = c.getHeaderField("Location");
		WebViewClient client = shadowOf(view).getWebViewClient();
		// A target the client does not intercept is reported as a page start and finish instead,
		// which is where some screens read the token.
		if (!client.shouldOverrideUrlLoading(view, location)) {
			client.onPageStarted(view, location, null);
			client.onPageFinished(view, location);
		}
	}

	static <T extends Activity> T start(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	ActivitySaveAndShare shareScreen() {
		return start(ActivitySaveAndShare.class, null);
	}

	Intent tap(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		return started(a);
	}

	/**
	 * True only when the first recorded upload came from the named service and its bytes equal
	 * GIF.
	 */
	boolean uploaded(String service) {
		return !StubServer.uploads.isEmpty() && service.equals(StubServer.uploads.get(0).service)
				&& java.util.Arrays.equals(GIF, StubServer.uploads.get(0).bytes);
	}

	void installWeixin(int version) {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mm";
		info.versionCode = version;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void saveAndShareShowsTheSavedGifAndOpensTarget() throws Exception {
		ActivitySaveAndShare a = shareScreen();
		// The file is far smaller than 1024 bytes, yet the label reads 1KB.
		assertEquals("大小：1KB", ((TextView) a.findViewById(R.id.save_share_size)).getText().toString());
		Intent next = tap(a, R.id.share_sina);
		assertEquals(LoginSinaActivity.class.getName(), next.getComponent().getClassName());
		// Tapping a target first saves a copy as share_1.gif in tempPath and marks GifState as
		// saved.
		assertTrue(GifState.saved);
		assertEquals(new File(AppConfig.tempPath, "share_1.gif").getPath(), GifState.path);
	}

	@Test
	public void missingGifTellsFailure() throws Exception {
		ActivitySaveAndShare a = shareScreen();
		// The file is deleted after the screen opens and GifState points at it, so the share fails
		// with a toast and isSaving returns to false.
		gif.delete();
		GifState.path = gif.getPath();
		a.findViewById(R.id.share_qzone).performClick();
		waitFor(() -> "图片操作失败，请重新选图".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isSaving);
	}

	@Test
	public void weixinSendsEmojiAndWebPage() throws Exception {
		installWeixin(553779201);
		ActivitySaveAndShare a = shareScreen();
		a.findViewById(R.id.share_weixin).performClick();
		waitFor(() -> b.sent.size() == 1);
		WXEmojiObject emoji = (WXEmojiObject) b.sent.get(0).b.mediaObject;
		// The emoji message's file must hold exactly the GIF bytes.
		assertArrayEquals(GIF, Files.readAllBytes(new File(emoji.emojiPath).toPath()));
		// Cleared by hand so the second tap starts from the same not-saving state as the first.
		a.isSaving = false;
		a.findViewById(R.id.share_moments).performClick();
		waitFor(() -> b.sent.size() == 2);
		assertTrue(uploaded("weixin"));
		// The moments share uploads the GIF under "weixin" and sends a web page whose URL points
		// at the local stub.
		assertTrue(((WXWebpageObject) b.sent.get(1).b.mediaObject).webpageUrl.startsWith("http://127.0.0.1"));
		assertEquals(1, b.sent.get(1).c_3);
	}

	@Test
	public void weixinMissingOrTooOldSendsNothing() throws Exception {
		GifState.path = gif.getPath();
		Activity a = shareScreen();
		GifShareLauncher.launch(a, GifShareLauncher.WEIXIN, false);
		// With no package installed the launcher only shows the toast.
		assertEquals("没有安装微信，或微信版本过低", ShadowToast.getTextOfLatestToast());
		// A version code one lower than the one used in weixinSendsEmojiAndWebPage also sends
		// nothing.
		installWeixin(553779200);
		GifShareLauncher.launch(a, GifShareLauncher.WEIXIN_MOMENTS, false);
		// Idling runs any posted work, so the emptiness check covers it.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(b.sent.isEmpty() && StubServer.uploads.isEmpty());
	}

	@Test
	public void sinaLoginThenPostsGif() throws Exception {
		GifState.path = gif.getPath();
		LoginSinaActivity login = start(LoginSinaActivity.class, null);
		login(login.webView);
		assertEquals(SharePicToSinaActivity.class.getName(), started(login).getComponent().getClassName());
		// The posting screen is built by hand because Robolectric only records started intents and
		// never launches them.
		SharePicToSinaActivity post = start(SharePicToSinaActivity.class, null);
		((EditText) post.findViewById(R.id.share_pic_text)).setText("你好");
		post.findViewById(R.id.share_pic_send).performClick();
		// The screen finishes once the upload completes, and the upload carries the entered text.
		waitFor(() -> post.isFinishing());
		assertTrue(uploaded("sina"));
		assertEquals("你好", StubServer.uploads.get(0).text);
	}

	@Test
	public void sinaDeniedOrFailedLoginStoresNothing() throws Exception {
		Intent intent = new Intent().putExtra("justLogin", true);
		LoginSinaActivity login = start(LoginSinaActivity.class, intent);
		WebViewClient client = shadowOf(login.webView).getWebViewClient();
		// With justLogin set, the denial redirect is intercepted and leads to SetIDActivity.
		assertTrue(client.shouldOverrideUrlLoading(login.webView, SinaOAuthConfig.redirectUrl + "?error=access_denied"));
		assertEquals(SetIDActivity.class.getName(), started(login).getComponent().getClassName());
		login = start(LoginSinaActivity.class, intent);
		client = shadowOf(login.webView).getWebViewClient();
		// A redirect carrying an arbitrary token is expected to end in the login-failed toast,
		// leaving no user name stored.
		client.onPageStarted(login.webView, SinaOAuthConfig.redirectUrl + "#access_token=forged&uid=9", null);
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("新浪微博登录失败"));
		assertNull(new ShareAccountStore(login).getUserName("Sina"));
	}

	@Test
	public void qzoneLoginThenUploadsToAlbum() throws Exception {
		GifState.path = gif.getPath();
		QzoneWebViewActivity login = start(QzoneWebViewActivity.class, null);
		login(login.webView);
		assertEquals(SharePicToQzoneActivity.class.getName(), started(login).getComponent().getClassName());
		SharePicToQzoneActivity post = start(SharePicToQzoneActivity.class, null);
		post.findViewById(R.id.share_pic_send).performClick();
		waitFor(() -> post.isFinishing());
		assertTrue(uploaded("qzone"));
		// The upload is expected to go to album "1".
		assertEquals("1", StubServer.uploads.get(0).album);
		// The TENCENT target reuses GifState from the previous share and produces a second upload.
		GifShareLauncher.launch(post, GifShareLauncher.TENCENT, false);
		waitFor(() -> StubServer.uploads.size() == 2);
		assertEquals("tencent", StubServer.uploads.get(1).service);
	}

	@Test
	public void renrenLoginPostsGif() throws Exception {
		GifState.path = gif.getPath();
		RenrenWebViewActivity login = start(RenrenWebViewActivity.class, null);
		login(login.webView);
		// This login screen posts right after login and finishes; the stored user name shows the
		// login was kept.
		waitFor(() -> login.isFinishing());
		assertTrue(uploaded("renren"));
		assertNotNull(new ShareAccountStore(login).getUserName("Renren"));
	}

	@Test
	public void tokenAndParameterParsing() {
		// The token sits after '#' and is percent-decoded, so "t%20k" becomes "t k". uid is read
		// from the same fragment.
		String url = "http://x/cb?a=1#access_token=t%20k&uid=7";
		assertEquals("t k", UrlParser.getAccessToken(url));
		assertEquals("7", UrlParser.getParameter(url, "uid"));
		assertNull(TokenParser.parseAccessToken("http://x/cb?error=denied"));
		// A URL without the parameter gives null.
		assertNull(UrlParser.getParameter("http://x/cb", "uid"));
	}

	@Test
	public void accountsScreenLogsInAndOut() throws Exception {
		SetIDActivity a = start(SetIDActivity.class, null);
		ListView list = a.getListView();
		// Row 0 is the Sina account, which shows the login label while logged out.
		Button sina = row(list, 0).findViewById(R.id.btn_setting_snslogin);
		assertEquals("登录", sina.getText().toString());
		sina.performClick();
		Intent next = started(a);
		assertEquals(LoginSinaActivity.class.getName(), next.getComponent().getClassName());
		LoginSinaActivity login = start(LoginSinaActivity.class, next);
		login(login.webView);
		String token = new ShareAccountStore(login).getAccessToken("Sina");
		// No log line may contain the stored token.
		for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs())
			assertFalse(item.msg, item.msg.contains(token));
		// The accounts screen is restarted with the intent the login screen started.
		a = start(SetIDActivity.class, started(login));
		android.view.View sinaRow = row(a.getListView(), 0);
		assertTrue(((TextView) sinaRow.findViewById(R.id.txt_setting_snsname)).getText().toString().startsWith("sina用户"));
		((Button) sinaRow.findViewById(R.id.btn_setting_snslogin)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("...", ((TextView) sinaRow.findViewById(R.id.txt_setting_snsname)).getText().toString());
		assertNull(new ShareAccountStore(a).getAccessToken("Sina"));
	}

	@Test
	public void updateStateTellsMissingNetworkThenStorage() {
		android.content.Context c = RuntimeEnvironment.getApplication();
		// With storage removed and the network present, the state is STATE_NO_STORAGE.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_REMOVED);
		assertEquals(GifShareLauncher.STATE_NO_STORAGE, GifShareLauncher.getUpdateState(c));
		shadowOf((android.net.ConnectivityManager) c.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		// With storage still removed, a missing network gives STATE_NO_NETWORK, so the network is
		// checked before storage.
		assertEquals(GifShareLauncher.STATE_NO_NETWORK, GifShareLauncher.getUpdateState(c));
	}

	static android.view.View row(ListView list, int pos) {
		// Measuring and laying out the list makes it create its child views. Before that,
		// getChildAt finds no rows.
		list.measure(480, 800);
		list.layout(0, 0, 480, 800);
		return list.getChildAt(pos);
	}
}
