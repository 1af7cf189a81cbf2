/*
 * Shares an image file to the Weixin client as a webpage link or as an emoji. share() stores the
 * path and listener and checks that the client is installed; in webpage mode it also checks that
 * the client reports a value at or above a fixed threshold. When no URL is cached for the path,
 * share() calls onStart and uploads first; otherwise sendToWeixin builds and submits the message.
 * filePath, cachedFile and listener are set by share() and read later, so share() must run before
 * sendToWeixin or getShareFile.
 */
package com.mt.share.weixin;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.meitu.mtgif.data.UrlCache;
import com.meitu.util.common.BitmapUtil;
import com.meitu.util.common.FileUtil;
import com.meitu.util.common.PackageUtil;
import com.mt.mtgif.R;
import com.mt.tools.CountdownTask;
import com.tencent.mm.sdk.openapi.WXEmojiObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;

/**
 * 微信分享.
 */
public class WeixinShare{

    private com.tencent.mm.sdk.openapi.b wxApi;
    private Context context;
    ShareListener listener;
    private File cachedFile;//分享到微信的图片
    private CountdownTask toaster;
    String filePath;

    /**
     * @param context 上下文
     */
    public WeixinShare(Context context){
        // A null context throws at once, because the toaster, the API object and every string
        // lookup depend on it.
        if (context == null) {//参数检测
            throw new NullPointerException("context must not null!");
        }

        this.context = context;
        toaster = new CountdownTask(context);
        wxApi = com.tencent.mm.sdk.openapi.e.a(
                this.context,
                "YOUR_WEIXIN_APP_ID", false);
        wxApi.a("YOUR_WEIXIN_APP_ID");
        wxApi.a("YOUR_WEIXIN_APP_ID");
    }

