package license.agreement;

import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;

/**
 * Answer to the acceptance of the end-user licence (the DQA id): accepted, or refused with a
 * technical or a functional error.
 */
public interface LicenseListener {

    void onDqaIdAccepted();

    void onTechnicalError(EQTechnicalException exception);

    void onFunctionalError(EQFunctionalException exception);
}
