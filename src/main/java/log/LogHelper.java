package log;

/**
 * Log helper held by the interceptor.
 */
public class LogHelper {
}
