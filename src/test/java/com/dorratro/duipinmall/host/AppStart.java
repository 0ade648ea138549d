package com.dorratro.duipinmall.host;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.PrintStream;

/**
 * The start: starts the server stand-in, points the app at it (system property shop.server),
 * boots the app from the manifest (its Application, then its launcher activity) on a device
 * whose GPS has the fix of the system property shop.location ("lat,lng"), prints the
 * screen and draws it to target/screen.png, then follows the actions in the file named by the
 * system property "actions", one a line (lines starting with # and blank lines are skipped),
 * printing the screen after each:
 * <ul>
 * <li>{@code tap <target>}: a click; {@code hold <target>}: a long press;
 * {@code swipe <target>}: drags the target's row from right to left, opening its swipe menu.
 * A target is an id name or a shown text; {@code <target> #2} is the second of those shown
 * (in the topmost window that shows any, in layout order). A target that no shown view has is
 * looked for in the lists' lower rows: the shown lists scroll down until one shows it.</li>
 * <li>{@code type <id name> <text>}: puts the text into the field;
 * {@code enter <id name>}: the keyboard's action key (search, done...) for that field.</li>
 * <li>{@code wait <ms>}: time passes, on the wall clock (which the app's double-tap guards read)
 * and on the main looper's clock (delayed tasks run, animations go on).</li>
 * <li>{@code back}, {@code screen} (prints the screen again), {@code shot <file.png>}.</li>
 * </ul>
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
