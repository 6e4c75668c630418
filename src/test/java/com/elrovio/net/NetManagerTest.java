/*
 * Tests NetManager against the stub server. get returns a body, or nothing on a 404. postAsync
 * sends a form and reports the status and body through a NetCallback; a refused connection reports
 * -1 and a null body. DownloadThread writes one byte range into its place in a file, and
 * uploadFile sends a file under a named field. The stub's JSON answers describe the request they
 * received, so the tests read back what was sent.
 */
package com.elrovio.net;

import com.elrovio.net.api.NetCallback;
import com.elrovio.testing.StubServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetManagerTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void getReturnsTheBodyOfAGet() {
        String body = NetManager.getInstance().get(StubServerRule.BASE_URL + "net/sample.json");
        // The trailing newline belongs to the served file, which shows the body is returned
        // unchanged.
        assertEquals("{\"net\":\"sample\",\"ok\":true}\n", body);
        assertTrue(NetResponseUtil.isValidResponse(body));
        // a missing file (404) gives no body, which the loaders take as invalid
        assertFalse(NetResponseUtil.isValidResponse(NetManager.getInstance().get(StubServerRule.BASE_URL + "net/none.json")));
    }

    @Test
    public void postAsyncPostsTheFormAndCallsBackWithStatusAndBody() throws Exception {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // A non-ASCII letter and '&' test the form encoding: the server must read back exactly the
        // same text.
        params.put("content", "h\u00e9llo & bye");
        params.put("contact", "a@b.c");
        ResponseCallback callback = post(StubServerRule.BASE_URL + "feedbacks/create.json", params);
        assertEquals(200, callback.status);
        JSONObject answer = new JSONObject(callback.body);
        assertEquals("POST", answer.getString("method"));
        assertEquals("h\u00e9llo & bye", answer.getJSONObject("fields").getString("content"));
        assertEquals("a@b.c", answer.getJSONObject("fields").getString("contact"));
    }

    @Test
    public void refusedConnectionCallsBackWithMinusOneAndNoBody() throws Exception {
        // Nothing is expected to listen on port 1 of the loopback address, so the connection is
        // refused.
        ResponseCallback callback = post("http://127.0.0.1:1/feedbacks/create.json", new HashMap<String, Object>());
        assertEquals(-1, callback.status);
        assertNull(callback.body);
    }

    @Test
    public void downloadThreadWritesItsByteRangeIntoTheFile() throws Exception {
        File file = File.createTempFile("range", ".bin");
        // The temp file only supplies a free name; deleting it lets the thread create the file
        // itself.
        file.delete();
        // Bytes 5 to 9 are asked for, both ends included, which is five bytes.
        DownloadThread thread = new DownloadThread(1, StubServerRule.BASE_URL + "net/range.bin", file.getPath(), 5, 9);
        thread.start();
        // The join has a time limit, so a hung thread fails the content check instead of hanging
        // the test.
        thread.join(10000);
        // The file ends up ten bytes long. The thread writes its five bytes starting at offset 5,
        // so bytes 0 to 4 are the zeros a file gets when it is written past its end.
        byte[] bytes = new byte[(int) file.length()];
        RandomAccessFile in = new RandomAccessFile(file, "r");
        in.readFully(bytes);
        in.close();
        file.delete();
        assertArrayEquals(new byte[]{0, 0, 0, 0, 0, '5', '6', '7', '8', '9'}, bytes);
    }

    @Test
    public void uploadFileSendsTheFileUnderTheGivenFieldName() throws Exception {
        File file = File.createTempFile("upload", ".jpg");
        // An empty temp file is enough, since only its name arriving under the field "pic" is
        // checked.
        JSONObject answer = new JSONObject(NetManager.getInstance().uploadFile(
                StubServerRule.BASE_URL + "net/upload.json", new HashMap<String, Object>(), "pic", file.getPath()));
        file.delete();
        assertEquals(file.getName(), answer.getJSONObject("files").getJSONObject("pic").getString("filename"));
    }

    /**
     * Posts with null as the third argument and blocks for up to ten seconds on the callback's
     * latch. The assert fails the test if the callback never comes.
     */
    private static ResponseCallback post(String url, HashMap<String, Object> params) throws InterruptedException {
        ResponseCallback callback = new ResponseCallback();
        NetManager.getInstance().postAsync(url, params, null, callback);
        assertTrue(callback.done.await(10, TimeUnit.SECONDS));
        return callback;
    }

    /**
     * Keeps the callback's status and body and then counts down the latch. Counting down after the
     * writes makes both values visible to the test thread once await returns.
     */
    static class ResponseCallback extends NetCallback<String> {
        final CountDownLatch done = new CountDownLatch(1);
        int status;
        String body;

        @Override
        public void onResponse(int statusCode, String response) {
            status = statusCode;
            body = response;
            done.countDown();
        }
    }
}
