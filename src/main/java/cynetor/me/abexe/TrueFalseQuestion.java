/*
 * Builds a question that shows one of two words at random, with empty request text. The first word
 * expects firstAnswer and the second expects secondAnswer, and getTime returns a fixed 3, against
 * StatementQuestion's 7.
 */
package cynetor.me.abexe;

import java.util.Random;

public class TrueFalseQuestion extends IQuestion {
    public TrueFalseQuestion(String firstWord, String secondWord) {
        firstAnswer = "ĐÚNG";
        secondAnswer = "SAI";
        requestQuestion = "";

        Random rand = new Random();
        // The remainder is always 0 or 1, so labelQuestion and expectAnswer are always set; both
        // words must be non-null for trim().
        int condition = Math.abs(rand.nextInt()) % 2;
        switch (condition) {
            case 0:
                labelQuestion = firstWord.trim();
                expectAnswer = firstAnswer;
                break;
            case 1:
                labelQuestion = secondWord.trim();
                expectAnswer = secondAnswer;
                break;
        }
    }


    @Override
    public String getLabelQuestion() {
        return labelQuestion;
    }

    @Override
    public String getRequestQuestion() {
        return requestQuestion;
    }

    @Override
    public String getFirstAnswer() {
        return firstAnswer;
    }

    @Override
    public String getSecondAnswer() {
        return secondAnswer;
    }

    @Override
    public String getExpectAnswer() {
        return expectAnswer;
    }

    @Override
    public int getTime() {
        return 3;
    }
}
