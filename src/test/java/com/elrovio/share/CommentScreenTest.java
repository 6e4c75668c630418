/*
 * Exercises the comment screens of the sharing flow. Each screen is started with a freshly written
 * JPEG as its picture. One test checks the character counter and its limit. The others post a
 * comment to Twitter or Weibo, then read the recorded request back from the server to check the
 * status text, the token and the uploaded file's name.
 */
package com.elrovio.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.elrovio.testing.StubServerRule;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.elrovio.album.AlbumActivityTest.jpeg;
import static com.elrovio.testing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentScreenTest {

    private static <T extends ShareActivityFrame> T start(Class<T> screen) throws Exception {
        // jpeg writes a picture at this path and returns the path, which the screen receives as
        // EXTRA_SHARE_PIC_PATH.
        String pic = jpeg(Environment.getExternalStorageDirectory().getPath() + "/DCIM/POMELO/p.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("EXTRA_SHARE_PIC_PATH", pic);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Builds a string of n copies of c, used to fill the comment up to its limit.
     */
    private static String repeat(char c, int n) {
        char[] chars = new char[n];
        Arrays.fill(chars, c);
        return new String(chars);
    }

    @Test
    public void countsTheCommentAgainst140AndRefusesMore() throws Exception {
        FacebookActivity activity = start(FacebookActivity.class);
        TextView count = (TextView) activity.findViewById(R.id.share_comment_header_count);
        EditText input = (EditText) activity.findViewById(R.id.share_comment_input);
        assertEquals("0/140", count.getText().toString());

        // two ASCII letters count as one character, any other character as one
        input.setText("abc\u4e2d");
        // The three ASCII letters weigh 1.5 and the other character weighs 1; the count of 3 means
        // the 2.5 total is rounded up.
        assertEquals("3/140", count.getText().toString());
        input.setText(repeat('\u4e2d', 140));
        // 140 non-ASCII characters fill the limit exactly.
        assertEquals("140/140", count.getText().toString());
        // Even a half-weight letter past the limit is refused: a toast shows and the text stays at
        // the 140 characters it had.
        input.append("x");
        assertEquals("The comment is too long.", ShadowToast.getTextOfLatestToast());
        assertEquals(repeat('\u4e2d', 140), input.getText().toString());
    }

    private static TwitterActivity postToTwitter(String token, String secret) throws Exception {
        // the client that earlier tests left in its static field is made anew
        java.lang.reflect.Field field = TwitterLoginActivity.class.getDeclaredField("twitter");
        field.setAccessible(true);
        field.set(null, null);
        ShareConfig.setTwitterAccessToken(RuntimeEnvironment.getApplication(), token);
        ShareConfig.setTwitterAccessSecret(RuntimeEnvironment.getApplication(), secret);
        TwitterActivity activity = start(TwitterActivity.class);
        ((EditText) activity.findViewById(R.id.share_comment_input)).setText("hello");
        // postToTwitter both sends the post and returns the screen, so each caller only waits for
        // its toast.
        activity.findViewById(R.id.share_comment_header_share).performClick();
        return activity;
    }

    @Test
    public void postsToTwitterWhenSignedIn() throws Exception {
        // surefire's argLine points twitter4j at the server stand-in
        StubServerRule.ensureStarted();
        TwitterActivity activity = postToTwitter("token", "secret");
        // every character, ASCII too, counts as one against Twitter's 115
        assertEquals("5/115", ((TextView) activity.findViewById(R.id.share_comment_header_count)).getText().toString());
        waitFor(() -> "Shared.".equals(ShadowToast.getTextOfLatestToast()));
        // A successful share closes the comment screen.
        assertTrue(activity.isFinishing());
        JSONObject post = new JSONObject(StubServerRule.lastReceived("twitter/statuses/update_with_media.json"));
        assertEquals("hello", post.getJSONObject("fields").getString("status"));
        // The upload keeps the picture's file name, p.jpg, from the path that start gave the
        // screen.
        assertEquals("p.jpg", post.getJSONObject("files").getJSONObject("media[]").getString("filename"));
    }

    @Test
    public void aTwitterPostWithoutSignInReportsItsFailure() throws Exception {
        // With empty credentials the post fails, and the screen stays open instead of finishing.
        TwitterActivity activity = postToTwitter("", "");
        waitFor(() -> "Sharing failed. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void postsToWeiboWithTheTokenTheSignInKept() throws Exception {
        StubServerRule.ensureStarted();
        WeiboActivity activity = start(WeiboActivity.class);
        Bundle signIn = new Bundle();
        signIn.putString("userName", "name");
        signIn.putString("access_token", "token");
        signIn.putString("expires_in", "3600");
        // Calling the sign-in listener directly with a completed sign-in's bundle stores the token
        // that the upload sends later.
        new WeiboLoginListener(activity).onComplete(signIn);

        ((EditText) activity.findViewById(R.id.share_comment_input)).setText("hello");
        activity.findViewById(R.id.share_comment_header_share).performClick();
        waitFor(() -> "Shared.".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject post = new JSONObject(StubServerRule.lastReceived("weibo/statuses/upload.json"));
        // The token from the sign-in bundle becomes the upload's access_token field.
        assertEquals("token", post.getJSONObject("fields").getString("access_token"));
        assertEquals("hello", post.getJSONObject("fields").getString("status"));
        assertEquals("p.jpg", post.getJSONObject("files").getJSONObject("pic").getString("filename"));
    }
}
