/*
 * Backend stand-in (see Backend): accounts, store links for the H5 page (issue 9).
 */
package backend;

public class AccountRoutes {
    AccountRoutes(Backend backend) {
    }
}
