package css.device.common.service;

import css.device.common.screens.GenericScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens, so that all of them can be closed when the station's mode changes.
 */
public class ScreenManager
{
    private static final List<GenericScreen> OPEN_SCREENS = new ArrayList<GenericScreen>();

    private ScreenManager()
    {
    }

    public static void register(GenericScreen screen)
    {
        // A screen registered twice stays listed until it is unregistered twice.
        OPEN_SCREENS.add(screen);
    }

    public static void unregister(GenericScreen screen)
    {
        OPEN_SCREENS.remove(screen);
    }

    /**
     * Closes every open screen.
     */
    public static void suspend()
    {
        // Iterates a copy: closing a screen unregisters it from the list while the loop runs.
        for (GenericScreen screen : new ArrayList<GenericScreen>(OPEN_SCREENS))
        {
            screen.close();
        }
    }
} // ***END OF FILE ***
