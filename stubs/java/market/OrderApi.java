/*
 * Part of the backend stand-in (see MarketServer).
 */
package market;

class OrderApi {

	static void register(MarketServer s) {
	}
}
