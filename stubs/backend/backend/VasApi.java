// Stand-in for the app's backend: the endpoints of Service: VAS management,
// for tests and the start command. Served by Backend.
package backend;

/** Endpoints of this area. */
final class VasApi {
    private VasApi() {
    }

    static void register() {
    }
}
