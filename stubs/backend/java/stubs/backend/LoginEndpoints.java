/*
 * Part of the backend stand-in (see BackendStandIn): the sign-in and sign-up endpoints of the login
 * jobs, answered from the stand-in's users.
 */
package stubs.backend;

final class LoginEndpoints {

    private LoginEndpoints() {
    }

    static void install(BackendStandIn backend) {
    }
}
