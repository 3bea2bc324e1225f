package app.task2;

import app.keys.Key2;

import java.util.ArrayList;

/**
 * Le but de cette classe est de définir une tâche liée à un questionnaire.
 * Elle permet de configurer une tâche liée à un questionnaire.
 */

public class EldaTixTask implements Task {

    /// ------------
    /// Fields
    /// ------------

    /**
     * <p>Liste des questions</p>
     */
    public final ArrayList<Key2> questions;

    /**
     * <p>Identifiant de l'évenement</p>
     */
    public final int eventId;

    /**
     * <p>Identifiant du type de questionnaire</p>
     */
    public final int type;

    /**
     * <p>Index de la page courante</p>
     */
    public final int pageIndex;

    /**
     * <p>Nombre total de pages dans le questionnaire</p>
     */
    public final int pageCount;

    /**
     * <p>Délais avant expiration de la tâche</p>
     */
    public final int timeout;

    /// -----------
    /// Constructor
    /// -----------

    public EldaTixTask(int eventId, int type, int pageIndex, int pageCount, int timeout, ArrayList<Key2> questions) {
        // The questions list is kept by reference, not copied.
        this.eventId = eventId;
        this.type = type;
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
        this.timeout = timeout;
        this.questions = questions;
    }

    /**
     * <p>Constructeur par défaut</p>
     */
    public EldaTixTask() {
        // Default uses -1 for identifiers and page values but 0 for timeout.
        this(-1, -1, -1, -1, 0, new ArrayList<Key2>());
    }

    /// --------
    /// Getters
    /// --------

    /**
     * @return liste des clés de question
     */
    public ArrayList<Key2> getQuestions() {
        return questions;
    }

    /**
     * @return identifiant de l'évenement
     */
    public int getEventId() {
        return eventId;
    }

    /**
     * @return délais avant expiration de la tache
     */
    public int getTimeout(){
        return timeout;
    }

    /**
     * @return index de la page courante
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * @return identifiant du type de questionnaire
     */
    public int getType() {
        return type;
    }

    /**
     * @return nom de la tâche
     */
    public String getName() {
        // Name depends on eventId, e.g. eventId 12 gives EVENT_QUESTIONNAIRE_12 and the default
        // gives EVENT_QUESTIONNAIRE_-1.
        return String.valueOf("EVENT_QUESTIONNAIRE_" + eventId);
    }

    /**
     * @return nombre total de pages
     */
    public int getPageCount() {
        return pageCount;
    }
}
