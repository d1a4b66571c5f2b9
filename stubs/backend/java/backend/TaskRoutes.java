/*
 * Backend stand-in (see Backend): sign-in, tasks and score (issue 6).
 */
package backend;

public class TaskRoutes {
    TaskRoutes(Backend backend) {
    }
}
