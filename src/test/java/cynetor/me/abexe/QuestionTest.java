/*
 * Tests the three question kinds built from the same pair of words, both given with stray spaces
 * that come out trimmed. Each check ties what the screen shows, label or request, to the expected
 * answer. It also collects the combinations shown, so the last assertion fails if some branch
 * never came up in 200 draws.
 */
package cynetor.me.abexe;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;

/** Each kind of question is drawn until every branch of its random bits has been seen. */
public class QuestionTest {

    @Test
    public void trueFalseExpectsTrueForTheFirstWordOnly() {
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            IQuestion question = new TrueFalseQuestion("soái ca ", " sói ca");
            String label = question.getLabelQuestion();
            // The label is one trimmed word: the first expects ĐÚNG, the second SAI, and no
            // request is shown.
            assertEquals(label.equals("soái ca") ? "ĐÚNG" : "SAI", question.getExpectAnswer());
            assertEquals("", question.getRequestQuestion());
            seen.add(label);
        }
        assertEquals(Set.of("soái ca", "sói ca"), seen);
    }

    @Test
    public void chooseRightExpectsTheWordTheRequestAsksFor() {
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            IQuestion question = new ChooseRightQuestion("soái ca ", " sói ca");
            String request = question.getRequestQuestion();
            // The request ĐÚNG asks for the first word and SAI for the second. Both words are
            // offered on the buttons in either order, which gives four request and first-button
            // combinations.
            assertEquals(request.equals("ĐÚNG") ? "soái ca" : "sói ca", question.getExpectAnswer());
            assertEquals(Set.of("soái ca", "sói ca"), Set.of(question.getFirstAnswer(), question.getSecondAnswer()));
            seen.add(request + question.getFirstAnswer());
        }
        assertEquals(Set.of("ĐÚNGsoái ca", "ĐÚNGsói ca", "SAIsoái ca", "SAIsói ca"), seen);
    }

    @Test
    public void statementIsAgreedWhenWordAndClaimMatch() {
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            IQuestion question = new StatementQuestion("soái ca ", " sói ca");
            String request = question.getRequestQuestion();
            // Agreement is a match of two booleans. LÀ SAI with sói ca is false against false, so
            // ĐỒNG Ý is expected, while LÀ ĐÚNG with sói ca expects SAI RỒI.
            boolean agree = request.equals("LÀ ĐÚNG") == question.getLabelQuestion().equals("soái ca");
            assertEquals(agree ? "ĐỒNG Ý" : "SAI RỒI", question.getExpectAnswer());
            seen.add(request + question.getLabelQuestion());
        }
        assertEquals(Set.of("LÀ ĐÚNGsoái ca", "LÀ ĐÚNGsói ca", "LÀ SAIsoái ca", "LÀ SAIsói ca"), seen);
    }
}
