/*
 * Backend stand-in (see Backend): nearby services (issue 7).
 */
package backend;

public class NearbyRoutes {
    NearbyRoutes(Backend backend) {
    }
}
