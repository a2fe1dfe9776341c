// Stand-in for the outside pnm library: only the member this program calls, written from its
// caller.
package pnm.util;

public class IntegerFormat
{
    private IntegerFormat()
    {
    }

    /**
     * Pads the text with leading zeros to at least the given width; "2a", 3 gives "02a".
     */
    public static String addLeadingZeros(String text, int width)
    {
        StringBuilder padded = new StringBuilder();
        for (int i = text.length(); i < width; i++)
        {
            padded.append('0');
        }
        return padded.append(text).toString();
    }
}
