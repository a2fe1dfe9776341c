/*
 * Seeds the station from a copy of stubs/station.properties with every TransmitterOperationalState
 * line removed, then opens the status screen on the event thread. The click on the transmitter
 * button is queued with later, so the test thread stays free to read and answer the modal error
 * dialog. After OK the button must still read "Transmitter Enable", and the frame's glass pane
 * must be hidden, so the failure left the window unlocked.
 */
package css.device.platform.common.screens.statuspanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import css.TestSupport;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDesktopPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pnm.ui.UIInternalFrame;

/**
 * A failed transmitter enable / inhibit reply, on a station whose store lacks the transmitter
 * state.
 */
public class BrStatusPanelScreenErrorTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private UIInternalFrame frame;

    @Test
    public void failedTransmitterReplyShowsTheErrorPopup() throws Exception
    {
        File seed = tmp.newFile("seed.properties");
        List<String> lines = Files.readAllLines(Paths.get("stubs/station.properties"));
        // removeIf drops every line that starts with the name, including any longer key with that
        // prefix.
        lines.removeIf(line -> line.startsWith("TransmitterOperationalState"));
        Files.write(seed.toPath(), lines);
        System.setProperty("css.station.seed", seed.getPath());
        System.setProperty("css.statuspanel.log", tmp.newFile("status.log").getPath());
        System.setProperty("css.core.deviceandhwtype", "CONVBR");
        TestSupport.onEdt(() -> frame = new BrStatusPanelScreenMaker().openScreen(new JDesktopPane(), (c, t) -> { }));
        JButton button = ((BrStatusPanelScreen) frame.getContentPane().getComponent(0)).m_statusPanel.m_transmitterDisableBtn;

        // onEdt would not return while the modal dialog raised by the click is open, so the click
        // is only queued.
        TestSupport.later(button::doClick);
        assertEquals("Unable to change the transmitter state.", TestSupport.answer("OK"));
        TestSupport.settle(100);
        TestSupport.assertNoPopup();
        assertEquals("Transmitter Enable", button.getText());
        assertFalse("window left locked", frame.getGlassPane().isVisible());
        TestSupport.onEdt(frame::dispose);
    }
}
