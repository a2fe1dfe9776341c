/*
 * Each test builds an AlignmentFixture. It sets the shared station's starting values, service mode
 * 5 among them, then any pairs the test passes, and opens the screen on the event thread and
 * waits. Controls are clicked through onEdt and their effect is read back from the station with
 * get(). Flows that raise a modal dialog are queued with later, so answer() can press the dialog's
 * button from the test thread. tearDown disposes the frame after every test.
 */
package css.device.platform.summit.screens.alignment;

import static css.TestSupport.answer;
import static css.TestSupport.later;
import static css.TestSupport.onEdt;
import static css.TestSupport.settle;
import static css.device.platform.summit.screens.alignment.AlignmentFixture.click;
import static css.device.platform.summit.screens.alignment.AlignmentFixture.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import css.core.service.DataObject;
import css.core.util.popup.ErrorPopup;
import css.device.common.service.ServiceProtocolMultiplexer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;

import station.BaseStation;

/**
 * The alignment screen: opening, battery equalization, launch time offset, test pattern, mode
 * switch, closing and real-time updates, on a CONVBR in service mode.
 */
public class SummitAlignmentScreenTest
{
    private AlignmentFixture m_fx;

    @After
    public void tearDown() throws Exception
    {
        m_fx.close();
    }

    private SummitAlignmentScreen open(Object... values) throws Exception
    {
        m_fx = new AlignmentFixture(values);
        m_fx.open(true);
        return m_fx.m_screen;
    }

    @Test
    public void opensAndShowsTheStationValues() throws Exception
    {
        // The fixture applies its defaults first and these pairs after, so these values override
        // the defaults.
        SummitAlignmentScreen screen = open("BatteryEqualization", 1, "LaunchTimeOffset", 120, "KeyState", 1);
        assertTrue(screen.m_battEqualScreen.isBatteryEqualizationOn());
        assertTrue(screen.m_battEqualScreen.m_batteryBtn.isEnabled());
        // The frequency comes from the seed store, since the fixture never sets it.
        assertEquals("851.012500 MHz", screen.m_astroSimulcast.m_transmitFrequencyLbl.getText());
        assertEquals("120", screen.m_astroSimulcast.m_launchTimeOffsetTFld.getText());
        assertTrue("service mode enables the simulcast controls", screen.m_astroSimulcast.m_testPatternBtn.isEnabled());
        assertEquals("Operational", screen.m_refOscilatorFreqTab.m_statusLbl.getText());
        assertEquals("2048", screen.m_refOscilatorFreqTab.m_refOscValueLbl.getText());
        assertEquals("Dekey", screen.m_refOscilatorFreqTab.getButKeyUp_DeKey().getText());
        assertFalse(m_fx.isLocked());
    }

    @Test
    public void equalizationStateIsNotReadForAnotherBatteryType() throws Exception
    {
        // With BatteryType 2 the stored equalization of 1 is not shown, and the button stays
        // disabled.
        SummitAlignmentScreen screen = open("BatteryType", 2, "BatteryEqualization", 1);
        assertFalse(screen.m_battEqualScreen.isBatteryEqualizationOn());
        assertFalse(screen.m_battEqualScreen.m_batteryBtn.isEnabled());
    }

    @Test
    public void batteryButtonTurnsEqualizationOnThenOff() throws Exception
    {
        SummitBatteryEqualizationScreen tab = open().m_battEqualScreen;
        click(tab.m_batteryBtn);
        assertEquals(1, get("BatteryEqualization"));
        assertEquals("Turn Equalization Off", tab.m_batteryBtn.getText());
        assertFalse(m_fx.isLocked());
        click(tab.m_batteryBtn);
        assertEquals(0, get("BatteryEqualization"));
    }

    @Test
    public void launchTimeOffsetIsSentThenStored() throws Exception
    {
        SummitAstroSimulcastAlignment tab = open().m_astroSimulcast;
        onEdt(() -> {
            tab.m_launchTimeOffsetTFld.setText("250");
            // postActionEvent fires the field's action listeners as Enter would; doing both in one
            // event-thread task sets the text before the event.
            tab.m_launchTimeOffsetTFld.postActionEvent();
        });
        assertEquals(250, get("LaunchTimeOffset"));
        // Sending the offset leaves the stored offset at the fixture's 0 until the store button is
        // clicked.
        assertEquals(0, get("StoredLaunchTimeOffset"));
        click(tab.m_storeLaunchTimeOffsetBtn);
        assertEquals(250, get("StoredLaunchTimeOffset"));
        assertEquals("250", tab.m_storedLaunchTimeOffsetLbl.getText());
    }

