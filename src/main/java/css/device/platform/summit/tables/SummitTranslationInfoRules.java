package css.device.platform.summit.tables;

/*****************************************************************************
*
* NAME
*    SummitTranslationInfoRules - translation tables of the Summit screens
*
* DESCRIPTION
*    Each table is handed to ServiceProtocolMultiplexer with the start session
*    command (opcode 2002) and turns the session's opcodes into the station's
*    gets and sets. A row is
*    {Integer opcode, "GET" or "SET", parameter name or null, station name,
*     fixed Integer value or null}:
*    GET reads the station name into the parameter; SET writes the parameter's
*    value, or the fixed value when the row has no parameter name, to the
*    station name. One opcode may have several rows; a row with a parameter
*    name is used only when the command carries that parameter. Start session
*    (2002) and stop session (2109) are handled by the multiplexer itself.
*
****************************************************************************/
public interface SummitTranslationInfoRules
{
    /** Internal frequency reference: read the key state (0 dekeyed, 1 keyed). */
    int SAC_GET_KEY_STATE = 3001;
    /** Internal frequency reference: key the transmitter up. */
    int SAC_KEY_UP = 3002;
    /** Internal frequency reference: dekey the transmitter. */
    int SAC_DEKEY = 3003;
    /** Internal frequency reference: set the reference oscillator value. */
    int SAC_SET_REF_OSC_VALUE = 3004;
    /** Internal frequency reference: start the automatic alignment. */
    int SAC_START_AUTO_ALIGN = 3005;
    /** Internal frequency reference: save the reference oscillator value. */
    int SAC_SAVE_REF_OSC_VALUE = 3006;
    /** Internal frequency reference: read the status (1 operational). */
    int SAC_GET_REF_OSC_STATUS = 3007;
    /** Internal frequency reference: read the reference oscillator value. */
    int SAC_GET_REF_OSC_VALUE = 3008;
    /** Internal frequency reference: read the hardware type. */
    int SAC_GET_HARDWARE_TYPE = 3009;
    /** Reads the battery type or the transmit frequency, by the parameter sent. */
    int GET_STATION_VALUES = 1006;

    /**
     * Translation table of the alignment screen (session "alignment").
     */
    Object[][] SummitAlignmentRules = new Object[][]
    {
        // Battery equalization screen
        new Object[]{Integer.valueOf(GET_STATION_VALUES), "GET", "batteryType", "BatteryType", null},
        new Object[]{Integer.valueOf(5000), "GET", "bateq", "BatteryEqualization", null},
        // 106 is sent while equalization is off, so 5001 turns it on and 5002 (107) off
        new Object[]{Integer.valueOf(5001), "SET", null, "BatteryEqualization", Integer.valueOf(1)},
        new Object[]{Integer.valueOf(5002), "SET", null, "BatteryEqualization", Integer.valueOf(0)},
        // Device mode: 2 normal, 5 service
        new Object[]{Integer.valueOf(2011), "GET", "deviceMode", "StationOperationalMode", null},
        new Object[]{Integer.valueOf(2009), "SET", null, "StationOperationalMode", Integer.valueOf(2)},
        new Object[]{Integer.valueOf(2010), "SET", null, "StationOperationalMode", Integer.valueOf(5)},
        // ASTRO simulcast
        new Object[]{Integer.valueOf(GET_STATION_VALUES), "GET", "TxFreq", "TransmitFrequency", null},
        new Object[]{Integer.valueOf(2101), "GET", "LTO", "LaunchTimeOffset", null},
        new Object[]{Integer.valueOf(2103), "SET", "LTO", "LaunchTimeOffset", null},
        new Object[]{Integer.valueOf(2104), "SET", "LTO", "StoredLaunchTimeOffset", null},
        new Object[]{Integer.valueOf(2105), "SET", null, "TestPattern", Integer.valueOf(1)},
        new Object[]{Integer.valueOf(2106), "SET", null, "TestPattern", Integer.valueOf(0)},
        // Internal frequency reference tab (the transmit frequency is read with 1006 above)
        new Object[]{Integer.valueOf(SAC_GET_KEY_STATE), "GET", "KeyState", "KeyState", null},
        new Object[]{Integer.valueOf(SAC_KEY_UP), "SET", null, "KeyState", Integer.valueOf(1)},
        new Object[]{Integer.valueOf(SAC_DEKEY), "SET", null, "KeyState", Integer.valueOf(0)},
        new Object[]{Integer.valueOf(SAC_SET_REF_OSC_VALUE), "SET", "SacFreqRefOscValue", "SacFreqRefOscValue", null},
        new Object[]{Integer.valueOf(SAC_START_AUTO_ALIGN), "SET", null, "SacFreqRefOscAutoAlign", Integer.valueOf(1)},
        new Object[]{Integer.valueOf(SAC_SAVE_REF_OSC_VALUE), "SET", "SacFreqRefOscSavedValue", "SacFreqRefOscSavedValue", null},
        new Object[]{Integer.valueOf(SAC_GET_REF_OSC_STATUS), "GET", "SacFreqRefOscStatus", "SacFreqRefOscStatus", null},
        new Object[]{Integer.valueOf(SAC_GET_REF_OSC_VALUE), "GET", "SacFreqRefOscValue", "SacFreqRefOscValue", null},
        new Object[]{Integer.valueOf(SAC_GET_HARDWARE_TYPE), "GET", "HardwareType", "HardwareType", null},
    };
} // ***END OF FILE ***
