/*
 * Backend stand-in (see Backend): owner records, binding and owner edits (issue 4).
 */
package backend;

public class OwnerRoutes {
    OwnerRoutes(Backend backend) {
    }
}
