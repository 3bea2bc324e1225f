package com.v3d.zalveren.internal.configuration.server.model.event.questionnaire;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.configuration.server.model.Gps;

import java.util.ArrayList;

/**
 * Contains all the configuration related to event questionnaires.
 *
 */
public class EventQuestionnaires
{
        /**
         * Defaults to an empty list so a config without questionnaires iterates nothing instead of
         * failing on null.
         */
        @Expose
        @SerializedName("event_questionnaire")
        private ArrayList<EldaTix> mEventQuestionnaires =new ArrayList<>() ;


        /**
         * A default Gps object is kept when the JSON omits "gps", so getGps does not return null
         * unless set so.
         */
        @Expose
        @SerializedName("gps")
        private Gps gps = new Gps();

        /**
         * Left at 0 when "maximum_survey" is absent from the JSON.
         */
        @Expose
        @SerializedName("maximum_survey")
        private int mMaximumSurvey;

        /**
         * @return the eventQuestionnaires
         */
        public ArrayList<EldaTix> getEventQuestionnaires()
        {
                return mEventQuestionnaires;
        }

        /**
         * @return the gps
         */
        public Gps getGps()
        {
                return gps;
        }



        /**
         * @return the maximumSurvey
         */
        public int getMaximumSurvey()
        {
                return mMaximumSurvey;
        }

        /**
         * @param eventQuestionnaires
         *    the eventQuestionnaires to set
         */
        public void setEventQuestionnaires(ArrayList<EldaTix> eventQuestionnaires)
        {
                // The passed list is kept as is, not copied, and may be null.
                mEventQuestionnaires = eventQuestionnaires;
        }

        /**
         * @param gps
         *    the gps to set
         */
        public void setGps(Gps gps)
        {
                this.gps = gps;
        }

        /**
         * @param maximumSurvey the maximumSurvey to set
         */
        public void setMaximumSurvey(int maximumSurvey)
        {
                mMaximumSurvey = maximumSurvey;
        }



}
