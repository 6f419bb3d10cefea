/*
 * Serves word-pair questions one at a time to a listener. Construction loads the pairs. It reads
 * first from the Parse local datastore, ordered by priority. If that yields nothing or throws, it
 * uses a built-in JSON list instead. Each requestQuestion call then draws a random pair, moves it
 * from the pending list to the used list, wraps it in a question type chosen by mode, and passes
 * it to the listener. All state is static, so each new factory replaces the lists, listener and
 * mode for every caller.
 */
package cynetor.me.abexe;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class QuestionFactory {

    /**
     * Pairs not yet served in the current round; requestQuestion removes from here.
     */
    private static List<Question> mQuestions;
    /**
     * Pairs already served. They go back into mQuestions once that list empties, so no pair
     * repeats before all have been shown.
     */
    private static List<Question> mTempQuestions;
    private static QuestionListener mQuestionListener;
    private static Random mRandom;
    /**
     * 0 gives only true/false questions; any other value mixes three kinds at random.
     */
    private static int mode;

    public interface QuestionListener {
        void onGotQuestion(IQuestion iQuestion);
    }

    /**
     * Resets all shared static state and loads questions synchronously. requestQuestion must not
     * run before a factory has been built, or it would hit a null list.
     */
    public QuestionFactory(QuestionListener questionListener, int mode) {
        mQuestions = new ArrayList<>();
        mTempQuestions = new ArrayList<>();
        mQuestionListener = questionListener;
        mRandom = new Random();
        QuestionFactory.mode = mode;
        getQuestion();
    }

    private void getQuestion() {
        final ParseQuery<ParseObject> query = ParseQuery.getQuery("Question");
        query.orderByAscending("priority");
        // Reads only from the on-device datastore, so no network fetch happens here.
        query.fromLocalDatastore();
        try {
            // find() blocks the calling thread until the query returns.
            List<ParseObject> parseObjects = query.find();
            if (parseObjects != null && parseObjects.size() != 0) {
                for (ParseObject parseObject : parseObjects) {
                    String firstWord = parseObject.getString("firstAnswer");
                    String secondWord = parseObject.getString("secondAnswer");
                    int priority = parseObject.getInt("priority");
                    // Every datastore row gets false as the first constructor argument.
                    Question question = new Question(false, firstWord, secondWord, priority);
                    mQuestions.add(question);
                }
                // Pins the fetched rows again in the background; the in-memory list is already
                // filled, so this does not delay loading.
                ParseObject.pinAllInBackground(parseObjects);
            } else {
                getDataFromStaticString();
            }

        } catch (ParseException e) {
            // A failed query falls back to the built-in list instead of leaving the factory empty.
            getDataFromStaticString();
            e.printStackTrace();
        }
    }

    // Built-in question set used when the local datastore has nothing
    private void getDataFromStaticString() {
        String jsonData = "[{\"c1\":\"soái ca \",\"c2\":\"sói ca\"},{\"c1\":\"sửu nhi \",\"c2\":\"sủ nhi\"},{\"c1\":\"búng cu \",\"c2\":\"búng cua\"},{\"c1\":\"gãy chân \",\"c2\":\"gảy chân\"},{\"c1\":\"chè Thái Nguyên \",\"c2\":\"Trè Thái Nguyên\"},{\"c1\":\"xôi mặn \",\"c2\":\"sôi mận\"},{\"c1\":\"sôi nổi \",\"c2\":\"xôi nổi\"},{\"c1\":\"bắt chước \",\"c2\":\"bắc chước\"},{\"c1\":\"say sẩm \",\"c2\":\"say sẫm\"},{\"c1\":\"gồ ghề \",\"c2\":\"ghồ ghề\"},{\"c1\":\"san sẻ \",\"c2\":\"sang sẻ\"},{\"c1\":\"chia sẻ \",\"c2\":\"chia sẽ\"},{\"c1\":\"sọ dừa \",\"c2\":\"xọ dừa\"},{\"c1\":\"săm xe máy \",\"c2\":\"xăm xe máy\"},{\"c1\":\"nhà nghỉ \",\"c2\":\"nhà nghĩ\"},{\"c1\":\"chứng cứ \",\"c2\":\"trứng cứ\"},{\"c1\":\"trứng chim \",\"c2\":\"chứng chim\"},{\"c1\":\"bún riêu \",\"c2\":\"bún rêu\"},{\"c1\":\"phát dục \",\"c2\":\"phát dụt\"},{\"c1\":\"toà án \",\"c2\":\"tò án\"},{\"c1\":\"nem rán \",\"c2\":\"nem giáng\"},{\"c1\":\"ngã rẽ \",\"c2\":\"ngã rẻ\"},{\"c1\":\"giảm xóc \",\"c2\":\"giảm sốc\"},{\"c1\":\"phá sản \",\"c2\":\"phá sãn\"},{\"c1\":\"mảnh đất \",\"c2\":\"mãnh đất\"},{\"c1\":\"xác chết \",\"c2\":\"sác chết\"},{\"c1\":\"tẩm quất  \",\"c2\":\"tẫm quất\"},{\"c1\":\"cảm cúm \",\"c2\":\"cãm cúm\"},{\"c1\":\"máy ép \",\"c2\":\"mái ép\"},{\"c1\":\"mái tôn \",\"c2\":\"máy tôn\"},{\"c1\":\"giả dối \",\"c2\":\"dả dối\"},{\"c1\":\"đối tác \",\"c2\":\"đối tát\"},{\"c1\":\"lãi suất \",\"c2\":\"lải suất\"},{\"c1\":\"lãi suất \",\"c2\":\"lãi xuất\"},{\"c1\":\"ngõ 6 \",\"c2\":\"ngỏ 6\"},{\"c1\":\"truyện tranh \",\"c2\":\"chuyện tranh\"},{\"c1\":\"quần sọt \",\"c2\":\"quần xọt\"},{\"c1\":\"trứng rán \",\"c2\":\"trứng dán\"},{\"c1\":\"khuếch đại \",\"c2\":\"khếch đại\"},{\"c1\":\"cây đổ \",\"c2\":\"cây đỗ\"},{\"c1\":\"cây đỗ quyên \",\"c2\":\"cây đổ quyên\"},{\"c1\":\"cây ngã \",\"c2\":\"cây ngả\"},{\"c1\":\"thái giám \",\"c2\":\"thái dám\"},{\"c1\":\"bè lũ \",\"c2\":\"bè lủ\"},{\"c1\":\"thi đỗ \",\"c2\":\"thi đổ\"},{\"c1\":\"phát quang \",\"c2\":\"phát quan\"},{\"c1\":\"trưng bày \",\"c2\":\"trưng bầy\"},{\"c1\":\"sản xuất \",\"c2\":\"sản suất\"},{\"c1\":\"cái bẫy \",\"c2\":\"cái bẩy\"},{\"c1\":\"rảnh rỗi \",\"c2\":\"rãnh rỗi\"},{\"c1\":\"giấu diếm \",\"c2\":\"dấu diếm\"},{\"c1\":\"dâm bụt \",\"c2\":\"dâm bục\"},{\"c1\":\"số lẻ \",\"c2\":\"số lẽ\"},{\"c1\":\"số chẵn \",\"c2\":\"số chẳn\"},{\"c1\":\"lỗi lầm \",\"c2\":\"lổi lầm\"},{\"c1\":\"sữa ông Thọ \",\"c2\":\"sửa ông Thọ\"},{\"c1\":\"sửa xe \",\"c2\":\"sữa xe\"},{\"c1\":\"xử lý \",\"c2\":\"sử lý\"},{\"c1\":\"lịch sử \",\"c2\":\"lịch sữ\"},{\"c1\":\"áo khoác \",\"c2\":\"áo khoát\"},{\"c1\":\"dán điện thoại \",\"c2\":\"gián điện thoại\"},{\"c1\":\"xán lạn \",\"c2\":\"sáng lạn\"},{\"c1\":\"dã quỳ \",\"c2\":\"dã qùy\"},{\"c1\":\"Lão Hạc \",\"c2\":\"Lão Hạt\"},{\"c1\":\"bươn chải \",\"c2\":\"bươn trải\"},{\"c1\":\"săm soi \",\"c2\":\"săm xoi\"},{\"c1\":\"đãi ngộ \",\"c2\":\"đải ngộ\"},{\"c1\":\"trơ trẽn \",\"c2\":\"trơ chẽn\"},{\"c1\":\"rắn ráo \",\"c2\":\"rắn giáo\"},{\"c1\":\"hạt dẻ \",\"c2\":\"hạt rẻ\"},{\"c1\":\"xổ lồng \",\"c2\":\"sổ lồng\"},{\"c1\":\"rõ rệt \",\"c2\":\"rỏ rệt\"},{\"c1\":\"xổng chuồng \",\"c2\":\"sổng chuồng\"},{\"c1\":\"mẩu chuyện \",\"c2\":\"mẫu truyện\"},{\"c1\":\"tập dượt \",\"c2\":\"tập rực\"},{\"c1\":\"dưỡng dục \",\"c2\":\"dược giục\"},{\"c1\":\"lở dở \",\"c2\":\"lỡ dở\"},{\"c1\":\"trót dại \",\"c2\":\"chót dại\"},{\"c1\":\"cay sè \",\"c2\":\"cay xè\"},{\"c1\":\"quý tỵ \",\"c2\":\"quý tị\"},{\"c1\":\"day dứt \",\"c2\":\"day rứt\"},{\"c1\":\"suồng sã \",\"c2\":\"xuồng sã\"},{\"c1\":\"kiêu sa \",\"c2\":\"kêu xa\"},{\"c1\":\"xộc xệch \",\"c2\":\"sộc sệch\"},{\"c1\":\"xấp xỉ \",\"c2\":\"xấp sỉ\"},{\"c1\":\"đồ rởm \",\"c2\":\"đồ dởm\"},{\"c1\":\"già dặn \",\"c2\":\"già giặn\"},{\"c1\":\"dông dài \",\"c2\":\"giông dài\"},{\"c1\":\"nghịch ngợm \",\"c2\":\"ngịch ngợm\"},{\"c1\":\"man mác \",\"c2\":\"mang mác\"},{\"c1\":\"hồi hộp \",\"c2\":\"hồi hợp\"},{\"c1\":\"chỉ trỏ \",\"c2\":\"chỉ chỏ\"},{\"c1\":\"xử sự \",\"c2\":\"sử sự\"},{\"c1\":\"giẫy giụa \",\"c2\":\"giẫy dụa\"},{\"c1\":\"rái cá \",\"c2\":\"dái cá\"},{\"c1\":\"sơ xuất \",\"c2\":\"xơ xuất\"},{\"c1\":\"sếp lớn \",\"c2\":\"xếp lớn\"},{\"c1\":\"dễ dãi \",\"c2\":\"dễ giải\"},{\"c1\":\"xa sỉ \",\"c2\":\"sa sỉ\"},{\"c1\":\"sâu sắc \",\"c2\":\"xâu xắc\"},{\"c1\":\"sơ sài \",\"c2\":\"xơ xài\"},{\"c1\":\"hiên ngang \",\"c2\":\"hiên ngan\"}]";
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Question
        // objects rather than maps.
        Type listType = new TypeToken<ArrayList<Question>>() {
        }.getType();
        // Assigns a new list, discarding anything added earlier; entries keep JSON order, not
        // sorted by priority.
        mQuestions = gson.fromJson(jsonData, listType);
    }

    public static void requestQuestion() {
        // Once every question has been used, recycle the used ones
        if (mQuestions.size() == 0) {
            // Both lists empty means nothing was ever loaded; the listener receives null instead
            // of a question.
            if (mTempQuestions.size() == 0){
                mQuestionListener.onGotQuestion(null);
                return;
            }
            mQuestions.addAll(mTempQuestions);
            mTempQuestions.clear();
        }
        // Pick only among the first 100 remaining questions
        int range = mQuestions.size() <= 100 ? mQuestions.size() : 100;
        // The remainder lies between -(range-1) and range-1, so abs always gives a valid index.
        // With 250 pending, range is 100 and index is 0 to 99, which on the datastore path are the
        // 100 lowest-priority pairs still pending.
        int index = Math.abs(mRandom.nextInt() % range);
        Question question = mQuestions.get(index);
        // Moving the pair to the used list keeps it out of draws until the round ends.
        mQuestions.remove(index);
        mTempQuestions.add(question);
        IQuestion iQuestion;
        if (mode == 0) {
            iQuestion = new TrueFalseQuestion(question.firstChoice, question.secondChoice);
        } else {
            // Math.abs leaves Integer.MIN_VALUE negative, and its remainder by 3 is -2, which
            // falls to the default branch.
            int typeQuestion = Math.abs(mRandom.nextInt()) % 3;
            switch (typeQuestion) {
                case 0:
                    iQuestion = new TrueFalseQuestion(question.firstChoice, question.secondChoice);
                    break;
                case 1:
                    iQuestion = new ChooseRightQuestion(question.firstChoice, question.secondChoice);
                    break;
                case 2:
                    iQuestion = new StatementQuestion(question.firstChoice, question.secondChoice);
                    break;
                default:
                    iQuestion = new TrueFalseQuestion(question.firstChoice, question.secondChoice);
                    break;

            }
        }
        // Delivered synchronously on the caller's thread before requestQuestion returns.
        mQuestionListener.onGotQuestion(iQuestion);
    }
}
