/*
 * Runs the feedback POST off the main thread and hands the outcome to the activity's handler as
 * the message's what: 1 or 0.
 */
package com.mt.mtgif.setting;

import com.mt.mtgif.R;
import com.mt.tools.AppLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts the contact and the content to the maker's feedback service; AdviseHandler gets 1 when
 * the service took it, 0 otherwise.
 */
class AdviseSubmitThread extends Thread {
    final AdviseActivity activity;

    AdviseSubmitThread(AdviseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stays 0 unless the service answers 200, so a timeout, a refused connection or any other
        // status counts as a failure.
        int result = 0;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(activity.getString(R.string.service_url) + "/feedback").openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Both fields are URL-encoded as UTF-8 so an & or = in the text cannot break the form;
            // "a&b" is sent as a%26b.
            String form = "contact=" + URLEncoder.encode(activity.contact, "UTF-8") + "&content=" + URLEncoder.encode(activity.content, "UTF-8");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(form.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) result = 1;
        } catch (IOException e) {
            AppLog.logException(e);
        }
        // Sent after a failure too, since the handler must clear the sending flag and unlock the
        // form.
        activity.message = activity.handler.obtainMessage(result);
        activity.handler.sendMessage(activity.message);
    }
}
