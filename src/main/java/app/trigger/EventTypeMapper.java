package app.trigger;

/**
 * Static mapping from trigger event types to stored event types.
 */
public final class EventTypeMapper {

    // types 3 and 4 fold into 1; unknown types map to -1
    public static int mapEventType(int triggerEventType) {
        switch (triggerEventType) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
            case 4:
                return 1;
            case 5:
                return 5;
            case 6:
                return 6;
            default:
                return -1;
        }
    }
}
