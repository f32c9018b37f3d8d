package com.fenralia;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Reads posts from Twitter's search and gives them as HTML for a table cell: the author and the
 * text of each, or "" when there are none or the search fails.
 */
public class TwitterUpdate {
	public String getTweets(String query)
	{
		String tweets = "";
		try
		{
			URL url = new URL("http://search.twitter.com/search.json?q=" + URLEncoder.encode(query, "UTF-8"));
			URLConnection conn = url.openConnection();
			InputStreamReader rd = new InputStreamReader(conn.getInputStream(),"UTF-8");
			StringBuilder sb = new StringBuilder();
			int bt;
			while ((bt = rd.read()) != -1) {
				sb.append((char) bt);
			}
			rd.close();
			JSONArray results = new JSONObject(sb.toString()).getJSONArray("results");
			for (int i = 0; i < results.length(); i++) {
				JSONObject post = results.getJSONObject(i);
				tweets = tweets.concat("<b>" + TextUtils.htmlEncode(post.getString("from_user")) + "</b>: " + TextUtils.htmlEncode(post.getString("text")) + "<br>");
			}
		}
		catch(Exception e)
		{
			System.out.println(e);
		}
		return tweets;
	}

	/**
	 * The realtime feed is the search for its own tag.
	 */
	public String getTweets_real()
	{
		return getTweets("#bmtcrealtime");
	}
}
