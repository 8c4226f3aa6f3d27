// Stand-in for the app's backend: the endpoints of Account A (info update, associated accounts, call records, change number),
// for tests and the start command. Served by Backend.
package backend;

/** Endpoints of this area. */
final class AccountAApi {
    private AccountAApi() {
    }

    static void register() {
    }
}
