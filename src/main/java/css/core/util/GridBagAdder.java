package css.core.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Adds a component to a container laid out by a GridBagLayout, with all the constraints in one
 * call.
 */
public class GridBagAdder
{
    private GridBagAdder()
    {
    }

    /**
     * The cell count of the height comes before that of the width: the screens give a panel that
     * spans their two columns as 1, 2. The last number is the internal padding, added to both the
     * width and the height.
     */
    public static void add(Container container, Component component, int gridX, int gridY,
                           double weightX, double weightY, int gridHeight, int gridWidth,
                           int anchor, int fill, int top, int left, int bottom, int right, int pad)
    {
        // GridBagConstraints takes width before height, so the two are swapped back here. Height 1
        // and width 2 span one row and two columns. pad goes to both ipadx and ipady.
        container.add(component, new GridBagConstraints(gridX, gridY, gridWidth, gridHeight,
            weightX, weightY, anchor, fill, new Insets(top, left, bottom, right), pad, pad));
    }
} // ***END OF FILE ***
