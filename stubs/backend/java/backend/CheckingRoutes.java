/*
 * Backend stand-in (see Backend): the daily bag check and its history (issue 5).
 */
package backend;

public class CheckingRoutes {
    CheckingRoutes(Backend backend) {
    }
}
