package com.dorverel.mygame;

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
        String[] servers = System.getProperty(SERVERS_PROPERTY, DEFAULT_SERVERS).split(",");
        for (String server : servers) {
            if (answers(server.trim())) {
                return server.trim();
            }
        }
        return servers[0].trim();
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
