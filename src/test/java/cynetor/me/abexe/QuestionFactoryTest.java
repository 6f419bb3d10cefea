/*
 * Checks how QuestionFactory picks true/false questions from records pinned to the local
 * datastore. The constructor takes the callback that receives each question, here asked::add. Each
 * static requestQuestion call then delivers one question, and the tests read the number encoded in
 * its label.
 */
package cynetor.me.abexe;

import com.parse.ParseObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class QuestionFactoryTest extends AppTest {
    /**
     * JUnit makes a new instance per test, so each test starts with an empty list.
     */
    private final List<IQuestion> asked = new ArrayList<>();

    private void pin(int count) throws Exception {
        List<ParseObject> questions = new ArrayList<>();
        // Priorities run from count − 1 down to 0, with words aN and bN; count 3 gives a2/b2,
        // a1/b1, a0/b0.
        for (int priority = count - 1; priority >= 0; priority--) {
            questions.add(question("a" + priority, "b" + priority, priority));
        }
        ParseObject.pinAll(questions);
    }

    /** The number in a true/false question's word is its priority. */
    private int ask() {
        QuestionFactory.requestQuestion();
        // A label of b57 gives 57.
        return Integer.parseInt(asked.get(asked.size() - 1).getLabelQuestion().substring(1));
    }

    @Test
    public void drawsOnlyFromTheFirstHundredByPriority() throws Exception {
        pin(200);
        new QuestionFactory(asked::add, 0);
        for (int drawn = 0; drawn < 100; drawn++) {
            // On draw k the priority must be below 100 + k: below 100 at first, below 199 on the
            // hundredth draw.
            assertTrue(ask() < 100 + drawn);
        }
    }

    @Test
    public void repeatsNoQuestionUntilAllAreUsedThenReusesThem() throws Exception {
        pin(3);
        new QuestionFactory(asked::add, 0);
        for (int round = 0; round < 2; round++) {
            Set<Integer> drawn = new HashSet<>();
            for (int i = 0; i < 3; i++) {
                drawn.add(ask());
            }
            // Each round of three uses 0, 1 and 2 once, and the second round shows the pool
            // refills.
            assertEquals(Set.of(0, 1, 2), drawn);
        }
    }

    @Test
    public void normalModeAsksOnlyTrueFalseQuestions() throws Exception {
        new QuestionFactory(asked::add, 0);
        for (int i = 0; i < 30; i++) {
            QuestionFactory.requestQuestion();
            assertTrue(asked.get(i) instanceof TrueFalseQuestion);
        }
    }
}
