/*
 * Seeds the station once for the class from a copy of stubs/station.properties without
 * StationOperationalMode or TransmitFrequency. The screen is then opened without waiting, so the
 * test thread can answer the error dialog. The test expects the "unable_to_get_mode" text in that
 * dialog, "Unavailable" on the transmit frequency label, and a closed frame afterwards.
 */
package css.device.platform.summit.screens.alignment;

import static css.TestSupport.answer;
import static css.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A reply error in a row's error list reaches genError with the updater's name: the station of
 * this test class (its own JVM) lacks the transmit frequency and the mode.
 */
public class SummitAlignmentGenErrorTest
{
    private AlignmentFixture m_fx;

    @BeforeClass
    public static void seedWithoutModeAndFrequency() throws Exception
    {
        Path seed = Files.createTempFile("seed", ".properties");
        Files.write(seed, Files.readAllLines(Paths.get("stubs/station.properties")).stream()
            .filter(line -> !line.startsWith("StationOperationalMode") && !line.startsWith("TransmitFrequency"))
            .collect(Collectors.toList()));
        // Set before any test in the class runs, so the station reads this seed when the fixture
        // opens it.
        System.setProperty("css.station.seed", seed.toString());
    }

    @After
    public void tearDown() throws Exception
    {
        // The fixture disposes only a frame that exists, so this teardown also runs if opening
        // failed.
        m_fx.close();
    }

    @Test
    public void failedReadsReachTheirUpdatersThroughGenError() throws Exception
    {
        m_fx = new AlignmentFixture();
        m_fx.open(false);
        assertEquals(ResourceBundle.getBundle("messages").getString("unable_to_get_mode"), answer("OK"));
        settle(50);
        assertEquals("Unavailable", m_fx.m_screen.m_astroSimulcast.m_transmitFrequencyLbl.getText());
        assertTrue(m_fx.m_frame.isClosed());
    }
}
