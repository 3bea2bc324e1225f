package gps;

import java.util.Locale;

/**
 * GPS time format.
 */
public class GpsTime {
  public int weekRollovers;

  public int weekNumber;

  public int weekSecond;

  public long gpsSeconds;

  /**
   * @param timeMs UTC time
   */
  public GpsTime(long timeMs) {
    super();
    setTimeMillis(timeMs);
  }

  /**
   * Week number from Jan. 6, 1980, modulo 1024.
   * 
   * @return week number
   */
  public int getWeekNumber() {
    return weekNumber;
  }

  /**
   * Week rollovers since Jan. 6, 1980.
   * 
   * @return week rollovers
   */
  public int getWeekRollovers() {
    return weekRollovers;
  }

  /**
   * Get GPS seconds.
   * 
   * @return gps seconds
   */
  public long getGpsSeconds() {
    return gpsSeconds;
  }

  /**
   * Get Week second.
   * 
   * @return week second
   */
  public int getWeekSecond() {
    return this.weekSecond;
  }
  
  /**
   * Start of the current day within the GPS week.
   * 
   * @return the day start second
   */
  public int getDayStartSecond(){
      // Integer division rounds down to the day: 200000 becomes 2 * 86400 = 172800.
      return weekSecond / 86400 * 86400;
  } 

  public final void setTimeMillis(long timeMs) {
    // number of seconds since epoch:
    gpsSeconds = timeMs / 1000;

    // time since GPS epoch, (approximate) correction for leap seconds
    gpsSeconds += -315964800 + 18;

    // seconds since start of GPS week:
    weekSecond = (int) (gpsSeconds % 604800);
    weekNumber = (int) (gpsSeconds / (long) 604800);

    // weekRound and week_number since Jan. 6, 1980
    weekRollovers = weekNumber / 1024;
    // Keeps the 10-bit week number in 0..1023; week 2100 gives rollovers 2 and number 52.
    weekNumber %= 1024;
  }

  @Override
  public String toString() {
    return String.format(Locale.ENGLISH, "weekRound: %d weekNumber = %d weekSecond: %d", weekRollovers, weekNumber, weekSecond);
  }
}
