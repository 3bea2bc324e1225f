/*
 * Declares a single callback taking an int period and a long timestamp.
 */
package kernel.listener;

public interface TimedListener
{
	void onTick(int period, long measuredTimestamp);
}