    /**
     * 直接分享到微信.
     * @param isWebView isWebView
     */
    final void sendToWeixin(boolean isWebView){
        try
        {
            // The share file is copied to a new file in a hidden folder on external storage, named
            // by the current millisecond time; the emoji and the thumbnail read this copy.
            String tempDir = Environment.getExternalStorageDirectory().getPath() + "/.weixinTemp/";
            FileUtil.createDirectory(tempDir);
            String thumbPath = tempDir + System.currentTimeMillis() + ".jpg";
            File thumbFile = new File(thumbPath);
            FileUtil.copyFile(getShareFile(), thumbFile);

            WXMediaMessage msg = null;
            // Webpage mode points the message at the URL cached for filePath; emoji mode points it
            // at the copied file.
            if (isWebView) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = UrlCache.getUrl(filePath);
                msg = new WXMediaMessage(webpage);
            } else {
                msg = new WXMediaMessage();
                WXEmojiObject emoji = new WXEmojiObject();
                emoji.setEmojiPath(thumbPath);
                msg.mediaObject = emoji;
            }
            msg.title = context.getString(R.string.weixin_share_summary);
            msg.description = context.getString(R.string.weixin_share_summary);
            if (thumbFile != null && thumbFile.exists()) {
                final int thumbWidth = 120;
                // 读取文件，不应大于thumbWidth, 作一个压缩处理
                Bitmap thumbBitmap = BitmapUtil.loadBitmap(
                        thumbPath,
                        thumbWidth);
                
                float currentWidth = thumbBitmap.getWidth();
                float currentHeight = thumbBitmap.getHeight();
                // Scales so the longer side becomes 120 and keeps the aspect ratio. A 240x180
                // bitmap gives rate 2 and 120x90; a 60x40 bitmap gives rate 0.5 and is enlarged to
                // 120x80.
                float max = Math.max(currentHeight, currentWidth);
                float rate = max / thumbWidth;
                Bitmap destBitmap = Bitmap.createScaledBitmap(thumbBitmap, (int)(currentWidth / rate), (int)(currentHeight / rate), true);
                msg.thumbData = BitmapUtil.toByteArray(destBitmap,
                        true);

                // createScaledBitmap can return the source itself when the size is unchanged, so
                // the source is recycled only when it is a separate object. destBitmap is recycled
                // after its bytes are taken.
                if (thumbBitmap != null && !thumbBitmap.isRecycled() && thumbBitmap != destBitmap) {
                    thumbBitmap.recycle();
                }
                if (destBitmap != null && !destBitmap.isRecycled()) {
                    destBitmap.recycle();
                }
            }

            com.tencent.mm.sdk.openapi.d req = new com.tencent.mm.sdk.openapi.d();
            // 请求的唯一标识
            req.a = "webpage" + System.currentTimeMillis();
            req.b = msg;
            // Holds 1 in webpage mode and 0 in emoji mode.
            req.c_3 = isWebView ?
                    1 : 0;

            // A false result only shows the failure toast; it is not turned into an exception.
            if (!wxApi.a(req)) {
                toaster.show(context.getString(R.string.weixin_share_failed), Toast.LENGTH_SHORT);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            toaster.show(context.getString(R.string.weixin_share_failed), Toast.LENGTH_SHORT);
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
            toaster.show(context.getString(R.string.weixin_share_failed), Toast.LENGTH_SHORT);
        }
        finally {
            // Runs after success and failure alike, so every call of this method ends with
            // onComplete when a listener is set.
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    /**
     * 上传完成后，进行分享.
     * @param isWebView isWebView
     */
    private void shareAfterUpload(boolean isWebView){
        // Passes the file and a ShareCallback holding this instance and the mode to
        // ThumbDownloader.upload.
        new ThumbDownloader(context).upload(
                getShareFile(),
                new ShareCallback(this, isWebView));
    }

    /**
     * 获取分享的文件.
     */
    private File getShareFile(){
        // Reuses cachedFile while it exists as a regular file. Otherwise, including the first
        // call, it is rebuilt from filePath, which share() must have set.
        if (cachedFile == null
                || !cachedFile.exists()
                || !cachedFile.isFile()) {
            cachedFile = new File(filePath);
        }

        return cachedFile;
    }

    /**
     * 分享接口.
     * @param isWebView true--以网页形式分享, false--以表情形式分享
     * @param imgPath imgPath
     * @param listener listener 监听器
     */
    public void share(
            boolean isWebView,
            String imgPath,
            ShareListener listener){
        // TextUtils.isEmpty is true for both null and "", so either one throws
        // NullPointerException.
        if (TextUtils.isEmpty(imgPath)) {//参数检测
            throw new NullPointerException("path must not null!");
        }

        filePath = imgPath;
        this.listener = listener;
        
        // Each failed check shows the error toast and calls onComplete directly, since no send
        // follows to call it.
        if (!PackageUtil.isAppInstalled(context, "com.tencent.mm")) {//微信没有安装
            toaster.show(context.getString(R.string.weixin_share_error), Toast.LENGTH_SHORT);
            if (this.listener != null) {
                this.listener.onComplete();
            }
        } else {
            if (isWebView
                    && wxApi.a() < 553779201) {//微信客户端版本太低
                toaster.show(context.getString(R.string.weixin_share_error), Toast.LENGTH_SHORT);
                if (this.listener != null) {
                    this.listener.onComplete();
                }
            } else if (isWebView
                    && UrlCache.getUrl(imgPath) == null) {
                // Webpage mode with no cached URL: the listener gets onStart, then the file is
                // uploaded before sharing.
                if (this.listener != null) {
                    this.listener.onStart();      
                }
                shareAfterUpload(isWebView);
            } else {
                // Reached in emoji mode, or in webpage mode when a URL is already cached.
                sendToWeixin(isWebView);
            }
        }
    }

    /**
     * 微信是否安装.
     * @return true--已安装, false--没有安装
     */
    public boolean isWeixinInstalled(){
        boolean result = false;
        // Returns false and shows the error toast when the client package is absent.
        if (!PackageUtil.isAppInstalled(context, "com.tencent.mm")) {//微信没有安装
            toaster.show(context.getString(R.string.weixin_share_error), Toast.LENGTH_SHORT);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 微信客户端版本是否支持.
     * @return true--客户端版本支持, false--不支持客户端版本
     */
    public boolean isApiSupported(){
        boolean result = false;
        // Uses the same threshold as share(); a lower value returns false after showing the error
        // toast.
        if (wxApi.a() < 553779201) {//微信客户端版本太低
            toaster.show(context.getString(R.string.weixin_share_error), Toast.LENGTH_SHORT);
        } else {
            result = true;
        }
        return result;
    }

}
