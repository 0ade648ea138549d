package com.dorratro.duipinmall.host;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.PrintStream;

/**
 * The start: starts the server stand-in, points the app at it (system property shop.server),
 * boots the app from the manifest (its Application, then its launcher activity), prints the
 * screen and draws it to target/screen.png, then follows the actions in the file named by the
 * system property "actions", one a line ({@code tap <id name or shown text>},
 * {@code type <id name> <text>}, {@code back}, {@code screen}, {@code shot <file.png>}; lines
 * starting with # and blank lines are skipped), printing the screen after each.
 * <p>
 * Its name matches none of surefire's default includes, so only an explicit run starts it:
 * {@code mvn -B -q test -Dtest=AppStart -Dactions=actions.txt -Dsurefire.failIfNoSpecifiedTests=false}
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends RunningApp {

    @Override
    protected PrintStream printTo() {
        return System.out;
    }

    @Test
    public void start() throws Exception {
        mHost.printScreen();
        mHost.shot(new File("target/screen.png"));
        String actions = System.getProperty("actions");
        if (actions != null && !actions.isEmpty()) {
            mHost.follow(new File(actions));
        }
    }
}
