/*
 * Declares an empty QuestionRepository class with no members.
 */
package cynetor.me.abexe;

public class QuestionRepository {
}
