package app.agent2;

/**
 * The applications statistics manager as the kernel hands it out.
 */
public interface ManagerMarker extends ServiceBase {
}
