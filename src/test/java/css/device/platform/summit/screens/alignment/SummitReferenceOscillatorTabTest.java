/*
 * Tests the reference oscillator tab of a screen opened by AlignmentFixture. The fixture starts
 * the station in service mode with KeyState 0, both oscillator values at 2048 and auto alignment
 * at 0. Each test clicks or types on the event thread, then reads back the station value that the
 * command changed. tearDown disposes the frame.
 */
package css.device.platform.summit.screens.alignment;

import static css.TestSupport.onEdt;
import static css.TestSupport.settle;
import static css.device.platform.summit.screens.alignment.AlignmentFixture.click;
import static css.device.platform.summit.screens.alignment.AlignmentFixture.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * The internal frequency reference tab on a CONVBR in service mode.
 */
public class SummitReferenceOscillatorTabTest
{
    private AlignmentFixture m_fx;

    @After
    public void tearDown() throws Exception
    {
        m_fx.close();
    }

    private SacReferenceOscillatorFrequencyTab open(Object... values) throws Exception
    {
        m_fx = new AlignmentFixture(values);
        m_fx.open(true);
        return m_fx.m_screen.m_refOscilatorFreqTab;
    }

    @Test
    public void keyButtonKeysUpThenDekeys() throws Exception
    {
        SacReferenceOscillatorFrequencyTab tab = open();
        // The same button toggles KeyState from 0 to 1, and its label changes to "Dekey".
        click(tab.getButKeyUp_DeKey());
        assertEquals(1, get("KeyState"));
        assertEquals("Dekey", tab.getButKeyUp_DeKey().getText());
        assertFalse(m_fx.isLocked());
        click(tab.getButKeyUp_DeKey());
        assertEquals(0, get("KeyState"));
    }

    @Test
    public void typedValueIsSetThenSaved() throws Exception
    {
        SacReferenceOscillatorFrequencyTab tab = open();
        onEdt(() -> {
            tab.m_glRefrenceOscillatorValueChanged.setText("2100");
            tab.m_glRefrenceOscillatorValueChanged.postActionEvent();
        });
        // Sending the typed value leaves the saved value at the fixture's 2048 until save is
        // clicked.
        assertEquals(2100, get("SacFreqRefOscValue"));
        assertEquals(2048, get("SacFreqRefOscSavedValue"));
        click(tab.getButSave());
        assertEquals(2100, get("SacFreqRefOscSavedValue"));
    }

    @Test
    public void autoAlignmentStarts() throws Exception
    {
        SacReferenceOscillatorFrequencyTab tab = open();
        click(tab.getAutoAligmentButton());
        // Settles before reading the message label, which the tab updates after the click.
        settle(50);
        assertEquals(1, get("SacFreqRefOscAutoAlign"));
        assertEquals("Auto alignment running.", tab.m_messageLbl.getText());
    }

    @Test
    public void cancelDekeysStopsSessionAndCloses() throws Exception
    {
        // Starts keyed, so the cancel must send the dekey before it stops the session and closes.
        SacReferenceOscillatorFrequencyTab tab = open("KeyState", 1);
        click(tab.getButCancel());
        assertEquals(0, get("KeyState"));
        assertFalse(AlignmentFixture.isSessionOpen());
        assertTrue(m_fx.m_frame.isClosed());
    }

    @Test
    public void tabIsNotOperationalInNormalMode() throws Exception
    {
        // Mode 2 overrides the fixture's service mode 5, so the tab disables the key button and
        // shows no value.
        SacReferenceOscillatorFrequencyTab tab = open("StationOperationalMode", 2);
        assertEquals("Not operational", tab.m_statusLbl.getText());
        assertFalse(tab.getButKeyUp_DeKey().isEnabled());
        assertEquals("Unknown", tab.m_refOscValueLbl.getText());
    }
}
