/*
 * Maps status 0 to 2; 1, 3 and 4 to 0; every other value to 1.
 */
package app.scoring;

public class StatusMapper {
    public int mapStatus(int status) {
        switch (status) {
            case 0:
                return 2;
            case 1:
            case 3:
            case 4:
                return 0;
            default:
                return 1;
        }
    }
}
