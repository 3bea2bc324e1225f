package tbm;

/**
 * Data collected by a time-based monitoring (battery, data or RAT).
 */
public interface TbmData {
}
