/*
 * Builds a statement question from two non-null words by drawing two random bits. One bit picks
 * which statement wording is shown and the other picks which word is displayed. The expected
 * answer is firstAnswer when wording 0 goes with the first word or wording 1 with the second, and
 * secondAnswer otherwise. The getters return the values fixed here.
 */
package cynetor.me.abexe;

import java.util.Random;

public class StatementQuestion extends IQuestion {
    public StatementQuestion(String firstWord, String secondWord) {
        firstAnswer = "ĐỒNG Ý";
        secondAnswer = "SAI RỒI";
        //Generate random condition
        Random random = new Random();
        // Math.abs(Integer.MIN_VALUE) stays negative but is even, so both values are always 0 or 1
        // and one case of each switch always runs. Example: bits 1 and 0 show the first word with
        // wording 1 and expect secondAnswer.
        int firstCondition = Math.abs(random.nextInt()) % 2;
        int secondCondition = Math.abs(random.nextInt()) % 2;

        switch (firstCondition) {
            case 0:
                requestQuestion = "LÀ ĐÚNG";
                switch (secondCondition) {
                    case 0:
                        labelQuestion = firstWord.trim();
                        expectAnswer = firstAnswer;
                        break;
                    case 1:
                        labelQuestion = secondWord.trim();
                        expectAnswer = secondAnswer;
                        break;

                }
                break;
            case 1:
                requestQuestion = "LÀ SAI";
                switch (secondCondition) {
                    case 0:
                        labelQuestion = firstWord.trim();
                        expectAnswer = secondAnswer;
                        break;
                    case 1:
                        labelQuestion = secondWord.trim();
                        expectAnswer = firstAnswer;
                        break;

                }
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
        return 7;
    }
}
