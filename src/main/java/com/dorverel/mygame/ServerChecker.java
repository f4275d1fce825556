package com.dorverel.mygame;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 获取服务器地址: checks the candidate game servers in order and returns the first that answers.
 * The candidates are the base URLs in the system property "game.servers" (comma separated); without
 * it, the placeholder below. When none answers, the first candidate is returned.
 */
public class ServerChecker {
    public static final String SERVERS_PROPERTY = "game.servers";
    private static final String DEFAULT_SERVERS = "http://YOUR_GAME_SERVER/";
    private static final int TIMEOUT = 3000;

    public static String getServer() {
        String[] servers = candidates();
        for (String server : servers) {
            if (answers(server.trim())) {
                return server.trim();
            }
        }
        return servers[0].trim();
    }

    /** Whether url is on one of the candidate game servers. */
    public static boolean isServer(String url) {
        for (String server : candidates()) {
            if (sameOrigin(url, server.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Whether both URLs have the same scheme, host and port. */
    public static boolean sameOrigin(String url, String other) {
        if (url == null || other == null) {
            return false;
        }
        Uri a = Uri.parse(url);
        Uri b = Uri.parse(other);
        return a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost())
                && String.valueOf(a.getScheme()).equalsIgnoreCase(b.getScheme()) && a.getPort() == b.getPort();
    }

    private static String[] candidates() {
        return System.getProperty(SERVERS_PROPERTY, DEFAULT_SERVERS).split(",");
    }

    private static boolean answers(String server) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(server).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("HEAD");
            int code = conn.getResponseCode();
            conn.disconnect();
            return code > 0 && code < 500;
        } catch (IOException e) {
            return false;
        }
    }
}
