/*
 * Starts the app with remote config read from the test resource remote_config.json, whose URL is
 * set in a system property before any test and removed after. The test then checks the thresholds
 * that FirebaseMgr holds in its private field thresholdValueList.
 */
package zalvaza;

import static org.junit.Assert.assertArrayEquals;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remote config replacement pointed at a file before the app starts. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest extends AppTest {
    @BeforeClass
    public static void pointAtFile() {
        // A missing resource makes getResource return null, so toString throws and the class fails
        // before any test runs.
        System.setProperty("firebase.remoteconfig.url", RemoteConfigTest.class.getResource("/remote_config.json").toString());
    }

    @AfterClass
    public static void clear() {
        // Removed so that test classes run later in the same JVM don't read this file.
        System.clearProperty("firebase.remoteconfig.url");
    }

    @Test
    public void thresholdsComeFromTheFile() throws Exception {
        start();
        // top10Threshold is not in the file.
        assertArrayEquals(new double[]{0.05, 0.15, 0.25, 0.35, 0},
                (double[]) getField(FirebaseMgr.getInstance(), "thresholdValueList"), 0);
    }
}
