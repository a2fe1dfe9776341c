package css.device.common.util;

/**
 * Error codes of the device screens.
 */
public interface DeviceErrorCodes
{
} // ***END OF FILE ***
