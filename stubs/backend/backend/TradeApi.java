// Stand-in for the app's backend: the endpoints of Service: data trade market and usage limit,
// for tests and the start command. Served by Backend.
package backend;

/** Endpoints of this area. */
final class TradeApi {
    private TradeApi() {
    }

    static void register() {
    }
}
