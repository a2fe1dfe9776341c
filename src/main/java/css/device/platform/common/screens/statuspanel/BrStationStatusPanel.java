/*
 * Shows a station's operating status in a Swing panel and echoes each change as a text line to the
 * owning BrStatusPanelScreen through appendString. buildScreen must run before any other method,
 * because it creates the labels, the transmitter and receiver tables and the status-message table
 * that every other method writes to, and it ends by calling initialize to reset them to N/A.
 * Integer codes arrive either through updateStationConfiguration and
 * updateTdmaStationConfiguration or as named entries of a RealTimeDataObject passed to
 * updateRealTimeData. Each update method maps its code to text through a static lookup table,
 * shows the text, and logs it prefixed with the date and time held in the station labels. The
 * enable/disable callbacks flip the button labels, which isTransmitterEnable and isReceiverEnable
 * read back as the enable state, and the activity updates can hold a TSBK value on screen for a
 * short time with a one-shot timer.
 */
package css.device.platform.common.screens.statuspanel;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.DateAndTimeConversion;
import css.core.util.GridBagAdder;
import css.device.common.util.DeviceErrorCodes;
import css.device.common.util.ErrorLogUtility;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import pnm.ui.UIInternalFrame;
import pnm.util.IntegerFormat;

/**
 *
 * Panel which shows the status of the station, its transmitter, receiver and repeater,
 * and appends the real time updates to the status text.
 * 
**/

public class BrStationStatusPanel extends JPanel implements CssConstants, DeviceErrorCodes
{
	private static final CssLogger LOG = CssLogger.getCssLogger(BrStationStatusPanel.class);

	private static final long serialVersionUID = -1;

	/**
	 * Labels of the transmitter and receiver buttons
	 * */
	private static final String m_transmitterDisableLblStr = "Transmitter Inhibit";
	/**
	 * Each button shows the action it would take next. While the transmitter is inhibited its
	 * button reads "Transmitter Enable", and once enabled it reads "Transmitter Inhibit".
	 * isTransmitterEnable relies on this pairing, so changing these texts changes the reported
	 * state.
	 */
	private static final String m_transmitterEnableLblStr  = "Transmitter Enable";
	private static final String m_receiverEnableLblStr     = "Receiver Enable";
	private static final String m_receiverDisableLblStr    = "Receiver Inhibit";

	/**
	 * State and activity text constants
	 * **/
	private static final String FAILED                      = "FAILED";
	private static final String ENABLED                     = "ENABLED";
	private static final String DISABLED                    = "DISABLED";
	private static final String REPEATER_SET_UP             = "Repeater Set Up";
	private static final String REPEATER_KNOCKDOWN          = "Repeater Knockdown";
	private static final String NOT_APPLICABLE              = "NOT APPLICABLE";
	private static final String IDLE                        = "IDLE";
	private static final String VOICE                       = "VOICE";
	private static final String DATA                        = "DATA";
	private static final String CONSOLE_PRIORITY            = "Console priority";
	private static final String TSBK                        = "TSBK";
	/**
	 * This is the minimum time a TSBK activity stays visible before an IDLE code replaces it. The
	 * deferral is this value minus the time since the last activity was shown. For example, an
	 * IDLE that comes 300 ms after TSBK was set is applied after a further 700 ms.
	 */
	private static final int    TSBK_ONSCREEN_TIMEOUT               = 1000;//Must be a value in msec
	private static final String INHIBIT                     = "INHIBIT";
	/**
	 * This is the placeholder shown in every value field after initialize and before the first
	 * update. The repeater updates also use it as the fallback for codes that have no entry in
	 * their maps.
	 */
	private static final String N_A                         = "N/A";

	/** Field label constants */
	private static final String STATION_OPERATION_MODE     = "Station Operation Mode";
	private static final String TRANSMITTER                = "Transmitter";
	private static final String TRANSMITTER_SLOT1          = "TA - FDMA/X2-TDMA slot 1";
	private static final String TRANSMITTER_SLOT2          = "TA - X2-TDMA slot 2";
	private static final String TRANSMITTER_ACTIVITY       = "Transmitter Activity";
	private static final String TX_NETWORK_ACCESS_CODE     = "Tx Network Access Code (hex)";
	private static final String TX_COLOR_CODE              = "Tx Color Code (hex)";
	private static final String STATION_USAGE              = "Station Usage";
	private static final String RECEIVER                   = "Receiver";
	private static final String RECEIVER_ACTIVITY          = "Receiver Activity";
	private static final String RECEIVER_SLOT1             = "RA - FDMA/X2-TDMA slot 1";
	private static final String RECEIVER_SLOT2             = "RA - X2-TDMA slot 2";
	private static final String RX_NETWORK_ACCESS_CODE     = "Rx Network Access Code (hex)";
	private static final String RX_COLOR_CODE              = "Rx Color Code (hex)";
	private static final String STATION_TIME               = "Station Time";
	private static final String STATION_DATE               = "Station Date";
	
	/**
	 * This turns FaultMessage codes into underscore-separated text in updateStatusPanelTable.
	 * getErrorLogUtility hands out this same instance.
	 */
	private ErrorLogUtility m_errorLogUtility = new ErrorLogUtility();

	/** Station usage text of a conventional station */
	private static final String CONVENTIONAL               = "CONVENTIONAL";

	/**
	 * Row of the transmitter state
	**/
	private static final int TRANSMITTER_FIELD             = 0;

	/**
	 * Row of the transmitter slot 1 activity
	**/
	private static final int TA_FDMA_TDMA_SLOT_1           = 1;

	/**
	 * Row of the transmitter slot 2 activity
	**/
	private static final int TA_TDMA_SLOT_2                = 2;

	/**
	 * Row of the receiver state
	**/
	private static final int RECEIVER_FIELD                = 0;

	/**
	 * Row of the receiver slot 1 activity
	**/
	private static final int RA_FDMA_TDMA_SLOT_1           = 1;

	/**
	 * Row of the receiver slot 2 activity
	**/
	private static final int RA_TDMA_SLOT_2                = 2;

	/**
	 * In order to define the full name of the station depending on the integer
	 * values returned by the station in the real time update
	**/
	private static final HashMap<Integer,String> STATIONOPERATIONALMODE             = new HashMap<Integer,String>();
	static{
		// Codes missing from this map, such as 3, make updateStationOperationalMode show "UNKNOWN"
		// and log a warning.
		STATIONOPERATIONALMODE.put(new Integer(2),"NORMAL");
		STATIONOPERATIONALMODE.put(new Integer(4), "CONFIGURATION");
		STATIONOPERATIONALMODE.put(new Integer(5), "SERVICE");
		STATIONOPERATIONALMODE.put(new Integer(8), "INITIALIZATION");
	}

	/**
	 * updateTransmitterOperationalState compares the text for code 2 with the INHIBIT constant to
	 * decide the button label, so the two strings must stay equal.
	 */
	private static final HashMap<Integer, String> TRANSMITTEROPERATIONALSTATE       = new HashMap<Integer,String>();
	static{
		TRANSMITTEROPERATIONALSTATE.put(new Integer(1), "ENABLED");
		TRANSMITTEROPERATIONALSTATE.put(new Integer(2), "INHIBIT");
		TRANSMITTEROPERATIONALSTATE.put(new Integer(3), "FAILED");
		TRANSMITTEROPERATIONALSTATE.put(new Integer(16), "NOT APPLICABLE");
	}

