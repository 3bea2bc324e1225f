package app.common2;

import java.util.ArrayList;

/**
 * Wrapper used to store a list of Question/Answer
 */
public interface SurveyQuestions {

    /**
     * @return List of Question/Answer
     */
    ArrayList<QuestionAnswer2> getQuestionAnswers();
}
