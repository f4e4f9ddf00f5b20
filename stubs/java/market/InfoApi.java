/*
 * Part of the backend stand-in (see MarketServer).
 */
package market;

class InfoApi {

	static void register(MarketServer s) {
	}
}
