/*
 * Data holder for a word pair read with Gson. The keys "c1" and "c2" map to the two choices, and
 * priority and type use their own field names.
 */
package cynetor.me.abexe;

import com.google.gson.annotations.SerializedName;

public class Question{
    public boolean type;
    @SerializedName("c1")
    public String firstChoice;
    @SerializedName("c2")
    public String secondChoice;
    @SerializedName("priority")
    public int priority;
    public Question(boolean type, String firstAnswer, String secondAnswer, int priority){
        this.type = type;
        firstChoice = firstAnswer;
        secondChoice = secondAnswer;
        this.priority = priority;
    }

}
