/*
 * Builds a two-choice question from a word pair. One coin flip decides whether the player must
 * pick the word marked ĐÚNG or SAI. A second flip decides which word goes on which button, and the
 * expected answer follows from both. ĐÚNG always expects firstWord and SAI expects secondWord.
 * Both words must be non-null because they are trimmed.
 */
package cynetor.me.abexe;

import java.util.Random;

/**
 * Yêu cầu người chơi chọn từ
 */

public class ChooseRightQuestion extends IQuestion {
    public ChooseRightQuestion(String firstWord, String secondWord){
        labelQuestion = "Chọn từ";
        Random r = new Random();
        // Math.abs can return Integer.MIN_VALUE unchanged, but that value is even, so mReq is
        // still 0 or 1.
        int mReq = Math.abs(r.nextInt()) % 2;
        switch (mReq){
            case 0:
                requestQuestion = "ĐÚNG";
                break;
            case 1:
                requestQuestion = "SAI";
                break;
        }

        int mAnswer = Math.abs(r.nextInt()) % 2;
        switch (mAnswer){
            case 0:
                firstAnswer = firstWord.trim();
                secondAnswer = secondWord.trim();
                break;
            case 1:
                firstAnswer = secondWord.trim();
                secondAnswer = firstWord.trim();
                break;
        }

        // Example: mReq 1 (SAI) with mAnswer 0 puts firstWord on the first button, so the expected
        // answer is secondAnswer, which is secondWord.
        if(mReq == 0){
            if(mAnswer == 0) {
                expectAnswer = firstAnswer;
            } else if(mAnswer == 1){
                expectAnswer = secondAnswer;
            }
        } else if(mReq == 1){
            if(mAnswer == 0) {
                expectAnswer = secondAnswer;
            } else if(mAnswer == 1){
                expectAnswer = firstAnswer;
            }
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
        // In seconds; GameActivity multiplies it by 1000 to get the progress bar's maximum.
        return 4;
    }
}
