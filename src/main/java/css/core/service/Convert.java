package css.core.service;

/**
 * Conversions of the station's real-time values.
 */
public class Convert
{
    private Convert()
    {
    }

    /**
     * Reads the bytes as one big-endian integer; four bytes give a signed int.
     */
    public static int toInteger(byte[] bytes)
    {
        // An empty array gives 0. Past four bytes only the last four count, e.g. {1,0,0,0,5} gives
        // 5.
        int value = 0;
        for (byte b : bytes)
        {
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }

    /**
     * Writes each value as four big-endian bytes, the form toInteger reads.
     */
    public static byte[] toBytes(int[] values)
    {
        byte[] bytes = new byte[values.length * 4];
        for (int i = 0; i < bytes.length; i++)
        {
            // Byte i holds bits 24, 16, 8, 0 of its value in turn, e.g. {258} gives {0,0,1,2}.
            bytes[i] = (byte) (values[i / 4] >> (8 * (3 - i % 4)));
        }
        return bytes;
    }
} // ***END OF FILE ***