    @Test
    public void invalidLaunchTimeOffsetIsRefusedBeforeSending() throws Exception
    {
        SummitAstroSimulcastAlignment tab = open().m_astroSimulcast;
        onEdt(() -> tab.m_launchTimeOffsetTFld.setText("10000"));
        // The refusal shows a modal dialog, so the event is only queued and the test answers it.
        later(tab.m_launchTimeOffsetTFld::postActionEvent);
        assertEquals(SummitAstroSimulcastAlignment.INVALID_LTO_MESSAGE, answer("OK"));
        settle(50);
        // Still the fixture's 0, so nothing reached the station.
        assertEquals(0, get("LaunchTimeOffset"));
    }

    @Test
    public void testPatternStartsAndStops() throws Exception
    {
        SummitAstroSimulcastAlignment tab = open().m_astroSimulcast;
        click(tab.m_testPatternBtn);
        assertEquals(1, get("TestPattern"));
        assertEquals("Stop Test Pattern", tab.m_testPatternBtn.getText());
        assertFalse(m_fx.isLocked());
        click(tab.m_testPatternBtn);
        assertEquals(0, get("TestPattern"));
    }

    @Test
    public void confirmedModeSwitchChangesModeAndClosesScreen() throws Exception
    {
        SummitAlignmentScreen screen = open();
        later(screen.m_deviceModeBtn::doClick);
        answer("Yes");
        settle(50);
        // The confirmed switch takes the station from the fixture's mode 5 to 2, then the screen
        // closes itself.
        assertEquals(2, get("StationOperationalMode"));
        assertTrue(m_fx.m_frame.isClosed());
    }

    @Test
    public void refusedModeSwitchSendsNothing() throws Exception
    {
        SummitAlignmentScreen screen = open();
        later(screen.m_deviceModeBtn::doClick);
        answer("No");
        settle(50);
        // Still 5 after "No", so no mode command was sent.
        assertEquals(5, get("StationOperationalMode"));
        assertFalse(m_fx.m_frame.isClosed());
        assertFalse(m_fx.isLocked());
    }

    /** A refused battery or mode command shows its failure and unlocks the window. */
    @Test
    public void refusedBatteryAndModeCommandsUnlockTheWindow() throws Exception
    {
        SummitAlignmentScreen screen = open();
        // Stopping the "alignment" session straight through the multiplexer makes every later
        // command from the screen fail.
        DataObject stop = new DataObject(ServiceProtocolMultiplexer.STOP_SESSION);
        stop.setSessionName("alignment");
        ServiceProtocolMultiplexer.getServiceProtocolMultiplexer().process(stop);
        click(screen.m_battEqualScreen.m_batteryBtn);
        assertFalse(m_fx.isLocked());
        assertEquals("Turn Equalization On", screen.m_battEqualScreen.m_batteryBtn.getText());
        later(screen.m_deviceModeBtn::doClick);
        answer("Yes");
        // After "Yes", the failed mode command shows the ErrorPopup text for this code.
        assertEquals(ErrorPopup.message(-327684), answer("OK"));
        settle(50);
        assertFalse(m_fx.m_frame.isClosed());
        assertFalse(m_fx.isLocked());
    }

    @Test
    public void closingDekeysAndStopsTheSession() throws Exception
    {
        open("KeyState", 1);
        onEdt(m_fx.m_frame::doDefaultCloseAction);
        assertTrue(m_fx.m_frame.isClosed());
        assertEquals(0, get("KeyState"));
        // isSessionOpen sends one request on the "alignment" session and reports closed when the
        // multiplexer answers SET_FAILED.
        assertFalse(AlignmentFixture.isSessionOpen());
    }

    @Test
    public void realTimeUpdatesReachTheTabAndFatalErrorClosesScreen() throws Exception
    {
        SummitAlignmentScreen screen = open();
        Path feed = Files.createTempFile("feed", ".txt");
        // The value update comes before the error entry, so the label must already show 1234 when
        // the fatal-error dialog closes the screen and ends the session.
        Files.write(feed, "0 SacFreqRefOscValue=1234\n100 error=-262160\n".getBytes());
        BaseStation.getBaseStation().replay(feed.toString());
        assertTrue(answer("OK").contains("fatal error"));
        settle(50);
        assertEquals("1234", screen.m_refOscilatorFreqTab.m_refOscValueLbl.getText());
        assertTrue(m_fx.m_frame.isClosed());
        assertFalse(AlignmentFixture.isSessionOpen());
    }
}
