/*
 * Backend stand-in (see Backend): quiz, score details and releases (issue 8).
 */
package backend;

public class QuizRoutes {
    QuizRoutes(Backend backend) {
    }
}
