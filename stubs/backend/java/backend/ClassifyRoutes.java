/*
 * Backend stand-in (see Backend): the sorting dictionary search (issue 3).
 */
package backend;

public class ClassifyRoutes {
    ClassifyRoutes(Backend backend) {
    }
}
