/*
 * Part of the backend stand-in (see MarketServer).
 */
package market;

class MoneyApi {

	static void register(MarketServer s) {
	}
}
