package com.mt.mtgif;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mt.tools.HorizontalAdapterView;
import com.mt.view.MagicCameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app as a device would: {@code mvn -q test -Dtest=AppStart [-Dstart=<activity class>] -Dsteps="tap:id;..."}.
 * Starts the launcher activity (or -Dstart), follows the activities the app starts, and after each step prints the
 * screen on top and saves it as target/screens/NN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /** The open activities, top last, with the request code each was started with. */
    private final Deque<Open> stack = new ArrayDeque<>();
    /**
     * AsyncTasks run only when settle runs them, so a step's work ends before the screen is shown.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private int shot;
    private android.widget.Toast toast;

    @Test
    public void run() throws Exception {
        mountStorage();
        mediaDatabase();
        addCameras();
        addAccelerometer();
        shareSetup();
        magicFrames(Integer.getInteger("magicframes", 0));
        // Set before the first activity opens, so its tasks are queued here too.
        ShadowPausedAsyncTask.overrideExecutor(background);
        try {
            // -1: the first screen was not started for a result.
            open(myGifs(startIntent(System.getProperty("start"))), -1);
            if (stack.isEmpty()) throw new IllegalStateException("not an activity of the app: " + System.getProperty("start"));
            follow();
            String steps = System.getProperty("steps", "");
            // Each step is split on ':' into at most three parts, so typed text may itself contain
            // ':'.
            for (String step : steps.split(";")) {
                // Empty steps are skipped, as are all steps once the app has closed.
                if (step.trim().isEmpty() || stack.isEmpty()) continue;
                System.out.println("> " + step.trim());
                step(step.trim().split(":", 3));
                follow();
            }
        } finally {
            // In finally, so uploads are printed and the server stopped even when a step fails.
            printShares();
            stubserver.StubServer.stop();
        }
    }

    /** What the share services' stand-ins received in this run. */
    static void printShares() {
        for (stubserver.StubServer.Upload u : stubserver.StubServer.uploads)
            System.out.println("(stand-in server: " + u.service + " received a GIF of " + u.bytes.length + " bytes, text \"" + u.text + "\")");
        for (com.tencent.mm.sdk.openapi.d r : com.tencent.mm.sdk.openapi.b.sent)
            System.out.println("(WeChat stand-in: " + r.b.mediaObject.getClass().getSimpleName() + " to scene " + r.c_3 + ")");
    }

    /** The share services' stand-in runs for the whole run; the phone has WeChat. */
    static void shareSetup() throws Exception {
        stubserver.StubServer.start();
        android.content.pm.PackageInfo weixin = new android.content.pm.PackageInfo();
        weixin.packageName = "com.tencent.mm";
        weixin.versionCode = 553779201;
        // Installing the package lets the package manager report WeChat as present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
    }

    /**
     * WebView loads nothing here: for a login page of the stand-in server, do what a browser does with its redirect
     * to the app's redirect URL, through the activity's WebViewClient.
     */
    static void followLogin(Activity a) throws Exception {
        View v = a.getWindow().getDecorView();
        android.webkit.WebView web = v instanceof ViewGroup ? findWebView((ViewGroup) v) : null;
        String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
        if (url == null || !url.startsWith(a.getString(R.string.service_url))) return;
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        // The redirect is read, not followed, so Location holds the app's redirect URL.
        c.setInstanceFollowRedirects(false);
        String to = c.getHeaderField("Location");
        System.out.println("(login page " + url + " redirects to " + to + ")");
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // If the client takes the URL itself, the page events are not sent.
        if (to != null && !client.shouldOverrideUrlLoading(web, to)) {
            client.onPageStarted(web, to, null);
            client.onPageFinished(web, to);
        }
    }

    /** tap:<id>:<n>: the n-th view (from 0) with that id on the top screen, e.g. a button of each list row. */
    private View nth(String idName, int n) {
        java.util.List<View> found = new java.util.ArrayList<>();
        collect(top().getWindow().getDecorView(), view(idName).getId(), found);
        // Throws if fewer than n+1 views carry the id.
        return found.get(n);
    }

    private static void collect(View v, int id, java.util.List<View> found) {
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
    }

    private static android.webkit.WebView findWebView(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c instanceof android.webkit.WebView) return (android.webkit.WebView) c;
            android.webkit.WebView w = c instanceof ViewGroup ? findWebView((ViewGroup) c) : null;
            if (w != null) return w;
        }
        return null;
    }

    static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sd = Environment.getExternalStorageDirectory();
        sd.mkdirs();
        // 1<<20 blocks in all, with 1<<19 free and available, so free-space checks see half the
        // card free.
        ShadowStatFs.registerStats(sd, 1 << 20, 1 << 19, 1 << 19);
    }

    /** -Dgifs=N writes N small GIFs into the app's GIF folder; -Ddata=NAME opens the start screen on the one of that name. */
    static Intent myGifs(Intent start) throws Exception {
        File dir = new File(AppConfig.basePath + "/gif");
        dir.mkdirs();
        for (int i = 0; i < Integer.getInteger("gifs", 0); i++) {
            // Shifts of 0, 8 and 16 in turn, e.g. i=1 gives 0xff00.
            writeGif(new File(dir, "gif" + i + ".gif"), 0xff << (i % 3 * 8));
        }
        String data = System.getProperty("data");
        return data == null ? start : start.setData(android.net.Uri.fromFile(new File(dir, data)));
    }

    /** Writes a GIF of three 40x30 frames, in shades of the colour. */
    static void writeGif(File file, int rgb) throws Exception {
        javax.imageio.ImageWriter writer = javax.imageio.ImageIO.getImageWritersByFormatName("gif").next();
        try (javax.imageio.stream.ImageOutputStream out = javax.imageio.ImageIO.createImageOutputStream(file)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int i = 0; i < 3; i++) {
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int p = 0; p < 40 * 30; p++) {
                    // The top 15 rows (600 = 15 x 40) keep rgb; the rest take rgb >> (i+1), so
                    // each frame differs.
                    img.setRGB(p % 40, p / 40, p < 600 ? rgb : rgb >> (i + 1));
                }
                writer.writeToSequence(new javax.imageio.IIOImage(img, null, null), null);
            }
            writer.endWriteSequence();
        }
    }

    private Intent startIntent(String start) throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        if (start == null || start.isEmpty()) {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            if (launch == null) throw new IllegalStateException("no launcher activity in the manifest: pass -Dstart=<activity class>");
            return launch;
        }
        // ".Name" is relative to the package, a dotted name is taken whole, and a bare name gets
        // the package put in front.
        String name = start.startsWith(".") ? pkg + start : start.contains(".") ? start : pkg + "." + start;
        return new Intent().setClassName(pkg, name);
    }

    /** Dispatches one step; other step kinds go in their own methods, called from here. */
    private void step(String[] s) throws Exception {
        switch (s[0]) {
            // tap:id:n picks the n-th view with the id; tap:id picks the first one found.
            case "tap": tap(s.length > 2 ? nth(s[1], Integer.parseInt(s[2])) : view(s[1])); break;
            case "item": item(view(s[1]), Integer.parseInt(s[2])); break;
            // type:id with nothing after it empties the field.
            case "type": ((TextView) view(s[1])).setText(s.length > 2 ? s[2] : ""); break;
            case "seek": ((android.widget.ProgressBar) view(s[1])).setProgress(Integer.parseInt(s[2])); break;
            case "key": key(s[1]); break;
            case "wait": waitFor(Long.parseLong(s[1])); break;
            case "frames": frames(Integer.parseInt(s[1])); break;
            case "shake": shake(); break;
            case "drag": drag(view(s[1]), s[2].split(",")); break;
            case "download": download((android.webkit.WebView) view(s[1]), s[2]); break;
            default: throw new IllegalArgumentException("unknown step " + s[0]);
        }
    }

    /** A finger down and up on the middle of the view: touch listeners run, then the click. */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point, so it counts as a click, not a move.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void item(View v, int pos) {
        if (v instanceof HorizontalAdapterView) {
            horizontalItem((HorizontalAdapterView<?>) v, pos);
            return;
        }
        AdapterView<?> list = (AdapterView<?>) v;
        // Only a shown row can be clicked; pos becomes an index among the shown children.
        View child = list.getChildAt(pos - list.getFirstVisiblePosition());
        list.performItemClick(child, pos, list.getItemIdAtPosition(pos));
    }

    /** An item of a horizontal list (com.mt.tools): slow drags to the left until it shows, then a tap on it. */
    private static void horizontalItem(HorizontalAdapterView<?> list, int pos) {
        // Each drag starts 5 px from the right edge and moves half the width, with at most 20
        // drags.
        float y = list.getHeight() / 2f, x = list.getWidth() - 5f, dx = list.getWidth() / 2f;
        for (int i = 0; i < 20 && pos > list.getLastVisiblePosition(); i++) {
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // A second per move keeps the drag slow.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x - dx, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x - dx, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the item is still not shown after 20 drags, child is null and this throws.
        View child = list.getChildAt(pos - list.getFirstVisiblePosition());
        long t = SystemClock.uptimeMillis();
        float cx = child.getLeft() + child.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, cx, y, 0));
    }

    /** The media database stand-in over a folder of pictures the runner draws: DCIM/Camera, a ball moving across. */
    static void mediaDatabase() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        int[] colors = {0xffe53935, 0xff43a047, 0xff1e88e5, 0xfffdd835};
        for (int i = 0; i < colors.length; i++) {
            Bitmap b = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            c.drawColor(0xffe0f0ff);
            android.graphics.Paint p = new android.graphics.Paint();
            p.setColor(colors[i]);
            c.drawCircle(50 + i * 45, 90, 40, p);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "IMG_" + i + ".jpg"))) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        Robolectric.setupContentProvider(com.android.providers.media.MediaProvider.class, "media");
    }

    /** drag:<id>:x0,y0,x1,y1 - a finger drawn across the view, in the view's pixels. */
    private static void drag(View v, String[] xy) {
        float[] f = new float[4];
        for (int i = 0; i < 4; i++) f[i] = Float.parseFloat(xy[i]);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, f[0], f[1], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, f[2], f[3], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, f[2], f[3], 0));
    }

    /**
     * -Dmagicframes=N: the frames a magic capture leaves, basePath/magic/0.mtd ... (N-1).mtd, each a ball and a
     * square that move to the right from frame to frame.
     */
    static void magicFrames(int n) throws Exception {
        // 0 leaves the magic folder and magicFrameCount as they are.
        if (n == 0) return;
        File dir = new File(AppConfig.basePath, "magic");
        dir.mkdirs();
        android.graphics.Paint paint = new android.graphics.Paint();
        for (int i = 0; i < n; i++) {
            Bitmap b = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            c.drawColor(0xff4a90d9);
            // E.g. n=4: x = 40, 80, 120, 160; the shapes stop short of x = 200.
            float x = 40 + i * 160f / n;
            paint.setColor(0xffe03030);
            c.drawCircle(x, 90, 30, paint);
            paint.setColor(0xfff0c020);
            c.drawRect(x - 20, 220, x + 20, 260, paint);
            try (FileOutputStream out = new FileOutputStream(new File(dir, i + ".mtd"))) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        AppConfig.magicFrameCount = n;
    }

    /** A key pressed and let go, as the device sends it to the dialog or activity on top. */
    private void key(String key) {
        // E.g. key:back gives KEYCODE_BACK.
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + key.toUpperCase());
        Dialog d = dialog();
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent e = new KeyEvent(action, code);
            // Sent to the dialog if one shows, else to the activity, as a device does.
            if (d != null) d.dispatchKeyEvent(e); else top().dispatchKeyEvent(e);
        }
    }

    /** The clock runs on, and so do the app's own threads. */
    private void waitFor(long ms) throws InterruptedException {
        // Real sleep is capped at 3 s for the app's threads; the main looper's clock still moves
        // the full ms.
        Thread.sleep(Math.min(ms, 3000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The phone's two cameras: 0 at the back, 1 at the front, as ShadowCamera reports them. */
    static void addCameras() {
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // 90 at the back and 270 at the front, so preview turns are not zero.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
    }

    static void addAccelerometer() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /** frames:N, N preview frames of the open camera a tenth of a second apart, while the app's timers run. */
    private void frames(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            // Real time for the app's threads, and the same 100 ms on the main looper's clock.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            MagicCameraView view = cameraView(top().getWindow().getDecorView());
            if (view == null || view.camera == null) {
                System.out.println("(no open camera on the screen)");
                return;
            }
            deliverFrame(view.camera, i);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static MagicCameraView cameraView(View v) {
        if (v instanceof MagicCameraView) return (MagicCameraView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            MagicCameraView found = cameraView(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * One NV21 picture of the preview size (a bar that moves with i over changing colours) through the camera's
     * preview callback. A one-shot callback is used up by the frame, as on a device (ShadowCamera keeps it).
     */
    static void deliverFrame(Camera camera, int i) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Luma 235 in a bar w/8 on each side of x = i*20 mod w; elsewhere a gradient from
                // 60 to 179 down the picture.
                nv21[y * w + x] = (byte) (Math.abs(x - (i * 20) % w) < w / 8 ? 235 : 60 + y * 120 / h);
            }
        }
        // V,U pairs, the same for the whole frame, changing with i.
        for (int k = w * h; k < nv21.length; k += 2) {
            nv21[k] = (byte) (128 + 40 * Math.sin(i));
            nv21[k + 1] = (byte) (128 + 40 * Math.cos(i));
        }
        ShadowCamera shadow = shadowOf(camera);
        Object callback = ReflectionHelpers.getField(shadow, "previewCallback");
        shadow.invokePreviewCallback(nv21);
        // ShadowCamera keeps a callback after calling it; clearing it makes a one-shot request
        // give only one frame. A callback replaced during the call is kept.
        if (callback != null && ReflectionHelpers.getField(shadow, "previewCallback") == callback) {
            camera.setOneShotPreviewCallback(null);
        }
    }

    /** shake: the accelerometer reports a hard shake. */
    private void shake() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {0f, 30f, 0f}).build());
    }

    /**
     * The page's link to a file (a path on the stand-in server) goes to the WebView's DownloadListener, as a browser
     * hands it on; then prints the download folder once the file is there.
     */
    private void download(android.webkit.WebView web, String path) throws InterruptedException {
        String url = top().getString(R.string.service_url) + path;
        File file = new File(AppConfig.downloadDir, new File(path).getName());
        shadowOf(web).getDownloadListener().onDownloadStart(url, "", "", "", 0);
        // Waits up to 5 s (50 x 100 ms) for the file to have content.
        for (int i = 0; i < 50 && file.length() == 0; i++) Thread.sleep(100);
        System.out.println("(download folder: " + java.util.Arrays.toString(new File(AppConfig.downloadDir).list()) + ")");
    }

    /** Runs queued background and main-thread work until both are quiet. */
    private void settle() {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Ends once a pass runs no background task and the looper is idle, after at most 100
            // passes.
            if (background.runAll() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) return;
        }
    }

    /** Follows started and finished activities, then shows the screen on top. */
    private void follow() throws Exception {
        // At most 50 opens or closes per step, so screens that keep starting others cannot hang
        // the run.
        for (int guard = 0; guard < 50; guard++) {
            settle();
            if (stack.isEmpty()) break;
            // The started intent is taken off the queue, so each one opens only once.
            ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
            if (next != null) {
                open(next.intent, next.requestCode);
            } else if (top().isFinishing()) {
                close();
            } else break;
        }
        show();
    }

    private void open(Intent intent, int requestCode) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Intents for other apps are printed, not opened.
        if (info == null || !info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            System.out.println("(leaves the app: " + intent + ")");
            return;
        }
        Open below = stack.peekLast();
        // Paused before the new activity is created, as on a device.
        if (below != null) below.c.pause();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Open opened = new Open(Robolectric.buildActivity(c, intent).setup(), requestCode);
        stack.addLast(opened);
        followLogin(opened.c.get());
        // Stopped only once the new screen is up; its surfaces are destroyed, so a camera is
        // released.
        if (below != null) surfaces(below.c.stop().get().getWindow().getDecorView(), false);
        // An activity that finished itself while starting this one leaves the stack.
        stack.removeIf(o -> o != opened && o.c.get().isFinishing() && o.c.destroy() != null);
    }

    private void close() {
        Open done = stack.removeLast();
        done.c.pause();
        Open below = stack.peekLast();
        if (below != null) {
            // A result goes only to an activity that asked for one (request code 0 or more).
            if (done.requestCode >= 0) {
                ShadowActivity s = shadowOf(done.c.get());
                shadowOf(below.c.get()).receiveResult(done.c.getIntent(), s.getResultCode(), s.getResultIntent());
            }
            // Restarted and resumed; its surfaces are made again, so a camera reopens.
            surfaces(below.c.restart().resume().get().getWindow().getDecorView(), true);
        } else {
            System.out.println("(the app has closed)");
        }
        // Stopped and destroyed after the one below resumes, as on a device.
        done.c.stop().destroy();
    }

    /** As on a device, a stopped activity's surfaces are destroyed, and made again when it comes back. */
    private static void surfaces(View v, boolean create) {
        if (v instanceof android.view.SurfaceView) {
            android.view.SurfaceHolder holder = ((android.view.SurfaceView) v).getHolder();
            for (android.view.SurfaceHolder.Callback c : shadowOf((android.view.SurfaceView) v).getFakeSurfaceHolder().getCallbacks()) {
                if (create) {
                    c.surfaceCreated(holder);
                    c.surfaceChanged(holder, android.graphics.PixelFormat.RGBX_8888, v.getWidth(), v.getHeight());
                } else {
                    c.surfaceDestroyed(holder);
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) surfaces(((ViewGroup) v).getChildAt(i), create);
    }

    private Activity top() {
        // Callers check that the stack is not empty; peekLast gives null then.
        return stack.peekLast().c.get();
    }

    private static final class Open {
        final ActivityController<?> c;
        final int requestCode;
        Open(ActivityController<?> c, int requestCode) { this.c = c; this.requestCode = requestCode; }
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest, so only a showing one counts.
        return d != null && d.isShowing() ? d : null;
    }

    /** The view with this id name, in the dialog on top if any, else in the top activity. */
    private View view(String idName) {
        Dialog d = dialog();
        View v = d != null ? find(d.getWindow().getDecorView(), idName) : null;
        if (v == null) v = find(top().getWindow().getDecorView(), idName);
        if (v == null) throw new IllegalArgumentException("no view with id " + idName + " on the screen");
        return v;
    }

    static View find(View root, String idName) {
        android.content.res.Resources res = root.getResources();
        int id = res.getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        // Falls back to framework ids, such as android's list.
        if (id == 0) id = res.getIdentifier(idName, "id", "android");
        return id == 0 ? null : root.findViewById(id);
    }

    /** Prints the top screen and saves its picture. */
    private void show() throws Exception {
        if (stack.isEmpty()) return;
        Dialog d = dialog();
        View root = d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
        String name = d != null ? d.getClass().getName() : top().getClass().getName();
        System.out.println("== " + name + "\n" + dump(root));
        // A toast is printed once, with the screen on which it first appears.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("  (toast) " + ShadowToast.getTextOfLatestToast());
        }
        File png = new File("target/screens", String.format("%02d.png", shot++));
        png.getParentFile().mkdirs();
        // A view not yet laid out gets no picture, though its number is still used up.
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png);
    }

    /** Each shown view that has an id or text: id name, class, text. */
    static String dump(View root) {
        StringBuilder sb = new StringBuilder();
        dump(root, sb);
        return sb.toString();
    }

    private static void dump(View v, StringBuilder sb) {
        // Hidden views and their children are left out.
        if (!v.isShown()) return;
        boolean text = v instanceof TextView;
        if (v.getId() != View.NO_ID || text) {
            String id = "-";
            // An id with no resource name prints as -.
            try { if (v.getId() != View.NO_ID) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception ignored) { }
            sb.append("  ").append(id).append(' ').append(v.getClass().getSimpleName());
            if (text) sb.append(" \"").append(((TextView) v).getText()).append('"');
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), sb);
        }
    }
}
