/*
 * Tests the station status screen that BrStatusPanelScreenMaker opens on the singleton
 * BaseStation. open() points the log at a new temp file and builds a fresh frame for each test.
 * close() disposes the frame and sets three station values back to 1, so state changed by one test
 * can't leak into the next. The screen is read by walking its component tree: value() returns the
 * label after a caption, tables() collects tables in tree order, and states() reads column 1 of
 * one table. Log checks read the whole file as text.
 */
package css.device.platform.common.screens.statuspanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import css.TestSupport;
import css.core.service.Convert;
import css.core.service.RealTimeDataObject;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pnm.ui.UIInternalFrame;
import station.BaseStation;

/**
 * The station status screen: opening, real-time status, the buttons and the TSBK hold, on a
 * station type with slot 2 rows; the store is the seed's.
 */
public class BrStatusPanelScreenTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final BaseStation station = BaseStation.getBaseStation();
    private File log;
    private UIInternalFrame frame;
    private BrStatusPanelScreen screen;

    @Before
    public void open() throws Exception
    {
        log = tmp.newFile("status.log");
        System.setProperty("css.statuspanel.log", log.getPath());
        System.setProperty("css.core.deviceandhwtype", "STR 3000 Simulcast Radio");
        // The callback passed to the maker ignores both arguments.
        TestSupport.onEdt(() -> frame = new BrStatusPanelScreenMaker().openScreen(new JDesktopPane(), (c, t) -> { }));
        // The screen is the first component of the frame's content pane; the casts below depend on
        // that.
        screen = (BrStatusPanelScreen) frame.getContentPane().getComponent(0);
    }

    @After
    public void close() throws Exception
    {
        TestSupport.onEdt(frame::dispose);
        // puts back what the tests change, so they don't depend on their order
        station.set("StationUsage", new int[]{1});
        station.set("TransmitterOperationalState", new int[]{1});
        station.set("ReceiverOperationalState", new int[]{1});
    }

    @Test
    public void opensShowingTheStationConfigurationAndLogsIt() throws Exception
    {
        // Every expected value here comes from the seed store, since this test changes nothing
        // before reading.
        assertEquals("NORMAL", value("Station Operation Mode"));
        assertEquals("CONTROL", value("Station Usage"));
        assertEquals("293", value("Tx Network Access Code (hex)"));
        assertEquals("Repeater Set Up", value("Repeater State "));
        assertEquals(Arrays.asList("ENABLED", "IDLE", "IDLE"), states(0));
        assertEquals(Arrays.asList("ENABLED", "IDLE", "IDLE"), states(1));
        assertEquals("Transmitter Inhibit", screen.m_statusPanel.m_transmitterDisableBtn.getText());
        String text = read();
        assertTrue(text, text.contains("INITIAL STATION STATUS"));
        // The whole block must appear in this order with these exact newlines, so any change to
        // the log's line order or labels fails it.
        assertTrue(text, text.contains("Station Operational Mode: NORMAL\nTransmitter State: ENABLED\n"
            + "TA - FDMA/X2-TDMA slot 1: IDLE\nTA - X2-TDMA slot 2: IDLE\nTransmitter Network Access Code: 293\n"
            + "Station Usage: CONTROL\nReceiver State: ENABLED\nRA - FDMA/X2-TDMA slot 1: IDLE\n"
            + "RA - X2-TDMA slot 2: IDLE\nReceiver Network Access Code: 293\n"));
    }

    @Test
    public void realTimeUpdatesChangeTheScreenAndAreLogged() throws Exception
    {
        File feed = tmp.newFile("feed.txt");
        Files.write(feed.toPath(), Arrays.asList("0 StationUsage=8",
            "10 EpochTime=1700000000 FaultMessage=5 NumOfBytes=2 X=7,9",
            "10 EpochTime=1700000060 FaultMessage=8 NumOfBytes=0 X=0"));
        // Replay runs apart from the test thread, so the loop polls the log up to 50 times,
        // settling 100 each time, until the last fault's text appears.
        station.replay(feed.getPath());
        for (int i = 0; i < 50 && !read().contains("FAN FAILURE"); i++)
        {
            TestSupport.settle(100);
        }
        assertEquals("VOICE - X2-TDMA", value("Station Usage"));
        assertEquals("293", value("Tx Color Code (hex)"));
        assertEquals("2023-11-14", value("Station Date"));
        // Index 2 is the status table, following the tree order documented on tables().
        JTable faults = tables().get(2);
        assertEquals(2, faults.getRowCount());
        assertEquals("2023-11-14 22:13:20", faults.getValueAt(0, 0));
        // The double space and the trailing space are part of the text the screen builds, so the
        // match is exact.
        assertEquals("HIGH VSWR Values =  7 9 ", faults.getValueAt(0, 1));
        assertEquals("FAN FAILURE ", faults.getValueAt(1, 1));
        String text = read();
        assertTrue(text, text.contains("StationUsage = : VOICE - X2-TDMA\n"));
        assertTrue(text, text.contains("2023-11-14 22:13:20\tHIGH VSWR Values =  7 9 \n"));
    }

    @Test
    public void transmitterButtonInhibitsThenEnables() throws Exception
    {
        JButton button = screen.m_statusPanel.m_transmitterDisableBtn;
        // Arguments: the station value expected after the click, the table to check (0 is
        // transmitter), that table's first state cell, and the new button label.
        press(button, "TransmitterOperationalState", 2, 0, "INHIBIT", "Transmitter Enable");
        press(button, "TransmitterOperationalState", 1, 0, "ENABLED", "Transmitter Inhibit");
        assertTrue(read().contains("Transmitter = : INHIBIT\n"));
    }

    @Test
    public void receiverButtonInhibitsThenEnables() throws Exception
    {
        JButton button = screen.m_statusPanel.m_receiverDisableBtn;
        press(button, "ReceiverOperationalState", 2, 1, "INHIBIT", "Receiver Enable");
        press(button, "ReceiverOperationalState", 1, 1, "ENABLED", "Receiver Inhibit");
        assertTrue(read().contains("Receiver = : INHIBIT\n"));
    }

    /** An IDLE within the timeout after TSBK waits out the hold. */
    @Test
    public void receiverAndRepeaterHoldTsbkUntilTheTimeout() throws Exception
    {
        // Both activities first get 12 and then 0; right after the 0 the cells must still read
        // TSBK. After settling 1400 they must read IDLE, so the hold ends within that wait.
        update("ReceiverActivity", 12);
        update("RepeaterActivityState", 12);
        update("ReceiverActivity", 0);
        update("RepeaterActivityState", 0);
        assertEquals("TSBK", states(1).get(1));
        assertEquals("TSBK", value("Repeater Activity State "));
        TestSupport.settle(1400);
        assertEquals("IDLE", states(1).get(1));
        assertEquals("IDLE", value("Repeater Activity State "));
    }

    private void press(JButton button, String name, int state, int table, String cell, String label) throws Exception
    {
        // onEdt is enough here because these clicks are expected to raise no dialog.
        TestSupport.onEdt(button::doClick);
        TestSupport.settle(100);
        // The station stores each value as an int array; only element 0 is compared.
        assertEquals(state, station.get(name)[0]);
        assertEquals(cell, states(table).get(0));
        assertEquals(label, button.getText());
        // A visible glass pane would mean the frame stayed locked after the command finished.
        assertFalse("window left locked", frame.getGlassPane().isVisible());
        TestSupport.assertNoPopup();
    }

    private void update(String name, int value) throws Exception
    {
        // Calls updateRealTimeData directly on the event thread, bypassing the station feed, with
        // one name and its value converted to bytes.
        TestSupport.onEdt(() -> screen.m_statusPanel.updateRealTimeData(new RealTimeDataObject(new String[]{name},
            new byte[][]{Convert.toBytes(new int[]{value})}, 0)));
    }

    private String read() throws Exception
    {
        return new String(Files.readAllBytes(log.toPath()));
    }

    /** The text of the label that follows the caption. */
    private String value(String caption)
    {
        List<Component> all = components(screen);
        for (int i = 0; i < all.size(); i++)
        {
            if (all.get(i) instanceof JLabel && caption.equals(((JLabel) all.get(i)).getText()))
            {
                // Relies on the value label coming right after its caption in depth-first order;
                // if another component comes first, the cast fails.
                return ((JLabel) all.get(i + 1)).getText();
            }
        }
        // A missing caption fails the test instead of returning null.
        throw new AssertionError("no label " + caption);
    }

    /** The transmitter (0), receiver (1) and status (2) tables, in screen order. */
    private List<JTable> tables()
    {
        List<JTable> tables = new ArrayList<JTable>();
        // Tables appear in the depth-first order that components() produces.
        components(screen).stream().filter(c -> c instanceof JTable).forEach(c -> tables.add((JTable) c));
        return tables;
    }

    private List<Object> states(int table)
    {
        JTable t = tables().get(table);
        List<Object> states = new ArrayList<Object>();
        for (int row = 0; row < t.getRowCount(); row++)
        {
            // Column 1 holds the state text that the tests compare.
            states.add(t.getValueAt(row, 1));
        }
        return states;
    }

    private static List<Component> components(Container root)
    {
        List<Component> all = new ArrayList<Component>();
        for (Component child : root.getComponents())
        {
            all.add(child);
            if (child instanceof Container)
            {
                all.addAll(components((Container) child));
            }
        }
        return all;
    }
}
