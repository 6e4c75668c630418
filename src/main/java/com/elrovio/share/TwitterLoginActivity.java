/*
 * Runs the Twitter OAuth sign-in and stores the resulting token, secret and screen name through
 * ShareConfig. Every static method shares one cached client. The calls must come in this order:
 * getAuthorizationUrl, then the browser callback reaching onCreate, which saves the verifier and
 * returns to the calling screen, then completeAuthorization with that verifier.
 */
package com.elrovio.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.elrovio.pomelo.BaseActivity;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterLoginActivity extends BaseActivity {

    /**
     * Built lazily by getTwitterInstance, reset by getAuthorizationUrl, and shared by every caller
     * in the process.
     */
    private static Twitter twitter;

    public static boolean hasStoredToken(Context context) {
        String token = ShareConfig.getTwitterAccessToken(context);
        String tokenSecret = ShareConfig.getTwitterAccessSecret(context);
        // Both values must be non-empty, so after clearCredentials stores empty strings this
        // returns false.
        return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(tokenSecret);
    }

    /**
     * Relies on the cached client still holding the request token from getAuthorizationUrl. Any
     * exception makes the method return false.
     */
    public static boolean completeAuthorization(Context context, String verifier) {
        boolean success = false;
        try {
            Twitter twitter = getTwitterInstance(context);
            AccessToken accessToken = twitter.getOAuthAccessToken(verifier);
            // The token and secret are saved before the user lookup, so if showUser fails they
            // stay stored while the method returns false.
            ShareConfig.setTwitterAccessToken(context, accessToken.getToken());
            ShareConfig.setTwitterAccessSecret(context, accessToken.getTokenSecret());
            User user = TwitterLoginActivity.twitter.showUser(accessToken.getUserId());
            if (user != null && !TextUtils.isEmpty(user.getScreenName())) {
                ShareConfig.setTwitterUserName(context, user.getScreenName());
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    public static void clearCredentials(Context context) {
        ShareConfig.setTwitterAccessToken(context, "");
        ShareConfig.setTwitterAccessSecret(context, "");
    }

    public static String getAuthorizationUrl(Context context) {
        // Dropping the cached client forces a fresh one, so the request token below belongs to the
        // instance that completeAuthorization will use.
        twitter = null;
        String authUrl = null;
        try {
            Twitter client = getTwitterInstance(context);
            RequestToken requestToken = client.getOAuthRequestToken("oauth://pomelocamera");
            authUrl = requestToken.getAuthenticationURL();
        } catch (TwitterException e) {
            e.printStackTrace();
        }
        return authUrl;
    }

    public static Twitter getTwitterInstance(Context context) {
        // A stored token is attached only when both token and secret are non-empty; otherwise the
        // client is built without an access token.
        if (twitter == null) {
            ConfigurationBuilder configBuilder = new ConfigurationBuilder();
            configBuilder.setOAuthConsumerKey("YOUR_TWITTER_CONSUMER_KEY");
            configBuilder.setOAuthConsumerSecret("YOUR_TWITTER_CONSUMER_SECRET");
            String twitterToken = ShareConfig.getTwitterAccessToken(context);
            String twitterTokenSecret = ShareConfig.getTwitterAccessSecret(context);
            AccessToken accessToken = null;
            if (!TextUtils.isEmpty(twitterToken) && !TextUtils.isEmpty(twitterTokenSecret)) {
                accessToken = new AccessToken(twitterToken, twitterTokenSecret);
            }
            Configuration configuration = configBuilder.build();
            twitter = new TwitterFactory(configuration).getInstance();
            if (accessToken != null) {
                twitter.setOAuthAccessToken(accessToken);
            }
        }
        return twitter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        // With CLEAR_TOP, an existing instance of the target activity is brought forward and the
        // activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String className = ShareConfig.getCallTwitterLoginActivityName(this);
        if (TextUtils.isEmpty(className)) {
            className = SaveAndShareActivity.class.getName();
        }
        intent.setClassName(this, className);
        Uri uri = getIntent().getData();
        // Only a URI matching the callback passed to getOAuthRequestToken saves the verifier and
        // reopens the caller, falling back to SaveAndShareActivity. In every case this activity
        // finishes without showing anything.
        if (uri != null && uri.toString().startsWith("oauth://pomelocamera")) {
            ShareConfig.setTwitterLoginVerifier(this, uri.getQueryParameter("oauth_verifier"));
            startActivity(intent);
        }
        finish();
    }
}
