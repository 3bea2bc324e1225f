package vallelix.config.state;

/**
 * Special version of matching state, always disabled and matches everything
 */
public class DefaultMatchAllDisabledState extends MatchAllDisabledBaseState {

}
