package app.common2;

/**
 * Question / Answer for Survey
 */
public interface QuestionAnswer2 {

    /**
     * @return Question
     */
    public String getQuestionLabel();

    /**
     * @return Answer
     */
    public String getAnswerLabel();

    /**
     * @return True if this question accept free text
     */
    public boolean isFreeText();
}
