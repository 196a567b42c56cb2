/*
 * Uploads one file as a multipart/form-data POST over HttpURLConnection and reports the outcome
 * through an Android Handler. uploadFile blocks while upload writes the part header, streams the
 * file in 8 KB chunks, closes the body and reads the reply. A null from upload becomes the fixed
 * failure JSON, so a network error or a non-200 status still produces a message. The reply text is
 * decoded as UTF-8 and sent unparsed.
 */
package com.example.suoang.community.until.netUntil;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * 上传文件：multipart/form-data，文件字段名为 file。
 * 在调用者的线程里执行（调用者自己开线程），结束后把返回文本作为 msg.obj 发给handler
 */
public class UploadUtil {
    private static final int TIMEOUT = 30 * 1000;
    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";
    private static final String CHARSET = "UTF-8";
    /**
     * 上传失败时发给handler的内容（状态0，responseString为空），保证每个文件都有一条结果
     */
    private static final String FAILURE = "{\"responseStatus\":0,\"responseString\":\"\"}";

    public static void uploadFile(File file, String requestUrl, Handler handler) {
        String result = upload(file, requestUrl);
        Message msg = Message.obtain();
        // The handler sees a JSON string in both cases, so it can read responseStatus without
        // special-casing null.
        msg.obj = result == null ? FAILURE : result;
        handler.sendMessage(msg);
    }

    /**
     * @return 服务器返回的文本，网络出错或状态码不是200时为null
     */
    private static String upload(File file, String requestUrl) {
        // A random UUID as the boundary makes it unlikely that the file bytes contain the
        // delimiter.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        InputStream fileIn = null;
        try {
            URL url = new URL(requestUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(TIMEOUT);
            conn.setConnectTimeout(TIMEOUT);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("Connection", "keep-alive");
            // The boundary in this header must match the one written in the body, or the server
            // cannot split the parts.
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            StringBuilder head = new StringBuilder();
            head.append(PREFIX).append(boundary).append(LINE_END);
            head.append("Content-Disposition: form-data; name=\"file\"; filename=\"")
                    .append(file.getName()).append("\"").append(LINE_END);
            head.append("Content-Type: application/octet-stream").append(LINE_END);
            // The blank line ends the part headers; the file bytes follow directly.
            head.append(LINE_END);
            dos.write(head.toString().getBytes(CHARSET));

            fileIn = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = fileIn.read(buffer)) != -1) {
                dos.write(buffer, 0, len);
            }
            dos.write(LINE_END.getBytes(CHARSET));
            // CRLF, then --boundary--, closes the last part and the whole body.
            dos.write((PREFIX + boundary + PREFIX + LINE_END).getBytes(CHARSET));
            dos.flush();
            // The body must be fully written and closed before getResponseCode, which sends the
            // request and waits for the status.
            dos.close();

            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return readText(conn.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                // Runs on every path, so the connection is released even when the status check
                // returns early.
                conn.disconnect();
            }
        }
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        // Decoding after all bytes are collected avoids splitting a multi-byte UTF-8 character
        // across buffer reads.
        return bos.toString(CHARSET);
    }
}
