// Part of the start: the run under Robolectric. Launches MainActivity, agrees to the agreement, waits for the game
// page, then plays each line of the calls file (system property standin.calls) and prints each answer, each call the
// page receives and what is on screen.
package standin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class PagePlay {
    private String lastScreen = "";

    @Test
    public void play() throws Exception {
        String server = Servers.start();
        Page page = new Page(null);
        print("launch", page);
        page.agree(true);
        print("agree", page);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("standin.calls")))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                line = line.replace("${server}", server);
                String answer = page.play(line);
                print(line + "\n  answer: " + answer, page);
            }
        }
    }

    private void print(String step, Page page) {
        System.out.println("> " + step);
        for (String received : page.received()) {
            System.out.println("  page received: " + received);
        }
        String screen = page.screen();
        String views = screen.replaceAll("(?m)^(toast|started) .*\n", "");
        // the views again only when they changed; new toasts and started activities always
        System.out.print((views.equals(lastScreen) ? screen.substring(views.length()) : screen).replaceAll("(?m)^", "  | "));
        lastScreen = views;
    }
}
