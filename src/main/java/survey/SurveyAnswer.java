package survey;

import java.io.Serializable;

/**
 * One possible answer of a survey question.
 */
public interface SurveyAnswer extends Serializable {

    int getId();

    String getLabel();

    /**
     * @return the text typed by the user, for a free text answer
     */
    String getComment();

    /**
     * @return true if a free text is expected as answer
     */
    boolean isFreeText();
}
