/*
 * Forwards survey load requests to SurveyRepository together with the registered listener, which
 * gets the result through SurveyActivityDAOListener callbacks.
 */
package com.pelvalia.thuzisurvey;

import com.pelvalia.thuzisurvey.models.Survey;
import com.pelvalia.thuzisurvey.models.SurveyResult;
import com.pelvalia.thuzisurvey.repositories.SurveyRepository;

public class SurveyActivityDAO {

    private SurveyActivityDAOListener listener = null;

    public SurveyActivityDAO() {
    }

    public void setSurveyActivityDAOListener(SurveyActivityDAOListener listener) {
        this.listener = listener;
    }

    /**
     * Only Survey.class starts a load; any other class returns with no callback.
     */
    public void getData(Class clazz, String moduleInstanceKey, String eventsPlatformSurveyId) {

        if (clazz == Survey.class) {
            SurveyRepository.getSurveyAsync(moduleInstanceKey, eventsPlatformSurveyId, listener);
        }

    }

    /**
     * Success and failure callbacks for surveys and for survey results.
     */
    public interface SurveyActivityDAOListener {

        void onDataLoaded(Survey survey);

        void onDataLoadedFailed(Survey survey);

        void onDataLoaded(SurveyResult surveyResult);

        void onDataLoadedFailed(SurveyResult surveyResult);

    }
}
