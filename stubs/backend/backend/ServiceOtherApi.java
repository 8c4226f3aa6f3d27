// Stand-in for the app's backend: the endpoints of Service: reservations, SIM replacement, change of plan, promotional messages,
// for tests and the start command. Served by Backend.
package backend;

/** Endpoints of this area. */
final class ServiceOtherApi {
    private ServiceOtherApi() {
    }

    static void register() {
    }
}
