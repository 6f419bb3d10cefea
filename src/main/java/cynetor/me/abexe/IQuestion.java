/*
 * Base type for a quiz question. Subclasses fill the protected fields and return them through the
 * getters, which GameActivity reads to show the buttons, the prompt and the time in seconds.
 */
package cynetor.me.abexe;

public abstract class IQuestion {
        protected String labelQuestion;
        protected String requestQuestion;
        protected String firstAnswer;
        protected String secondAnswer;
        protected String expectAnswer;

        public abstract String getLabelQuestion();
        public abstract String getRequestQuestion();
        public abstract String getFirstAnswer();
        public abstract String getSecondAnswer();
        public abstract String getExpectAnswer();
        public abstract int getTime();
}
