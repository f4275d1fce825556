// The start (README "Start"): starts the stand-in servers, then plays a calls file against the app under
// Robolectric (PagePlay). Args: [calls file], default stubs/data/calls.txt.
package standin;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Start {
    public static void main(String[] args) throws Exception {
        System.setProperty("standin.calls", args.length > 0 ? args[0] : "stubs/data/calls.txt");
        Servers.start();
        Result result = new JUnitCore().run(PagePlay.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