	/**
	 * This map is used for slot 1 only when the screen reports an MSBR application. It has no
	 * entries for 4, 12, 15 or 16, so those codes show "UNKNOWN" there.
	 */
	private static final HashMap<Integer, String> TRANSMITTERACTIVITYSLOT1MSBR     = new HashMap<Integer,String>();
	static{
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(0), "IDLE");
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(1), "VOICE");
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(2), "CONTROL");
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(3), "FAILSOFT");
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(5), "V.52");
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(6), "P25 SYMBOL");
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(7), "P25 TEST TONE");
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(8), "P25 ASTRO");
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(9), "SIMULCAST TEST PATTERN");
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(10), "BSI");
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(11), "P25 LOW DEVIATION");
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(13), "DATA");
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(14), "1031 Hz test tone");
	}


	/**
	 * This map serves slot 1 for every application type other than MSBR. Its entry 12 also
	 * provides the TSBK text that the transmitter hold compares against, for MSBR as well.
	 */
	private static final HashMap<Integer, String> TRANSMITTERACTIVITYSLOT1RSBRHPDBRCVBR     = new HashMap<Integer,String>();
	static{
		TRANSMITTERACTIVITYSLOT1RSBRHPDBRCVBR.put(new Integer(0), "IDLE");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBRCVBR.put(new Integer(1), "VOICE");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBRCVBR.put(new Integer(2), "CONTROL");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBRCVBR.put(new Integer(3), "FAILSOFT");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBRCVBR.put(new Integer(5), "V.52");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBRCVBR.put(new Integer(6), "P25 SYMBOL");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBRCVBR.put(new Integer(7), "P25 TEST TONE");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBRCVBR.put(new Integer(8), "P25 C4FM MOD FID");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBRCVBR.put(new Integer(9), "SIMULCAST TEST PATTERN");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBRCVBR.put(new Integer(10), "BSI");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBRCVBR.put(new Integer(11), "P25 LOW DEVIATION");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBRCVBR.put(new Integer(12), "TSBK");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBRCVBR.put(new Integer(13), "DATA");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBRCVBR.put(new Integer(14), "1031 Hz test tone");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBRCVBR.put(new Integer(16), "NOT APPLICABLE");
	}

	/**
	 * This is the transmitter map for slot 2. It has no TSBK entry, and the hold never applies to
	 * slot 2.
	 */
	private static final HashMap<Integer, String> TRANSMITTERACTIVITYSLOT2        = new HashMap<Integer,String>();
	static{
		TRANSMITTERACTIVITYSLOT2.put(new Integer(0),"IDLE");
		TRANSMITTERACTIVITYSLOT2.put(new Integer(1),"VOICE");
		TRANSMITTERACTIVITYSLOT2.put(new Integer(2),"Silence");
	}

	/**
	 * Code 8 here equals STATIONUSAGEVOICETDMA. Besides its text, it switches the access-code
	 * captions to color-code captions.
	 */
	private static final HashMap<Integer, String> STATIONUSAGE                     = new HashMap<Integer,String>();
	static{
		STATIONUSAGE.put(new Integer(0),"VOICE - FDMA");
		STATIONUSAGE.put(new Integer(1),"CONTROL");
		STATIONUSAGE.put(new Integer(2),"FAILSOFT");
		STATIONUSAGE.put(new Integer(3),"SERVICE");
		STATIONUSAGE.put(new Integer(4),"IDLE");
		STATIONUSAGE.put(new Integer(5),"DATA");
		STATIONUSAGE.put(new Integer(6),"BSI");
		STATIONUSAGE.put(new Integer(7),"TX TEST");
		STATIONUSAGE.put(new Integer(8),"VOICE - X2-TDMA");
	}

	/**
	 * Entry 12 of this map supplies the TSBK text that the receiver slot 1 hold looks for in the
	 * table cell.
	 */
	private static final HashMap<Integer, String> RECEIVERACTIVITYSLOT1            = new HashMap<Integer,String>();
	static{
		RECEIVERACTIVITYSLOT1.put(new Integer(0),"IDLE");
		RECEIVERACTIVITYSLOT1.put(new Integer(1),"VOICE");
		RECEIVERACTIVITYSLOT1.put(new Integer(2),"CONTROL");
		RECEIVERACTIVITYSLOT1.put(new Integer(3),"FAILSOFT");
		RECEIVERACTIVITYSLOT1.put(new Integer(4),"INVALID NAC");
		RECEIVERACTIVITYSLOT1.put(new Integer(5),"V.52");
		RECEIVERACTIVITYSLOT1.put(new Integer(7),"P25 TEST TONE");
		RECEIVERACTIVITYSLOT1.put(new Integer(8),"1031 Hz test tone");
		RECEIVERACTIVITYSLOT1.put(new Integer(12),"TSBK");
		RECEIVERACTIVITYSLOT1.put(new Integer(13),"DATA");
	}

	private static final HashMap<Integer, String> RECEIVERACTIVITYSLOT2            = new HashMap<Integer,String>();
	static{
		RECEIVERACTIVITYSLOT2.put(new Integer(0),"IDLE");
		RECEIVERACTIVITYSLOT2.put(new Integer(1),"VOICE");
	}

	/**
	 * Unlike the transmitter map, this one has no entry for 16, so a receiver code of 16 shows
	 * "UNKNOWN".
	 */
	private static final HashMap<Integer, String> RECEIVEROPERATIONALSTATE         = new HashMap<Integer,String>();
	static{
		RECEIVEROPERATIONALSTATE.put(new Integer(1),"ENABLED");
		RECEIVEROPERATIONALSTATE.put(new Integer(2),"INHIBIT");
		RECEIVEROPERATIONALSTATE.put(new Integer(3),"FAILED");
	}

	/**
	 * updateStationUsage compares this against the raw usage code, not against the mapped text.
	 */
	private static final int STATIONUSAGEVOICETDMA = 8;
	
	/**
	 * This map is consulted only when the screen is neither MSBR, HPD nor a repeater application.
	 * In those three cases updateRepeaterState uses a fixed text instead.
	 */
	private static final HashMap<Integer, String> REPEATERSTATE                    = new HashMap<Integer,String> ();
	static {
		REPEATERSTATE.put(new Integer(1),DISABLED);
		REPEATERSTATE.put(new Integer(2),REPEATER_SET_UP);
		REPEATERSTATE.put(new Integer(3),REPEATER_KNOCKDOWN);
		REPEATERSTATE.put(new Integer(16),NOT_APPLICABLE);
	}
	
	/**
	 * Entry 12 supplies the TSBK text that the repeater hold compares against the label.
	 */
	private static final HashMap<Integer, String> REPEATERACTIVITYSTATE            = new HashMap<Integer,String>();
	static{
		REPEATERACTIVITYSTATE.put(new Integer(0),IDLE);
		REPEATERACTIVITYSTATE.put(new Integer(1),VOICE);
		REPEATERACTIVITYSTATE.put(new Integer(3),CONSOLE_PRIORITY);
		REPEATERACTIVITYSTATE.put(new Integer(12),TSBK);
		REPEATERACTIVITYSTATE.put(new Integer(13),DATA);
		REPEATERACTIVITYSTATE.put(new Integer(16),NOT_APPLICABLE);
	}

	/**
	 * Code 0 means idle and code 12 means TSBK in all the activity maps that use them. The three
	 * TSBK constants therefore index their own maps to fetch the text being held.
	 */
	private static final int ACTIVITY_IDLE 	                   = 0;
	private static final int REPEATER_ACTIVITY_TSBK         = 12;
	private static final int RECEIVER_ACTIVITY_TSBK         = 12;
	private static final int TRANSMITTER_ACTIVITY_TSBK      = 12;

	/**
	 * These hold the time in milliseconds when an activity value was last shown, one per kind.
	 * They start at 0, so the first IDLE after startup is never deferred. They are updated only
	 * when a value is actually shown, not when an IDLE is deferred. Both slots of the transmitter
	 * share one timestamp, and likewise for the receiver.
	 */
	private long nLastRepeaterActivitySetTime    = 0;
	private long nLastReceiverActivitySetTime    = 0;
	private long nLastTransmitterActivitySetTime = 0;
	
    /**
     * This is assigned in buildScreen from the parent object. initialize and the configuration
     * updates change its cursor, and the enable/disable callbacks call unlockWindow on it.
     */
    private UIInternalFrame m_window;
	private JLabel m_stationOperationModeLbl;
	private JLabel m_txNetworkAccessCodeLbl;
	private JLabel m_stationUsageLbl;
	private JLabel m_rxNetworkAccessCodeLbl;
	private JLabel m_stationTimeLbl;
	private JLabel m_stationDateLbl;
	private JLabel m_stationRepeaterStateLbl;
	private JLabel m_stationRepeaterStateValueLbl;
	private JLabel m_stationRepeaterActStateLbl;
	private JLabel m_stationRepeaterActStateValueLbl;
	/**
	 * updateStationUsage switches these caption texts between the network access code and color
	 * code wordings.
	 */
	JLabel m_transmitterNetworkAccessCodeColorCodeLabel = new JLabel();
	JLabel m_receiverNetworkAccessCodeColorCodeLabel = new JLabel();
	/**
	 * No action listener is added to these buttons in this class. Only their labels and enabled
	 * state are managed here.
	 */
	public JButton m_transmitterDisableBtn = new JButton(m_transmitterDisableLblStr);
	public JButton m_receiverDisableBtn = new JButton(m_receiverDisableLblStr);
	private JTable m_statusTable;
	private JTable m_transmitterOperationTable;
	private JTable m_receiverOperationTable;
	private BrStatusPanelScreen m_statusPanelScreen;
	/**
	 * This is the model of the status-message table. It starts with a single empty row that
	 * updateStatusPanelTable fills before it adds any new rows.
	 */
	private DefaultTableModel m_model;
	private DefaultTableModel m_transmitterOperationModel;
	private DefaultTableModel m_receiverOperationModel;

	/**
	 * The constructor only stores the screen. Every component field stays null until buildScreen
	 * runs, so no other method may be called before it.
	 */
	public BrStationStatusPanel(BrStatusPanelScreen oStatusPanelScreen)
	{
		LOG.enter("BrStationStatusPanel", oStatusPanelScreen);
		m_statusPanelScreen = oStatusPanelScreen;
		LOG.exit("BrStationStatusPanel");
	}

	/**
	 *  Build the panel components
	 */
	public void buildScreen(Object parentObject, final StatusBarListener statusBarListener)
	{
		// parentObject is cast to UIInternalFrame below, and any other type throws
		// ClassCastException. statusBarListener is used only to register the two buttons' help
		// texts.
		LOG.enter("buildScreen", parentObject, statusBarListener);

		// Sizes of the labels of the Station Information Panel
		final int STATION_INFO_WIDTH    = 55*3;
		// The caption labels are 165 px wide and the value labels get a third of that, 55 px.
		final int LABEL_HEIGHT          = 15;

		// Create a variable to track the window
	    m_window = (UIInternalFrame) parentObject;

		// Create the panel to hold all the other panels
		setLayout(new GridBagLayout());

		//Build the configuration panel
		final JPanel topPanel = new JPanel();
		// The top, middle and bottom sections are placed in this panel's GridBagLayout through
		// GridBagAdder, each with its own border or layout.
		topPanel.setLayout(new GridLayout(1,1));
		TitledBorder oTitledBorder1 = BorderFactory.createTitledBorder ("Station Configuration");
		topPanel.setBorder(oTitledBorder1);
		GridBagAdder.add(this, topPanel,0,0,1.0,1.0,1,2,GridBagConstraints.WEST,GridBagConstraints.BOTH,5,10,5,10,0);

		//Build the middle panel
		final JPanel middlePanel = new JPanel();
		// A GridLayout with one row and a non-zero row count adds columns as components arrive.
		// The transmitter and receiver panels added later therefore sit side by side.
		middlePanel.setLayout(new GridLayout(1,1));
		GridBagAdder.add(this, middlePanel,0,1,1.0,1.0,1,2,GridBagConstraints.WEST,GridBagConstraints.BOTH,5,10,5,10,0);

		//Build the bottom panel
		final JPanel bottomPanel = new JPanel();
		TitledBorder oTitledBorder2 = BorderFactory.createTitledBorder ("Status Message");
		// A left-aligned FlowLayout keeps the status scroll pane at its preferred 620x100 size
		// rather than stretching it.
		bottomPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		bottomPanel.setBorder(oTitledBorder2);
		GridBagAdder.add(this, bottomPanel,0,2,1.0,1.0,1,2,GridBagConstraints.CENTER,GridBagConstraints.BOTH,5,10,5,10,0);

		// ----------- Begin Station Information panel/table ----------- //

		// Create the outer panel/table to contain the feature settings
		final JPanel stationInfopanel = new JPanel();
		stationInfopanel.setLayout(new GridBagLayout());

		// Add the outer panel to the top GridBag layout
		GridBagAdder.add(topPanel, stationInfopanel, 0, 0, 2.0, 1.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, 5,10, 5,0, 0);

		// Create the status lables in the inner panel/table
		// These are not bounded to table Objects

		// Station Operation Mode Label
	    final JLabel stationOperationModeLabel = new JLabel();
		stationOperationModeLabel.setText(STATION_OPERATION_MODE);
		stationOperationModeLabel.setToolTipText("Current state of the operation mode of the station.");
		stationOperationModeLabel.setPreferredSize(new Dimension(STATION_INFO_WIDTH,LABEL_HEIGHT));
		GridBagAdder.add(stationInfopanel, stationOperationModeLabel, 0,0, 1.0, 1.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5,10, 5,0, 0);

		// Station Operation Mode Text Label
		m_stationOperationModeLbl = new JLabel(N_A);
		// Every value label starts as N/A and is sized 55x15. Long texts such as "SIMULCAST TEST
		// PATTERN" depend on the GridBag fill to get more room.
		m_stationOperationModeLbl.setPreferredSize(new Dimension(STATION_INFO_WIDTH/3,LABEL_HEIGHT));
		GridBagAdder.add(stationInfopanel, m_stationOperationModeLbl, 1,0, 1.0, 1.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5,3, 5,0, 0);

		// Station Usage label
		final JLabel stationUsageLbl = new JLabel();
		stationUsageLbl.setText(STATION_USAGE);
		stationUsageLbl.setToolTipText("Current status of the usage of the station.");
		stationUsageLbl.setPreferredSize(new Dimension(STATION_INFO_WIDTH,LABEL_HEIGHT));
		GridBagAdder.add(stationInfopanel, stationUsageLbl, 0, 1, 1.0, 1.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5,10, 5,0, 0);

		// Station Usage Text Label
		m_stationUsageLbl = new JLabel(N_A);
		m_stationUsageLbl.setPreferredSize(new Dimension(STATION_INFO_WIDTH/3,LABEL_HEIGHT));
		GridBagAdder.add(stationInfopanel, m_stationUsageLbl, 1, 1, 1.0, 1.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5,3, 5,0, 0);

		// Station Time label
		JLabel stationTimeLabel = new JLabel();
		stationTimeLabel.setText(STATION_TIME);
		stationTimeLabel.setToolTipText("Time stored in the station.");
		stationTimeLabel.setPreferredSize(new Dimension(STATION_INFO_WIDTH,LABEL_HEIGHT));
		GridBagAdder.add(stationInfopanel, stationTimeLabel, 0, 2, 1.0, 1.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5,10, 5,0, 0);

		// Station Time Text Label
		m_stationTimeLbl = new JLabel("00:00:00");
		// "00:00:00" is only a build-time text, because initialize, called at the end of
		// buildScreen, replaces it with N/A.
		m_stationTimeLbl.setPreferredSize(new Dimension(STATION_INFO_WIDTH/3,LABEL_HEIGHT));			
		GridBagAdder.add(stationInfopanel, m_stationTimeLbl, 1, 2, 1.0, 1.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5,3, 5,0, 0);

		// Station Date label
		JLabel stationDateLabel = new JLabel();
		stationDateLabel.setText(STATION_DATE);
		stationDateLabel.setToolTipText("Date stored in the station.");
		stationDateLabel.setPreferredSize(new Dimension(STATION_INFO_WIDTH,LABEL_HEIGHT));			
		GridBagAdder.add(stationInfopanel, stationDateLabel, 0, 3, 1.0, 1.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5,10, 5,0, 0);

		// Station Date Text Label
		m_stationDateLbl = new JLabel("1970-01-01");
		// Like the time label, this initial date is replaced with N/A by initialize.
		m_stationDateLbl.setPreferredSize(new Dimension(STATION_INFO_WIDTH/3,LABEL_HEIGHT));
		GridBagAdder.add(stationInfopanel, m_stationDateLbl, 1, 3, 1.0, 1.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5,3, 5,0, 0);

		//Repeater State
		m_stationRepeaterStateLbl = new JLabel("Repeater State ");
		// The repeater captions are kept in fields, unlike the other captions, but nothing else in
		// this class changes them after build.
		m_stationRepeaterStateLbl.setPreferredSize(new Dimension(STATION_INFO_WIDTH,LABEL_HEIGHT));
		GridBagAdder.add(stationInfopanel, m_stationRepeaterStateLbl, 2,0, 1.0, 1.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5,3, 5,0, 0);
		m_stationRepeaterStateLbl.setToolTipText("Current repeater state of the station.");
		
		m_stationRepeaterStateValueLbl =  new JLabel(N_A);
		m_stationRepeaterStateValueLbl.setPreferredSize(new Dimension(STATION_INFO_WIDTH/3,LABEL_HEIGHT));
		GridBagAdder.add(stationInfopanel, m_stationRepeaterStateValueLbl, 3,0, 1.0, 1.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5,3, 5,0, 0);

		//Repeater Activity State
		m_stationRepeaterActStateLbl = new JLabel("Repeater Activity State ");
		m_stationRepeaterActStateLbl.setPreferredSize(new Dimension(STATION_INFO_WIDTH,LABEL_HEIGHT));
		GridBagAdder.add(stationInfopanel, m_stationRepeaterActStateLbl, 2,1, 1.0, 1.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5,3, 5,5, 0);
		m_stationRepeaterActStateLbl.setToolTipText("Current repeater activity state of the station.");

		m_stationRepeaterActStateValueLbl =  new JLabel(N_A);
		m_stationRepeaterActStateValueLbl.setPreferredSize(new Dimension(STATION_INFO_WIDTH/3,LABEL_HEIGHT));
		GridBagAdder.add(stationInfopanel, m_stationRepeaterActStateValueLbl, 3,1, 1.0, 1.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5,3, 5,5, 0);
		
		// ----------- End Station Information panel/table ----------- //

		// ----------- Begin Transmitter Operation panel/table ----------- //

		// Create the table and all it's sub-panels
		final JPanel transmitterOperationPanel = new JPanel();
		transmitterOperationPanel.setLayout(new GridBagLayout());
		TitledBorder oTitledBorder3 = BorderFactory.createTitledBorder ("Transmitter Operation");
		transmitterOperationPanel.setBorder(oTitledBorder3);
		//Create the inner panel
		JPanel transmitterOperationInnerPanel = new JPanel();
		GridBagConstraints constraints=new GridBagConstraints();
		transmitterOperationInnerPanel.setLayout(new GridBagLayout());
		Object[][] data;

		// HPD and conventional screens get two rows, the state and a single activity. Every other
		// screen gets three rows, the state and two slots. Row 2 exists only in the three-row
		// layout, so any code that touches TA_TDMA_SLOT_2 must check the same condition.
		if (m_statusPanelScreen.isHPDApplication()|| m_statusPanelScreen.isConvBrApplication()){
			data = new Object[][] {
					{ TRANSMITTER, N_A },
					{ TRANSMITTER_ACTIVITY, N_A}
			};
		}
		else {
			data = new Object[][] {
					{ TRANSMITTER, N_A },
					{ TRANSMITTER_SLOT1, N_A},
					{ TRANSMITTER_SLOT2, N_A}
			};
		}

		String [] columnNames0 = {"Object Name","State"};

		// The table values are read back as text by getTransmitterTableValue, so the N/A
		// placeholders double as the initial state that the TSBK hold compares against.
		m_transmitterOperationModel = new DefaultTableModel(data, columnNames0);
		m_transmitterOperationTable = new JTable(m_transmitterOperationModel);
		// With auto-resize off, the preferred column widths of 135 and 140, 275 in total, hold
		// inside the 285 px scroll pane.
		m_transmitterOperationTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		final TableColumnModel transmitterColumns = m_transmitterOperationTable.getColumnModel();

		final TableColumn transmitterColumn0 = transmitterColumns.getColumn(0);
		transmitterColumn0.setPreferredWidth(135);
		// Both columns use the padded text-field renderer defined at the bottom of this class.
		transmitterColumn0.setCellRenderer(new InsetsFormatCellRenderer());

		final TableColumn transmitterColumn1 = transmitterColumns.getColumn(1);
		transmitterColumn1.setPreferredWidth(140);
		transmitterColumn1.setCellRenderer(new InsetsFormatCellRenderer());

		// Disable the table so to prevent editing by clicking in it
		m_transmitterOperationTable.setEnabled(false);
		m_transmitterOperationTable.setShowHorizontalLines(true);
		m_transmitterOperationTable.setShowVerticalLines(true);
		m_transmitterOperationTable.getTableHeader().setReorderingAllowed(false);

		//Disable the cell editors of every row
		final int rowCount = m_transmitterOperationTable.getRowCount();
		// The table's default editor for Object cells is a text-field editor, so the cast holds.
		// Each cell's editor component is disabled as well as the table. A custom editor installed
		// on these columns would make the cast throw.
		for (int i = 0; i<rowCount; i++){
			JTextField objectName = (JTextField) m_transmitterOperationTable.getCellEditor(i,0).getTableCellEditorComponent(m_transmitterOperationTable,null,true,i,0);
			objectName.setEnabled(false);

			JTextField state = (JTextField) m_transmitterOperationTable.getCellEditor(i,1).getTableCellEditorComponent(m_transmitterOperationTable,null,true,i,1);
			state.setEnabled(false);
		}

		//Set the tool tips for the columns
		TableCellRenderer headerCell = transmitterColumn0.getHeaderRenderer();
		// The tooltip is set only when the column has its own DefaultTableCellRenderer header
		// renderer. Otherwise the header keeps no tooltip.
		if (headerCell instanceof DefaultTableCellRenderer) {
			DefaultTableCellRenderer cell = (DefaultTableCellRenderer) headerCell;
			cell.setToolTipText("Object Name.");
		}

		headerCell = transmitterColumn1.getHeaderRenderer();
		if (headerCell instanceof DefaultTableCellRenderer) {
			DefaultTableCellRenderer cell = (DefaultTableCellRenderer) headerCell;
			cell.setToolTipText("State.");
		}

		m_transmitterOperationTable.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		m_transmitterOperationTable.repaint();
		JScrollPane transmitterPane = new JScrollPane(m_transmitterOperationTable);
		// 90 px of height fits the header and three rows, so the two-row layout leaves blank space
		// rather than scrolling.
		transmitterPane.setPreferredSize(new Dimension(285, 90));
		transmitterOperationInnerPanel.add(transmitterPane);
		transmitterOperationInnerPanel.setEnabled(false);

		//Code panel
		JPanel transmitterOperationFlow = new JPanel();
		transmitterOperationFlow.setLayout(new GridLayout(1, 2, 10, 10));
		m_transmitterNetworkAccessCodeColorCodeLabel.setText(TX_NETWORK_ACCESS_CODE);
		m_transmitterNetworkAccessCodeColorCodeLabel.setToolTipText("Network access code or Color Code of the transmitter.");
		transmitterOperationFlow.add(m_transmitterNetworkAccessCodeColorCodeLabel);
		m_txNetworkAccessCodeLbl = new JLabel(N_A);
		transmitterOperationFlow.add(m_txNetworkAccessCodeLbl);

		//Transmitter button panel
		JPanel transmitterOperationFlow2 = new JPanel();
		transmitterOperationFlow2.setLayout(new GridBagLayout());
		m_transmitterDisableBtn.setToolTipText("Enables or disables the transmitter.");
		m_transmitterDisableBtn.setPreferredSize(new Dimension(145,20));
		transmitterOperationFlow2.add(m_transmitterDisableBtn);
		// The transmitter button is disabled on HPD screens and when CSSUtilities reports a
		// receive-only application. Its label still changes with state updates.
		if (true == m_statusPanelScreen.isHPDApplication() ||
				CSSUtilities.isApplicationRxOnly()){
			m_transmitterDisableBtn.setEnabled(false);
		}

		//Add all the panel together
		constraints.gridx=0;
		// One GridBagConstraints object is reused for all rows here and in the receiver section.
		// The receiver section only changes gridy, so gridx, the insets and the anchor carry over
		// from these lines.
		constraints.gridy=0;
		constraints.insets = new Insets(10,10,10,0);
		constraints.anchor=(GridBagConstraints.NORTHWEST);

		transmitterOperationPanel.add(transmitterOperationInnerPanel,constraints);

		constraints.gridy=1;
		transmitterOperationPanel.add(transmitterOperationFlow,constraints);
		constraints.gridy=2;
		transmitterOperationPanel.add(transmitterOperationFlow2,constraints);

		transmitterOperationPanel.repaint();

		//Add the Transmitter operation into the middle panel
		middlePanel.add(transmitterOperationPanel);
		// ----------- End Transmitter Operation panel/table ----------- //

		// ----------- Begin Receiver Operation panel/table ----------- //

		// Create the table and all it's sub-panels
		final JPanel receiverOperationPanel = new JPanel();
		receiverOperationPanel.setLayout(new GridBagLayout());
		TitledBorder oTitledBorder4 = BorderFactory.createTitledBorder ("Receiver Operation");
		receiverOperationPanel.setBorder(oTitledBorder4);
		//Create the inner panel
		JPanel ReceiverOperationInnerPanel = new JPanel();
		ReceiverOperationInnerPanel.setLayout(new GridBagLayout());

		// The receiver rows follow the same two-row or three-row rule as the transmitter table,
		// which keeps the row constants valid for both tables.
		if (m_statusPanelScreen.isHPDApplication() || m_statusPanelScreen.isConvBrApplication()){
			data = new Object[][] {
					{ RECEIVER, N_A },
					{ RECEIVER_ACTIVITY,N_A }
			};
		}
		else {
			data = new Object[][] {
					{ RECEIVER, N_A },
					{ RECEIVER_SLOT1,N_A },
					{ RECEIVER_SLOT2,N_A }
			};
		}

		String [] columnNames1 = {"Object Name","State"};
		// This has the same column setup as the transmitter table, 135 plus 140 px with the padded
		// renderer.
		m_receiverOperationModel = new DefaultTableModel(data, columnNames1);
		m_receiverOperationTable = new JTable(m_receiverOperationModel);
		m_receiverOperationTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		final TableColumnModel receiverColumns = m_receiverOperationTable.getColumnModel();

		final TableColumn receiverColumn0 = receiverColumns.getColumn(0);
		receiverColumn0.setPreferredWidth(135);
		receiverColumn0.setCellRenderer(new InsetsFormatCellRenderer());

		final TableColumn receiverColumn1 = receiverColumns.getColumn(1);
		receiverColumn1.setPreferredWidth(140);
		receiverColumn1.setCellRenderer(new InsetsFormatCellRenderer());

		// Disable the table so to prevent editing by clicking in it
		m_receiverOperationTable.setEnabled(false);
		m_receiverOperationTable.setShowHorizontalLines(true);
		m_receiverOperationTable.setShowVerticalLines(true);
		m_receiverOperationTable.getTableHeader().setReorderingAllowed(false);

		//Disable the cell editors of every row
		final int rowCount2 = m_receiverOperationTable.getRowCount();
		// Each cell editor component is disabled here for the same reason as in the transmitter
		// loop.
		for (int i = 0; i<rowCount2; i++){
			JTextField objectName = (JTextField) m_receiverOperationTable.getCellEditor(i,0).getTableCellEditorComponent(m_receiverOperationTable,null,true,i,0);
			objectName.setEnabled(false);

			JTextField state = (JTextField) m_receiverOperationTable.getCellEditor(i,1).getTableCellEditorComponent(m_receiverOperationTable,null,true,i,1);
			state.setEnabled(false);
		}

		//Set the tool tips for the columns
		headerCell = receiverColumn0.getHeaderRenderer();
		if (headerCell instanceof DefaultTableCellRenderer) {
			DefaultTableCellRenderer cell = (DefaultTableCellRenderer) headerCell;
			cell.setToolTipText("Object Name.");
		}

		headerCell = receiverColumn1.getHeaderRenderer();
		if (headerCell instanceof DefaultTableCellRenderer) {
			DefaultTableCellRenderer cell = (DefaultTableCellRenderer) headerCell;
			cell.setToolTipText("State.");
		}

		m_receiverOperationTable.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		m_receiverOperationTable.repaint();
		JScrollPane receiverPane = new JScrollPane(m_receiverOperationTable);
		receiverPane.setPreferredSize(new Dimension(285,90));
		ReceiverOperationInnerPanel.add(receiverPane);
		ReceiverOperationInnerPanel.setEnabled(false);

		//Code panel
		JPanel receiverOperationFlow = new JPanel();
		receiverOperationFlow.setLayout(new GridLayout(1, 2, 10, 10));
		m_receiverNetworkAccessCodeColorCodeLabel.setText(RX_NETWORK_ACCESS_CODE);
		m_receiverNetworkAccessCodeColorCodeLabel.setToolTipText("Network access code or Color Code of the receiver.");
		receiverOperationFlow.add(m_receiverNetworkAccessCodeColorCodeLabel);
		m_rxNetworkAccessCodeLbl = new JLabel(N_A);
		receiverOperationFlow.add(m_rxNetworkAccessCodeLbl);
		
		//Receiver button panel
		JPanel receiverOperationFlow2 = new JPanel();
		receiverOperationFlow2.setLayout(new GridBagLayout());
		m_receiverDisableBtn.setToolTipText("Enables or disables the receiver.");
		m_receiverDisableBtn.setPreferredSize(new Dimension(145,20));
		receiverOperationFlow2.add(m_receiverDisableBtn);
		// The receiver button is disabled on HPD and repeater screens, unlike the transmitter
		// button, which checks for receive-only.
		if (true == m_statusPanelScreen.isHPDApplication() ||
			true == m_statusPanelScreen.isRptrBrApplication()){
			m_receiverDisableBtn.setEnabled(false);
		}

		//Add all the panel together
		constraints.gridy=0;
		// This relies on the gridx, insets and anchor left in constraints by the transmitter
		// section.
		receiverOperationPanel.add(ReceiverOperationInnerPanel,constraints);
		constraints.gridy=1;
		receiverOperationPanel.add(receiverOperationFlow,constraints);
		constraints.gridy=2;
		receiverOperationPanel.add(receiverOperationFlow2,constraints);

		receiverOperationPanel.repaint();

		//Add the receiver operation into the middle panel
		middlePanel.add(receiverOperationPanel);
		// ----------- End Receiver Operation panel/table ----------- //

		// ----------- Begin Status panel/table ----------- //

		String [] statusColumnNames = {"Time","Message"};
		// This single blank row lets the first fault message fill row 0 instead of appending.
		// updateStatusPanelTable detects the row by its empty time cell.
		String emptyRow[][] = {{"",""}};
		m_model = new DefaultTableModel (emptyRow,statusColumnNames);
		m_statusTable = new JTable(m_model);
		// The column widths of 130 and 480, 610 in total, fit inside the 620 px scroll pane
		// because auto-resize is off.
		m_statusTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		final TableColumnModel statusColumns = m_statusTable.getColumnModel();

		final TableColumn statusColumn0 = statusColumns.getColumn(0);
		statusColumn0.setPreferredWidth(130);

		final TableColumn statusColumn1 = statusColumns.getColumn(1);
		statusColumn1.setPreferredWidth(480);

		m_statusTable.setShowHorizontalLines(true);
		m_statusTable.setShowVerticalLines(true);
		m_statusTable.getTableHeader().setReorderingAllowed(false);

		//Add all the panel together
		JScrollPane statusPane = new JScrollPane(m_statusTable);
		statusPane.setPreferredSize(new Dimension(620, 100));
		bottomPanel.add(statusPane);
		// Only row 0 exists at this point, so only its editor component is disabled. Rows added
		// later keep the default editing behaviour.
		JTextField objectName = (JTextField) m_statusTable.getCellEditor(0,0).getTableCellEditorComponent(m_statusTable,null,true,0,0);
		objectName.setEnabled(false);

		objectName = (JTextField) m_statusTable.getCellEditor(0,0).getTableCellEditorComponent(m_statusTable,null,true,0,1);
		objectName.setEnabled(false);

		//Set the tool tips for the columns
		headerCell = m_statusTable.getColumnModel().getColumn(0).getHeaderRenderer();
		if (headerCell instanceof DefaultTableCellRenderer) {
			DefaultTableCellRenderer cell = (DefaultTableCellRenderer) headerCell;
			cell.setToolTipText("Time.");
		}

		headerCell = m_statusTable.getColumnModel().getColumn(1).getHeaderRenderer();
		if (headerCell instanceof DefaultTableCellRenderer) {
			DefaultTableCellRenderer cell = (DefaultTableCellRenderer) headerCell;
			cell.setToolTipText("Message.");
		}

		// ----------- End Status panel/table ----------- //

		//Add the status bar to the Receiver Enable Button
		statusBarListener.registerComponent(m_receiverDisableBtn, "Click this button to enable/disable the Receiver.");

		//Add the status bar to the Transmitter Enable Button
		statusBarListener.registerComponent(m_transmitterDisableBtn, "Click this button to enable/disable the Transmitter.");

		// Reset the screen fields
		initialize();
		LOG.exit("buildScreen");
	}

	/**
	 * Resets the values shown on the screen to N/A and the buttons to
	 * their enable labels
	 */

	public void initialize()
	{
		// This needs buildScreen to have run, since every label and table it resets is created
		// there. The wait cursor is shown while the fields are reset.
		LOG.enter("initialize");

		m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		m_stationOperationModeLbl.setText(N_A);
		// Rows 0 and 1 exist in both table layouts, so these four writes are always in range.
		setTransmitterTableValue(N_A,TRANSMITTER_FIELD);
		setTransmitterTableValue(N_A,TA_FDMA_TDMA_SLOT_1);
		setReceiverTableValue(N_A,RECEIVER_FIELD);
		setReceiverTableValue(N_A, RA_FDMA_TDMA_SLOT_1);

		if (!m_statusPanelScreen.isHPDApplication() && !m_statusPanelScreen.isConvBrApplication()){
			// Row 2 is reset only when the three-row layout was built, using the same condition as
			// buildScreen.
			setTransmitterTableValue(N_A,TA_TDMA_SLOT_2);
			setReceiverTableValue(N_A,RA_TDMA_SLOT_2);
		}
		m_stationUsageLbl.setText(N_A);
		m_rxNetworkAccessCodeLbl.setText(N_A);
		m_txNetworkAccessCodeLbl.setText(N_A);
		// After a reset both buttons offer "Enable", so isTransmitterEnable and isReceiverEnable
		// return false until a state update arrives.
		m_transmitterDisableBtn.setText(m_transmitterEnableLblStr);
		m_receiverDisableBtn.setText(m_receiverEnableLblStr);
		// Until an EpochTime entry arrives, every log prefix built from these labels reads
		// "N/A/N/A".
		m_stationTimeLbl.setText(N_A);
		m_stationDateLbl.setText(N_A);
		m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		m_stationRepeaterStateValueLbl.setText(N_A);
		m_stationRepeaterActStateValueLbl.setText(N_A);

		LOG.exit("initialize");
		
	}

	/**
	 * Return the error log utility
	 */
	public ErrorLogUtility getErrorLogUtility()
	{
		// This returns the same instance used for fault lookups, so callers share its state.
		LOG.enter("getErrorLogUtility");
		LOG.exit("getErrorLogUtility");
		return m_errorLogUtility;
	}

	/**
	 * Informs the panel that the Transmitter has been enabled
	 */
	public void updateTransmitterEnable(int response)
	{
		LOG.enter("updateTransmitterEnable", response);

		// The window is unlocked before the response is checked, so the user regains control on
		// both success and failure.
		m_window.unlockWindow(); // Allow user to interact with window again

		// A response of 0 means success. Any other value leaves the button and table unchanged and
		// shows a fixed transmitter error code through the screen.
		if (response == 0) // no error
		{
			// Once enabled, the button offers the opposite action, and isTransmitterEnable now
			// returns true.
			m_transmitterDisableBtn.setText(m_transmitterDisableLblStr); // change button label

			setTransmitterTableValue(ENABLED,TRANSMITTER_FIELD);		
			// The two appends form one log line, "date/time = :" followed by the new state and a
			// newline.
			m_statusPanelScreen.appendString(m_stationDateLbl.getText() + "/" + m_stationTimeLbl.getText() + " = :");
			m_statusPanelScreen.appendString(TRANSMITTER + " = : " + getTransmitterTableValue(TRANSMITTER_FIELD) + "\n");
		}
		else
		{
			LOG.error("updateTransmitterEnable - Error on updating the transmitter state");
			m_statusPanelScreen.popupError(-327730);
		}
		LOG.exit("updateTransmitterEnable");
	}

	/**
	 * Informs the panel that the Transmitter has been disabled
	 */
	public void updateTransmitterDisable(int response)
	{
		LOG.enter("updateTransmitterDisable", response);

		m_window.unlockWindow(); // Allow user to interact with window again

		if (response == 0) // no error
		{
			// The inhibit path mirrors the enable path: the button goes back to offering "Enable"
			// and the row shows INHIBIT.
			m_transmitterDisableBtn.setText(m_transmitterEnableLblStr); // change button label
			setTransmitterTableValue(INHIBIT,TRANSMITTER_FIELD);
		
			m_statusPanelScreen.appendString(m_stationDateLbl.getText() + "/" + m_stationTimeLbl.getText() + " = :");
			m_statusPanelScreen.appendString(TRANSMITTER + " = : " + getTransmitterTableValue(TRANSMITTER_FIELD) + "\n");
		}
		else
		{
			LOG.error("updateTransmitterDisable - Error on updating the transmitter state");		
			m_statusPanelScreen.popupError(-327730);
		}
		LOG.exit("updateTransmitterDisable");
	}

	/**
	 * Informs the panel that the Receiver has been enabled
	 */
	public void updateReceiverEnable(int response)
	{
		LOG.enter("updateReceiverEnable", response);

		m_window.unlockWindow(); // Allow user to interact with window again

		if (response == 0) // no error
		{
			// The receiver callbacks follow the transmitter ones but use the receiver row, the
			// receiver button and their own error code.
			m_receiverDisableBtn.setText(m_receiverDisableLblStr); // change button text
			setReceiverTableValue(ENABLED,RECEIVER_FIELD);
			
			m_statusPanelScreen.appendString(m_stationDateLbl.getText() + "/" + m_stationTimeLbl.getText() + " = :");
			m_statusPanelScreen.appendString(RECEIVER + " = : " + getReceiverTableValue(RECEIVER_FIELD) + "\n");
		}
		else
		{
			LOG.error("updateReceiverEnable - Error on updating the receiver state");
			m_statusPanelScreen.popupError(-327731);
		}
		LOG.exit("updateReceiverEnable");
	}

	/**
	 * Informs the panel that the Receiver has been disabled
	 */
	public void updateReceiverDisable(int response)
	{
		LOG.enter("updateReceiverDisable", response);

		m_window.unlockWindow(); // Allow user to interact with window again

		if (response == 0) // no error
		{
			// Inhibiting the receiver resets the button to "Receiver Enable", so isReceiverEnable
			// returns false afterwards.
			m_receiverDisableBtn.setText(m_receiverEnableLblStr); // change button text
			setReceiverTableValue(INHIBIT,RECEIVER_FIELD);
				
			m_statusPanelScreen.appendString(m_stationDateLbl.getText() + "/" + m_stationTimeLbl.getText() + " = :");
			m_statusPanelScreen.appendString(RECEIVER + " = : " + getReceiverTableValue(RECEIVER_FIELD) + "\n");
		}
		else
		{
			LOG.error("updateReceiverDisable - Error on updating the receiver state");
			m_statusPanelScreen.popupError(-327731);
		}
		LOG.exit("updateReceiverDisable");
	}

	/**
	 * Update the station configuration for different fields which have
	 * values given as the input parameters of this method
	 *
	 */
	public void updateStationConfiguration(int stationOpMode, int stationUsage, int txOpState, int rxOpState, int txActivity, int rxActivity, int txNAC, int repeaterState, int repeaterActState, int rxNAC)
	{
		// Each field is applied through its own update method in the order below. The log lines
		// appear in that order, each with the current station date and time prefix.
		LOG.enter("updateStationConfiguration", stationOpMode, stationUsage, txOpState, rxOpState, txActivity, rxActivity, txNAC, repeaterState, repeaterActState, rxNAC);

		updateStationOperationalMode(stationOpMode);
		updateStationUsage(stationUsage);
		updateTransmitterOperationalState(txOpState);
		updateReceiverOperationalState(rxOpState);
		// Only slot 1, or the single activity row, is set here. Slot 2 comes through
		// updateTdmaStationConfiguration.
		updateTransmitterActivity(txActivity, TA_FDMA_TDMA_SLOT_1);
		updateReceiverActivity(rxActivity,  RA_FDMA_TDMA_SLOT_1);	
		// The transmitter and receiver access codes are set separately, but both are shown as hex
		// padded through IntegerFormat.
		updateTxNetworkAccessCode(txNAC);
		updateRepeaterState(repeaterState);
		updateRepeaterActivity(repeaterActState);
		updateRxNetworkAccessCode(rxNAC);
		
		// The default cursor is restored after all fields are set, ending any wait cursor left by
		// initialize or the caller.
		m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		LOG.exit("updateStationConfiguration");
	}

	/**
	 * Update the slot 2 transmitter and receiver activity of the station
	 *
	 */
	public void updateTdmaStationConfiguration( int txActivitySlot2, int rxActivitySlot2 )
	{
		LOG.enter("updateTdmaStationConfiguration", txActivitySlot2, rxActivitySlot2);

		// Slot 2 rows exist only in the three-row layout, so HPD and conventional screens ignore
		// both values. The cursor is still reset.
		if (!m_statusPanelScreen.isHPDApplication() && !m_statusPanelScreen.isConvBrApplication()){
			updateTransmitterActivity(txActivitySlot2, TA_TDMA_SLOT_2);
			updateReceiverActivity(rxActivitySlot2, RA_TDMA_SLOT_2);				
		}
		m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		LOG.exit("updateTdmaStationConfiguration");
	}


	/**
	 * Return true if button reads a transmitter disable.  Means that the
	 * transmitter is enable.
	 */
	public boolean isTransmitterEnable()
	{
		LOG.enter("isTransmitterEnable");

		boolean result = false;

		// The state is inferred from the button label, case-insensitively. Any path that sets the
		// label, including state updates that report FAILED, decides what this returns.
		if (m_transmitterDisableBtn.getText().equalsIgnoreCase(m_transmitterDisableLblStr)){
			result = true;
		}

		LOG.exit("isTransmitterEnable", result);
		return result;
	}

	/**
	 * Return true if button reads a receiver disable.  Means that the receiver
	 * is enable.
	 */
	public boolean isReceiverEnable()
	{
		LOG.enter("isReceiverEnable");

		boolean result = false;

		// This mirrors isTransmitterEnable: a label offering "Receiver Inhibit" means the receiver
		// counts as enabled.
		if (m_receiverDisableBtn.getText().equalsIgnoreCase(m_receiverDisableLblStr))
		{
			result = true;
		}

		LOG.exit("isReceiverEnable", result);
		return result;
	}

	/**
	 * Appends the current station status to the status log.
	 */
	public void writeInitialDataToFile(){

		LOG.enter("writeInitialDataToFile");

		// The whole snapshot is built as one string and passed to appendString once, so it lands
		// in the log as a single block.
		String dataToBeWrittenToFile = "";
		dataToBeWrittenToFile += "            INITIAL STATION STATUS AT LOG TIME:         "+"\n";
		dataToBeWrittenToFile += "=================================================================================";
		dataToBeWrittenToFile += "\n";
		dataToBeWrittenToFile += "Station Operational Mode: " + m_stationOperationModeLbl.getText()+"\n";
		dataToBeWrittenToFile += "Transmitter State: "+getTransmitterTableValue(TRANSMITTER_FIELD)+"\n";
		// Conventional screens label the single activity row "Transmitter Activity". HPD screens
		// reuse the slot 1 label even though they have only two rows.
		if (m_statusPanelScreen.isConvBrApplication()) {
			dataToBeWrittenToFile += TRANSMITTER_ACTIVITY +": "+getTransmitterTableValue(TA_FDMA_TDMA_SLOT_1)+"\n";
		}
		else {
			dataToBeWrittenToFile += TRANSMITTER_SLOT1 +": "+getTransmitterTableValue(TA_FDMA_TDMA_SLOT_1)+"\n";
		}
		
		// Slot 2 is written only for the three-row layout, with the same condition used when the
		// table was built.
		if (!m_statusPanelScreen.isHPDApplication() && !m_statusPanelScreen.isConvBrApplication()){ 
			dataToBeWrittenToFile += TRANSMITTER_SLOT2 +": "+getTransmitterTableValue(TA_TDMA_SLOT_2)+"\n";
		}
		
		dataToBeWrittenToFile += "Transmitter Network Access Code: " + m_txNetworkAccessCodeLbl.getText()+"\n";
		dataToBeWrittenToFile += STATION_USAGE + ": " + m_stationUsageLbl.getText()+"\n";
		dataToBeWrittenToFile += "Receiver State: "+getReceiverTableValue(RECEIVER_FIELD)+"\n";
		// The receiver lines follow the same labelling rule as the transmitter lines above.
		if (m_statusPanelScreen.isConvBrApplication()) {
			dataToBeWrittenToFile += RECEIVER_ACTIVITY +": "+getReceiverTableValue(RA_FDMA_TDMA_SLOT_1)+"\n";
		}
		else {
			dataToBeWrittenToFile += RECEIVER_SLOT1+ ": "+getReceiverTableValue(RA_FDMA_TDMA_SLOT_1)+"\n";
		}
		
		if (!m_statusPanelScreen.isHPDApplication() && !m_statusPanelScreen.isConvBrApplication()){
			dataToBeWrittenToFile += RECEIVER_SLOT2 + ": "+getReceiverTableValue(RA_TDMA_SLOT_2)+"\n";
		}
		dataToBeWrittenToFile += "Receiver Network Access Code: " + m_rxNetworkAccessCodeLbl.getText()+"\n";
		dataToBeWrittenToFile += "=================================================================================";
		dataToBeWrittenToFile += "\n";
		//To create blank lines
		dataToBeWrittenToFile += "\n";
		dataToBeWrittenToFile += "\n";
		dataToBeWrittenToFile += "=================================================================================";
		dataToBeWrittenToFile += "\n";
		// The snapshot ends with a header, so the real-time lines appended later appear under
		// "REAL TIME UPDATE".
		dataToBeWrittenToFile += "            REAL TIME UPDATE :         "+"\n";
		dataToBeWrittenToFile += "=================================================================================";
		dataToBeWrittenToFile += "\n";

		m_statusPanelScreen.appendString(dataToBeWrittenToFile);

		LOG.exit("writeInitialDataToFile");
	}

	/**
	 * Updates the panel from the real time data object.
	 * Return false if any field of the object was not recognized
	 *
	 */
	public boolean updateRealTimeData(Object realTimeDataObject)
	{
		LOG.enter("updateRealTimeData", realTimeDataObject);

		// result turns false when any entry name is unrecognized, but the loop still processes the
		// remaining entries.
		boolean result = true;
		byte[] value = null;
		String name;
		RealTimeDataObject oRealTimeData=(RealTimeDataObject)(realTimeDataObject);
		// array to hold integer data extract from byte array
		int data[] = null;
		// Word values are rebuilt 4 bytes at a time into this reused buffer. Convert.toInteger
		// reads it anew for each word.
		int bytesPerWord = 4;
		byte word[] = new byte[bytesPerWord];
		// epochTime and numOfBytes keep these defaults when their entries are absent from the
		// update, and X then uses these values.
		int epochTime = 0;
		int numOfBytes                    = 0;

		// This stays null until a FaultMessage entry is seen in the same update.
		Integer faultMessage = null;

		try
		{
			// Entries are handled strictly in index order, so the order in which the object holds
			// them decides which values exist when X is processed.
			for (int i = 0; i < oRealTimeData.getSize(); i++)
			{
				name = oRealTimeData.getName(i);
				// ExciterState and StationOperationalMode both feed the same operation-mode label.
				// Each is decoded from its byte array with Convert.toInteger.
				if (name.equalsIgnoreCase("ExciterState"))
				{
					updateStationOperationalMode(Convert.toInteger((byte[])oRealTimeData.getValue(name)));
				}
				else if (name.equalsIgnoreCase("StationOperationalMode"))
				{
					updateStationOperationalMode(Convert.toInteger((byte[])oRealTimeData.getValue(name)));
				}
				else if (name.equalsIgnoreCase("TransmitterOperationalState"))
				{
					updateTransmitterOperationalState(Convert.toInteger((byte[])oRealTimeData.getValue(name)));
				}
				else if (name.equalsIgnoreCase("TransmitterActivity"))
				{
					updateTransmitterActivity(Convert.toInteger((byte[])oRealTimeData.getValue(name)), TA_FDMA_TDMA_SLOT_1);
				}
				else if (name.equalsIgnoreCase("TransmitterActivitySlot2"))
				{
					// The slot 2 entries route to row 2, which exists only in the three-row
					// layout.
					updateTransmitterActivity(Convert.toInteger((byte[])oRealTimeData.getValue(name)), TA_TDMA_SLOT_2);
				}
				else if (name.equalsIgnoreCase("NetworkAccessCode"))
				{
					updateTxNetworkAccessCode(Convert.toInteger((byte[])oRealTimeData.getValue(name)));
				}
				else if (name.equalsIgnoreCase("StationUsage"))
				{
					updateStationUsage(Convert.toInteger((byte[])oRealTimeData.getValue(name)));
				}
				else if (name.equalsIgnoreCase("ReceiverOperationalState"))
				{
					updateReceiverOperationalState(Convert.toInteger((byte[])oRealTimeData.getValue(name)));
				}
				else if (name.equalsIgnoreCase("ReceiverActivity"))
				{
					updateReceiverActivity(Convert.toInteger((byte[])oRealTimeData.getValue(name)), RA_FDMA_TDMA_SLOT_1);
				}
				else if (name.equalsIgnoreCase("ReceiverActivitySlot2"))
				{
					updateReceiverActivity(Convert.toInteger((byte[]) oRealTimeData.getValue(name)), RA_TDMA_SLOT_2);
				}
				else if (name.equalsIgnoreCase("RepeaterState"))
				{
					updateRepeaterState(Convert.toInteger((byte[]) oRealTimeData.getValue(name)));
				}
				else if (name.equalsIgnoreCase("RepeaterActivityState"))
				{
					updateRepeaterActivity(Convert.toInteger((byte[]) oRealTimeData.getValue(name)));
				}
				else if (name.equalsIgnoreCase("RxAccessCode"))
				{
					updateRxNetworkAccessCode(Convert.toInteger((byte[])oRealTimeData.getValue(name)));
				}
				else if (name.equalsIgnoreCase("FaultMessage"))
				{
					faultMessage = Convert.toInteger((byte[])oRealTimeData.getValue(name));
				}
				else if (name.equalsIgnoreCase("EpochTime"))
				{
					// Setting the time labels here means every log line written later in the same
					// update carries the new station date and time. Entries handled earlier used
					// the previous labels.
					epochTime = Convert.toInteger((byte[])oRealTimeData.getValue(name));
					updateStationTime(epochTime);
				}
				else if (name.equalsIgnoreCase("NumOfBytes"))
				{
					// The count is only stored here. It takes effect when X is processed, and it
					// also tells updateStatusPanelTable whether to append values.
					numOfBytes = Convert.toInteger((byte[])oRealTimeData.getValue(name));
				}
				else if (name.equalsIgnoreCase("X"))
				{
					// With a count of zero, data stays null and no bytes are read. The status row
					// is still built without values because bytes is 0.
					if(numOfBytes!=0)
					{
						value = (byte[])oRealTimeData.getValue(name);

						// The count is clamped to at least 0 and to the whole words present. For
						// example, a count of 3 with 16 bytes gives min(3, 4) = 3 words from bytes
						// 0 to 11, and a count of 8 with 12 bytes gives min(8, 3) = 3. A negative
						// count gives an empty array.
						int wordTotal = Math.min(Math.max(numOfBytes, 0), value.length / bytesPerWord);
						data=new int[wordTotal];
						int wordCount = 0;
						int byteCount = 0;

						while (wordCount < wordTotal)
						{
							for (int count = 0; count<bytesPerWord;count++){
								// byteCount runs on across words, so word n takes bytes 4n to 4n+3
								// of the value.
								word[count]= value[byteCount];
								byteCount++;
							}
							data[wordCount] = Convert.toInteger(word);
							wordCount++;
						}
					}					
					// FaultMessage and EpochTime must come before X in the same update. Otherwise
					// faultMessage is still null, and epochTime is 0 or an earlier value, when the
					// status row is built.
					updateStatusPanelTable(faultMessage, epochTime, numOfBytes, data);
				}
				else
				{
					// Unknown names are skipped rather than stopping the loop. They only make the
					// method return false.
					result = false;
				}
			}
		}
		catch (NotFoundException e)
		{
			// A NotFoundException from getValue ends the loop, and the remaining entries are not
			// applied. The method still returns result, which is true unless an unknown name came
			// earlier.
			LOG.error("updateRealTimeData - exception ",e);
		}

		LOG.exit("updateRealTimeData", result);
		return result;
	}

	/**
	 * Update the station time and date from the given epoch time
	 *
	 */
	private void updateStationTime( int value)
	{
		// Both labels come from the same epoch value through DateAndTimeConversion. Every
		// "date/time = :" prefix in this class is read back from these two labels.
		LOG.enter("updateStationTime", value);
		
		String time = null;
		String date = null;

		time= DateAndTimeConversion.getTime(value);
		date= DateAndTimeConversion.getDate(value);

		m_stationTimeLbl.setText(time);
		m_stationDateLbl.setText(date);
		
		LOG.exit("updateStationTime");
	}

	/**
	 * Update the operation mode
	 *
	 */
	private void updateStationOperationalMode(int value)
	{
		LOG.enter("updateStationOperationalMode", value);
		
		// A code with no map entry shows "UNKNOWN" and logs a warning. Either way, a log line is
		// written.
		String operationText = STATIONOPERATIONALMODE.get(new Integer(value));
		if (null != operationText){
			m_stationOperationModeLbl.setText(operationText);
		}
		else{
			m_stationOperationModeLbl.setText("UNKNOWN");
			LOG.warn("Unknown value: " + value);
		}
		// This builds the same prefix that getDateAndTime returns, directly from the labels.
		m_statusPanelScreen.appendString(m_stationDateLbl.getText() + "/" + m_stationTimeLbl.getText() + " = :");
		m_statusPanelScreen.appendString("StationOperationalMode = : " + m_stationOperationModeLbl.getText() + "\n");
		
		LOG.exit("updateStationOperationalMode");
	}

	/**
	 * Update the transmitter operational state
	 *
	 */
	private void updateTransmitterOperationalState(int value)
	{
		LOG.enter("updateTransmitterOperationalState", value);
		
		// A known state updates row 0 and sets the button to match. An unknown code shows
		// "UNKNOWN" and leaves the button as it was.
		String operationText = TRANSMITTEROPERATIONALSTATE.get(new Integer(value));
		if (null != operationText){
			setTransmitterTableValue(operationText,TRANSMITTER_FIELD);

			// Only INHIBIT makes the button offer "Enable". ENABLED, FAILED and NOT APPLICABLE all
			// set the inhibit label, so isTransmitterEnable then returns true.
			if (true == operationText.equalsIgnoreCase(INHIBIT)){
				m_transmitterDisableBtn.setText(m_transmitterEnableLblStr);
			}
			else{
				m_transmitterDisableBtn.setText(m_transmitterDisableLblStr);
			}
		}
		else{
			setTransmitterTableValue("UNKNOWN",TRANSMITTER_FIELD);
			LOG.warn("Unknown value: " + value);
		}
		m_statusPanelScreen.appendString(getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("Transmitter Operational State = : " + this.getTransmitterTableValue(TRANSMITTER_FIELD) + "\n");
		LOG.exit("updateTransmitterOperationalState");
	}

	/**
	 * Update the transmitter activity
	 *
	 */
	
	private void updateTransmitterActivity(int value, int slot)
	{
		LOG.enter("updateTransmitterActivity", value, slot);
		
		HashMap<Integer,String> activityMap;
		// Slot 1 uses the MSBR map on MSBR screens and the other slot 1 map elsewhere. Every other
		// slot value uses the slot 2 map.
		if(slot == TA_FDMA_TDMA_SLOT_1){
			if(m_statusPanelScreen.isMsbrApplication())
				activityMap = TRANSMITTERACTIVITYSLOT1MSBR;
			else
				activityMap = TRANSMITTERACTIVITYSLOT1RSBRHPDBRCVBR;
		}
		else{
			activityMap = TRANSMITTERACTIVITYSLOT2;
		}

		String activityText = activityMap.get(new Integer(value));
		
		// Keep TSBK on screen for at least the timeout before switching to idle; only slot 1 holds
		if((slot == TA_FDMA_TDMA_SLOT_1) && (ACTIVITY_IDLE == value) && (this.getTransmitterTableValue(TA_FDMA_TDMA_SLOT_1).equalsIgnoreCase(TRANSMITTERACTIVITYSLOT1RSBRHPDBRCVBR.get(TRANSMITTER_ACTIVITY_TSBK))))
		{
			// This is the time since a transmitter activity was last shown. For example, TSBK
			// shown at t and IDLE at t+400 ms gives 400, so the IDLE is deferred by 600 ms.
			long nTimeLastSet = System.currentTimeMillis() - nLastTransmitterActivitySetTime;
			long nOnScreenTimeout = TSBK_ONSCREEN_TIMEOUT;
			
			if(nTimeLastSet<nOnScreenTimeout)
			{
				// Each deferral creates its own java.util.Timer with its own background thread.
				// Several IDLEs inside the window schedule several timers, but only the first to
				// run still finds TSBK and changes the cell.
				final Timer oTimer = new Timer();
				TimerTask onflashTimeout = new TimerTask(){
					@Override
					public void run(){
						// The timer only changes the cell if it still shows TSBK, so any activity
						// set in the meantime is not overwritten with IDLE. The change is made on
						// the Swing thread, as the real-time updates are.
						SwingUtilities.invokeLater(new Runnable(){
							public void run(){
								if (BrStationStatusPanel.this.getTransmitterTableValue(TA_FDMA_TDMA_SLOT_1).equalsIgnoreCase(TRANSMITTERACTIVITYSLOT1RSBRHPDBRCVBR.get(TRANSMITTER_ACTIVITY_TSBK)))
								{
									BrStationStatusPanel.this.setTransmitterTableValue(IDLE,TA_FDMA_TDMA_SLOT_1);
									m_statusPanelScreen.appendString(BrStationStatusPanel.this.getDateAndTime() + " = :");
									m_statusPanelScreen.appendString(TRANSMITTER_ACTIVITY + " = : " + getTransmitterTableValue(TA_FDMA_TDMA_SLOT_1) + "\n");
								}
							}
						});
						// The timer is cancelled after its single task has posted the Swing
						// update, which ends its thread.
						oTimer.cancel();
		        	}
		        };
		        // The delay is positive because nTimeLastSet is below the timeout here. With the
		        // example above, the task runs 600 ms later.
		        oTimer.schedule(onflashTimeout,nOnScreenTimeout - nTimeLastSet);
		        LOG.exit("updateTransmitterActivity with timer running");
		        // The early return skips the log line and the timestamp update. The IDLE is logged
		        // only if the timer later finds TSBK still shown.
		        return;
			}
		} 
		
		// An unknown code shows "UNKNOWN" in the slot's row and logs a warning.
		if (null != activityText){
			setTransmitterTableValue(activityText,slot);
		}
		else{
			setTransmitterTableValue("UNKNOWN",slot);
			LOG.warn("Unknown value: " + value);
		}
		m_statusPanelScreen.appendString(getDateAndTime() + " = :");
		m_statusPanelScreen.appendString(TRANSMITTER_ACTIVITY + " = : " + getTransmitterTableValue(slot) + "\n");
		// The timestamp is taken only when a value is actually shown, and both slots share it. A
		// slot 2 change can therefore restart the window that a later slot 1 IDLE is measured
		// against.
		nLastTransmitterActivitySetTime = System.currentTimeMillis();
		LOG.exit("updateTransmitterActivity");
	}

	/**
	 * Update the station usage
	 *
	 */
	private void updateStationUsage(int value)
	{
		LOG.enter("updateStationUsage", value);
		
		// The map text is looked up first, but on conventional screens it is replaced by
		// CONVENTIONAL whatever the code is.
		String usageText = STATIONUSAGE.get(new Integer(value));
		
		if (true == m_statusPanelScreen.isConvBrApplication()){
			usageText = CONVENTIONAL;
		}

		// A code missing from the map shows "UNKNOWN" and logs a warning, except on conventional
		// screens.
		if (null != usageText){
			m_stationUsageLbl.setText(usageText);
		}
		else{
			m_stationUsageLbl.setText("UNKNOWN");
			LOG.warn("Unknown value: " + value);
		}

		//Show color code labels for X2-TDMA voice usage, network access code labels otherwise
		if(STATIONUSAGEVOICETDMA == value){
			m_transmitterNetworkAccessCodeColorCodeLabel.setText(TX_COLOR_CODE);
			m_receiverNetworkAccessCodeColorCodeLabel.setText(RX_COLOR_CODE);
		}
		else{
			m_transmitterNetworkAccessCodeColorCodeLabel.setText(TX_NETWORK_ACCESS_CODE);
			m_receiverNetworkAccessCodeColorCodeLabel.setText(RX_NETWORK_ACCESS_CODE);
		}
	
		m_statusPanelScreen.appendString(getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("StationUsage = : " + m_stationUsageLbl.getText() + "\n");
		LOG.exit("updateStationUsage");
	}
	/**
	 * Update the receiver operation state
	 *
	 */
	private void updateReceiverOperationalState(int value)
	{
		LOG.enter("updateReceiverOperationalState", value);

		// This mirrors the transmitter state update: INHIBIT makes the button offer "Enable", any
		// other known state offers "Inhibit", and an unknown code leaves the button unchanged.
		String operationText = RECEIVEROPERATIONALSTATE.get(new Integer(value));
		if (null != operationText){
			setReceiverTableValue(operationText,RECEIVER_FIELD);

			if (true == operationText.equalsIgnoreCase(INHIBIT)){
				m_receiverDisableBtn.setText(m_receiverEnableLblStr);
			}
			else{
				m_receiverDisableBtn.setText(m_receiverDisableLblStr);
			}
		}
		else{
			setReceiverTableValue("UNKNOWN",RECEIVER_FIELD);
			LOG.warn("Unknown value: " + value);
		}
		m_statusPanelScreen.appendString(getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("Receiver Operational State = : " + this.getReceiverTableValue(RECEIVER_FIELD) + "\n");		
		LOG.exit("updateReceiverOperationalState");
	}


	/**
	 * Update the receiver activity
	 *
	 */

	private void updateReceiverActivity(int value, int slot)
	{
		LOG.enter("updateReceiverActivity", value, slot);
		
		HashMap<Integer,String> activityMap;
		// Slot 1 uses the slot 1 map. Every other slot value uses the slot 2 map, which has only
		// IDLE and VOICE.
		if(slot == RA_FDMA_TDMA_SLOT_1){
			activityMap = RECEIVERACTIVITYSLOT1;
		}
		else{
			activityMap = RECEIVERACTIVITYSLOT2;
		}

		String activityText = activityMap.get(new Integer(value));
		
		// This hold checks the TSBK text of the receiver slot 1 map. It follows the same delay rule
		// as the transmitter hold, and likewise applies to slot 1 only.
		if((slot == RA_FDMA_TDMA_SLOT_1) && (ACTIVITY_IDLE == value) && (this.getReceiverTableValue(RA_FDMA_TDMA_SLOT_1).equalsIgnoreCase(RECEIVERACTIVITYSLOT1.get(RECEIVER_ACTIVITY_TSBK))))
		{
			// This is the time since a receiver activity was last shown. It follows the same
			// arithmetic as the transmitter, for example 250 ms elapsed gives a 750 ms deferral.
			long nTimeLastSet = System.currentTimeMillis() - nLastReceiverActivitySetTime;
			long nOnScreenTimeout = TSBK_ONSCREEN_TIMEOUT;
			
			if(nTimeLastSet<nOnScreenTimeout)
			{
				// Each deferral gets its own timer thread, which is cancelled after its task posts
				// the Swing update.
				final Timer oTimer = new Timer();
				TimerTask onflashTimeout = new TimerTask(){
					@Override
					public void run(){
						// The timer only changes the cell if it still shows the receiver TSBK text,
						// on the Swing thread.
						SwingUtilities.invokeLater(new Runnable(){
							public void run(){
								if (BrStationStatusPanel.this.getReceiverTableValue(RA_FDMA_TDMA_SLOT_1).equalsIgnoreCase(RECEIVERACTIVITYSLOT1.get(RECEIVER_ACTIVITY_TSBK)))
								{
									BrStationStatusPanel.this.setReceiverTableValue(IDLE,RA_FDMA_TDMA_SLOT_1);
									m_statusPanelScreen.appendString(BrStationStatusPanel.this.getDateAndTime() + " = :");
									m_statusPanelScreen.appendString("ReceiverActivity = : " + getReceiverTableValue(RA_FDMA_TDMA_SLOT_1) + "\n");
								}
							}
						});
						oTimer.cancel();
		        	}
		        };
		        // The task runs after the remaining part of the timeout. Until then, neither the
		        // cell nor the log changes.
		        oTimer.schedule(onflashTimeout,nOnScreenTimeout - nTimeLastSet);
		        LOG.exit("updateReceiverActivity with timer running");
		        return;
			}
		} 
		
		if (null != activityText){
			setReceiverTableValue(activityText,slot);
		}
		else{
			setReceiverTableValue("UNKNOWN",slot);
			LOG.warn("Unknown value: " + value);
		}
		m_statusPanelScreen.appendString(getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("ReceiverActivity = : " + getReceiverTableValue(slot) + "\n");
		// The receiver timestamp is shared by both slots and set only when a value is shown.
		nLastReceiverActivitySetTime = System.currentTimeMillis();
		LOG.exit("updateReceiverActivity");
	}
	
	/**
	 * Update the repeater state
	 *
	 */
	private void updateRepeaterState(int value){
		LOG.enter("updateRepeaterState", value);
		
		String stateText = null;
		
		// On MSBR and HPD screens the state is always DISABLED, and on repeater screens always
		// "Repeater Set Up". The incoming code is ignored for these screens. For example, a
		// repeater screen given code 1 still shows "Repeater Set Up".
		if( m_statusPanelScreen.isMsbrApplication() || m_statusPanelScreen.isHPDApplication())
			stateText = DISABLED;
		else if(m_statusPanelScreen.isRptrBrApplication())
			stateText = REPEATER_SET_UP;
		else	{
			// Unknown codes show N/A here rather than "UNKNOWN", and no warning is logged.
			stateText = REPEATERSTATE.get(Integer.valueOf(value));
			if(null == stateText)
				stateText = N_A;
		}
		m_stationRepeaterStateValueLbl.setText(stateText);
		m_statusPanelScreen.appendString(getDateAndTime()+ " = :") ;
		m_statusPanelScreen.appendString("Repeater State = : " + m_stationRepeaterStateValueLbl.getText()+ "\n");
		
		LOG.exit("updateRepeaterState");
	}

	/**
	 * Update the repeater activity state
	 *
	 */
	private void updateRepeaterActivity(int value){
		LOG.enter("updateRepeaterActivity", value);
		
		// This lookup runs before the hold check, but its result is used only if the IDLE is not
		// deferred.
		String activityText = REPEATERACTIVITYSTATE.get(Integer.valueOf(value));
		// An IDLE that arrives within TSBK_ONSCREEN_TIMEOUT ms of the last repeater activity set
		// is deferred by the remaining time when the label shows TSBK.
		if((ACTIVITY_IDLE == value) && (m_stationRepeaterActStateValueLbl.getText().equalsIgnoreCase(REPEATERACTIVITYSTATE.get(REPEATER_ACTIVITY_TSBK))))
		{
			// The repeater hold reads the label text instead of a table cell, with the same
			// arithmetic. For example, 900 ms elapsed gives a 100 ms deferral.
			long nTimeLastSet = System.currentTimeMillis() - nLastRepeaterActivitySetTime;
			long nOnScreenTimeout = TSBK_ONSCREEN_TIMEOUT;
			
			if(nTimeLastSet<nOnScreenTimeout)
			{
				final Timer oTimer = new Timer();
				TimerTask onflashTimeout = new TimerTask(){
					@Override
					public void run(){
						SwingUtilities.invokeLater(new Runnable(){
							public void run(){
								// The check runs on the Swing thread. It leaves the label alone if
								// another activity replaced TSBK in the meantime.
								if (BrStationStatusPanel.this.m_stationRepeaterActStateValueLbl.getText().equalsIgnoreCase(REPEATERACTIVITYSTATE.get(REPEATER_ACTIVITY_TSBK)))
								{
									m_stationRepeaterActStateValueLbl.setText(IDLE);
									m_statusPanelScreen.appendString(BrStationStatusPanel.this.getDateAndTime() + " = :");
									m_statusPanelScreen.appendString("Repeater Activity State = : "+m_stationRepeaterActStateValueLbl.getText()+ "\n");
								}
							}
						});
						oTimer.cancel();
		        	}
		        };
		        // The task runs after the rest of the timeout, and each deferral owns one timer
		        // thread.
		        oTimer.schedule(onflashTimeout,nOnScreenTimeout - nTimeLastSet);
		        LOG.exit("updateRepeaterActivity with timer running");
		        return;
			}
		} 

		// An unknown repeater activity shows N/A rather than "UNKNOWN".
		if (null == activityText)
			activityText = N_A;
		
		m_stationRepeaterActStateValueLbl.setText(activityText);
		m_statusPanelScreen.appendString(getDateAndTime()+ " = :") ;
		m_statusPanelScreen.appendString("Repeater Activity State = : "+m_stationRepeaterActStateValueLbl.getText()+ "\n");
		// The repeater timestamp is taken only when a value is shown, never on a deferred IDLE.
		nLastRepeaterActivitySetTime = System.currentTimeMillis();
		LOG.exit("updateRepeaterActivity");
	}
	
	/**
	 * Update the transmitter NAC
	 *
	 */

	private void updateTxNetworkAccessCode(int value)
	{
		LOG.enter("updateTxNetworkAccessCode", value);

		// The code is written as lowercase hex and then passed to IntegerFormat.addLeadingZeros
		// with a width of 3. For example, 659 becomes "293". A negative code yields eight hex
		// digits, as in "ffffffff".
		m_txNetworkAccessCodeLbl.setText(IntegerFormat.addLeadingZeros(Integer.toHexString(value), 3));
		m_statusPanelScreen.appendString(getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("Transmitter Network Access Code = : " + m_txNetworkAccessCodeLbl.getText() + "\n");
		LOG.exit("updateTxNetworkAccessCode");
	}

	/**
	 * Update the receiver NAC
	 *
	 */

	private void updateRxNetworkAccessCode(int value)
	{
		LOG.enter("updateRxNetworkAccessCode", value);
		
		// The receiver code is formatted the same way as the transmitter code, with lowercase hex
		// and a width of 3.
		m_rxNetworkAccessCodeLbl.setText(IntegerFormat.addLeadingZeros(Integer.toHexString(value), 3));
		m_statusPanelScreen.appendString(getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("Receiver Network Access Code = : " + m_rxNetworkAccessCodeLbl.getText() + "\n");
		LOG.exit("updateRxNetworkAccessCode");
	}

	/**
	 * Update the status panel table
	 *
	 */
	@SuppressWarnings("deprecation")
	private void updateStatusPanelTable(Integer message, int time, int bytes, int values[])
	{
		LOG.enter("updateStatusPanelTable", message, time, bytes, values);
		
		int wordCount = 0;
		String messageWithSpace = "";
		String date = "";
		String time1 = "";
		String dateAndTime = "";
		// The fault code is turned into its decimal string and looked up through the error log
		// utility. The returned text is split on underscores below.
		String messageWithNoSpace = m_errorLogUtility.getErrorCode(message.toString());

		// The row time comes from the epoch passed in, not from the station labels, although those
		// labels were usually set from the same EpochTime entry.
		time1 = DateAndTimeConversion.getTime(time);
		date = DateAndTimeConversion.getDate(time);
		dateAndTime = date +" " +time1;
		String dataToBeWrittenToFile = "";
		// Underscores become spaces and every token gets a trailing space. For example, "A_B"
		// gives "A B " and "A__B" also gives "A B ", because StringTokenizer drops empty tokens.
		StringTokenizer st = new StringTokenizer(messageWithNoSpace, "_");
		while (st.hasMoreTokens()) {
			String tempToken = st.nextToken();
			messageWithSpace += tempToken+" ";
		}

		// add the values if any.
		if (bytes != 0)
		{
			// Any non-zero count adds the values. A negative count gives an empty array, so the
			// row ends with "Values =  " and no numbers.
			messageWithSpace += "Values = "+" ";
			while (wordCount < values.length)
			{
				messageWithSpace += String.valueOf(values[wordCount])+" ";
				wordCount++;
			}
		}

		// Row 0's time cell is empty only for the initial placeholder row. After the first message
		// fills it, every later message appends a new row.
		if (m_statusTable.getValueAt(0,0).equals(""))
		{
			m_model.setValueAt(dateAndTime,0,0);
			m_model.setValueAt(messageWithSpace,0,1);
		}
		else
		{
			m_model.addRow(new Object[]{dateAndTime,messageWithSpace});
			m_statusTable.setModel(m_model);
		}

		// The log copy separates time and message with a tab, unlike the table, which uses two
		// columns.
		dataToBeWrittenToFile = dateAndTime +"\t" + messageWithSpace + "\n";
		m_statusPanelScreen.appendString(dataToBeWrittenToFile);
		LOG.exit("updateStatusPanelTable");
	}

	/**
	 * Return the station date and time
	 *
	 */
	public String getDateAndTime()
	{
		LOG.enter("getDateAndTime");
		
		// Both parts are read from the labels, so the text is "N/A/N/A" before any EpochTime
		// arrives. After that it follows the DateAndTimeConversion output.
		String date = m_stationDateLbl.getText();
		String time = m_stationTimeLbl.getText();
		
		LOG.exit("getDateAndTime");
		return (date + "/" + time);
	}

	/**
	 * Set the transmitter values
	 *
	 */
	private void setTransmitterTableValue(String value, int field)
	{
		// This writes view column 1 of the given row. Header reordering is disabled, so view
		// column 1 is always the State column. The row must exist in the layout that buildScreen
		// built.
		LOG.enter("setTransmitterTableValue", value, field);
		
		//Set the state column of the row
		m_transmitterOperationTable.setValueAt(value,field,1);
		LOG.exit("setTransmitterTableValue");
	}

	/**
	 * Get the transmitter values
	 *
	 */
	private String getTransmitterTableValue(int field)
	{
		LOG.enter("getTransmitterTableValue", field);
		
		Object transmitterValue;

		//Get the state column of the row
		transmitterValue = m_transmitterOperationTable.getValueAt(field,1);
		LOG.exit("getTransmitterTableValue");
		// The cell always holds a String set through this class, so toString returns the shown
		// text. Activity holds compare against it case-insensitively.
		return (transmitterValue.toString());
	}

	/**
	 * Set the receiver values
	 *
	 */
	private void setReceiverTableValue(String value, int field)
	{
		// This writes the State column of the receiver row. As with the transmitter, row 2 exists
		// only in the three-row layout.
		LOG.enter("setReceiverTableValue", value, field);
		
		//Set the state column of the row
		m_receiverOperationTable.setValueAt(value,field,1);
		LOG.exit("setReceiverTableValue");
	}

	/**
	 * Get the receiver values
	 *
	 */
	private String getReceiverTableValue(int field)
	{
		LOG.enter("getReceiverTableValue", field);
		
		Object receiverValue;

		//Get the state column of the row
		receiverValue = m_receiverOperationTable.getValueAt(field,1);
		LOG.exit("getReceiverTableValue");
		// The returned text is what the receiver TSBK hold and the log lines compare and print.
		return (receiverValue.toString());
	}

	/**
	 * A single JTextField instance paints every cell of a column. Each call resets its text and
	 * border before returning it, so no per-cell state is kept.
	 */
	private static class InsetsFormatCellRenderer extends JTextField implements TableCellRenderer {

		private static final CssLogger LOG = CssLogger.getCssLogger(InsetsFormatCellRenderer.class);
		private static final long serialVersionUID = 1L;

		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column)
		{
			LOG.enter("getTableCellRendererComponent", table, value, Boolean.toString(isSelected), Boolean.toString(hasFocus), Integer.toString(row), Integer.toString(column));
			
			// One space is added on each side as padding. For example, "IDLE" is drawn as " IDLE
			// ", and a null value would show " null ".
			String out = " " + value + " ";
			setText(out);

			//Remove the borders
			setBorder(BorderFactory.createEmptyBorder());
			LOG.exit("getTableCellRendererComponent");
			return this;
		}
	}
}
