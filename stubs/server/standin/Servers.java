// Part of the start (and of the tests): starts the stand-in servers (game page, mediation) once per JVM and points the
// app at them through its settings (system properties).
package standin;

import com.dorverel.mygame.ServerChecker;

import java.io.IOException;
import java.nio.file.Paths;

public class Servers {

    /** Starts the servers unless already running; returns the game page server's address. */
    public static synchronized String start() throws IOException {
        if (System.getProperty(ServerChecker.SERVERS_PROPERTY) == null) {
            GamePageServer game = new GamePageServer(Paths.get("stubs/data/game"));
            System.setProperty(ServerChecker.SERVERS_PROPERTY, game.url());
        }
        if (System.getProperty(MediationServer.BASE_URL_PROPERTY) == null) {
            MediationServer.shared();
        }
        return System.getProperty(ServerChecker.SERVERS_PROPERTY).split(",")[0];
    }
}
