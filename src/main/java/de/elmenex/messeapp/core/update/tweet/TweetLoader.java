/*
 * Fetches the user timeline for the configured Twitter name via twitter4j and replaces the stored
 * tweets with it in one database transaction. Errors and empty timelines leave the stored tweets
 * untouched.
 */
package de.elmenex.messeapp.core.update.tweet;

import android.content.ContentValues;
import android.util.Log;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;

public class TweetLoader {

    /**
     * Pattern used for the Created column of each stored tweet.
     */
    static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final String LOG_TAG = "TwitterLoader";

    public static boolean loadTweets(MesseDatabase preferences) {

        List<Status> tweets = new ArrayList<>();
        try {

            Twitter twitter = new TwitterFactory().getInstance();
            tweets = twitter.getUserTimeline(AppUtils.getStringRes(StringResourceIds.twitter_tag));

            // An empty timeline returns true before the transaction starts, so the existing tweets
            // are kept.
            if (tweets.isEmpty())
                return true;

        } catch (TwitterException e) {
            Log.e(LOG_TAG, "Twitter4J: " + e);
            // On a Twitter error nothing has been deleted yet, and false is returned.
            return false;
        }

        //delete all before insert new
        preferences.beginTransaction();
        // The delete and all following inserts share the transaction begun just above, committed
        // after the loop.
        preferences.deleteTweets();

        for (Status status : tweets) {
            // The result of saveTweet is ignored, so a failed row is only logged and the loop goes
            // on.
            saveTweet(preferences, status);
        }

        preferences.commitTransaction();


        return true;

    }


    private static boolean saveTweet(MesseDatabase preferences, Status status) {

        ContentValues values = new ContentValues();
        values.put("TweetID", status.getId());
        values.put("Author", status.getUser().getName());
        values.put("Contend", status.getText());
        values.put("Created", DATE_FORMAT.format(status.getCreatedAt()));

        // A negative row id from insertRow is treated as a failed insert.
        if (preferences.insertRow("Tweet", values) < 0) {
            Log.e(LOG_TAG, "Error inserting Tweets ");
            return false;
        }

        return true;

    }
}
