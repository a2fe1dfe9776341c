package css.device.platform.summit.screens.alignment;

import static css.TestSupport.answer;
import static css.TestSupport.assertNoPopup;
import static css.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ResourceBundle;

import org.junit.Test;

/**
 * A station whose seed can't be read refuses the session: the screen says so once and closes.
 */
public class SummitAlignmentStartFailureTest
{
    @Test
    public void unreadableSeedRefusesTheSessionAndClosesTheScreen() throws Exception
    {
        // A seed path that doesn't exist. The property stays set for the rest of this JVM.
        System.setProperty("css.station.seed", "no-such-seed.properties");
        AlignmentFixture fx = new AlignmentFixture();
        // wait is false because the refusal is a modal popup.
        fx.open(false);
        assertEquals(ResourceBundle.getBundle("messages").getString("unable_to_start_session"), answer("OK"));
        // The wait leaves time for a second popup, which must not appear.
        settle(300);
        assertNoPopup();
        assertTrue(fx.m_frame.isClosed());
    }
}
